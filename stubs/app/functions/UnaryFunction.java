// Stand-in for kotlin.jvm.functions.Function1 (kotlin-stdlib); no job runs through it.
package app.functions;

public interface UnaryFunction {
    Object apply(Object value);
}
