/*
 * Holds one shared instance and builds ValidSpecification objects that carry it, after a Kotlin
 * null check on the value.
 */
package app.spec;

import kotlin.jvm.internal.Intrinsics;

import androidx.window.core.SpecificationComputer;

public final class SpecificationFactory {
    public static final SpecificationFactory INSTANCE = new SpecificationFactory();
    public static ValidSpecification create(Object obj, SpecificationComputer.VerificationMode mode) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        return new ValidSpecification(obj, mode, INSTANCE);
    }
}
