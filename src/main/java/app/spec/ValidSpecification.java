/*
 * A specification whose value has passed every check so far. require tests the value and either
 * returns the same object, so further checks chain on it, or switches to a FailedSpecification
 * that carries the value, message, factory and mode.
 */
package app.spec;

import kotlin.jvm.functions.Function1;

import androidx.window.core.SpecificationComputer;

import kotlin.jvm.internal.Intrinsics;

public final class ValidSpecification extends Specification {

    public final Object value;
    public final SpecificationFactory factory;
    public final SpecificationComputer.VerificationMode mode;

    public ValidSpecification(Object obj, SpecificationComputer.VerificationMode mode, SpecificationFactory specificationFactory) {
        super();
        Intrinsics.checkNotNullParameter(obj, "value");
        this.value = obj;
        this.mode = mode;
        this.factory = specificationFactory;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Specification require(String str, Function1 condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        Object obj = this.value;
        // The condition must return a Boolean; any other result throws ClassCastException, and a
        // null result throws NullPointerException on unboxing.
        boolean satisfied = ((Boolean) condition.invoke(obj)).booleanValue();
        if (satisfied) {
            return this;
        }
        // The message str goes into the failure together with the unchanged value.
        return new FailedSpecification(obj, str, this.factory, this.mode);
    }
}
