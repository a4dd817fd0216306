// Stand-in for com.google.gson.internal.reflect.ReflectionHelper (gson); no job runs through it.
package reflection;

import com.google.gson.ReflectionAccessFilter;

import java.lang.reflect.Constructor;

public class Reflection {
    public static ReflectionAccessFilter ACCESS_POLICY;

    public static String describe(Constructor constructor) {
        return null;
    }
}
