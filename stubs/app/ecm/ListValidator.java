// Stand-in for com.google.gson.internal.ReflectionAccessFilterHelper (gson); no job runs through it.
package app.ecm;

import java.util.List;

public class ListValidator {
    public static void check(List filters) {
    }
}
