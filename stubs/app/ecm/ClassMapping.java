// Stand-in for kotlin.jvm.JvmClassMappingKt (getJavaClass); no job runs through it.
package app.ecm;

public class ClassMapping {
    public static Class javaClassOf(lang.KotlinClass kClass) {
        return null;
    }
}
