// Stand-in for kotlin.reflect.KClass; no job runs through it.
package lang;

public interface KotlinClass {
}
