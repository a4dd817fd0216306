// Stand-in for com.google.gson.internal.$Gson$Types (gson); no job runs through it.
package com.google.gson.internal;

import java.lang.reflect.Type;

public class a_2 {
    public static Type a(Type type) {
        return null;
    }

    public static Class e(Type type) {
        return null;
    }
}
