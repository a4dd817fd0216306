// Stand-in for com.google.gson.internal.reflect.ReflectionHelper (gson); no job runs through it.
package reflection;

import app.ecm.AccessPolicy;

import java.lang.reflect.Constructor;

public class Reflection {
    public static AccessPolicy ACCESS_POLICY;

    public static String describe(Constructor constructor) {
        return null;
    }
}
