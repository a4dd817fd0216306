// Stand-in for androidx.window.core.FailedSpecification (androidx.window:window); no job runs through it.
package app.spec;

import androidx.window.core.SpecificationComputer;

import kotlin.jvm.functions.Function1;

public class FailedSpecification extends Specification {
    public FailedSpecification(Object value, String message, SpecificationFactory factory, SpecificationComputer.VerificationMode mode) {
    }

    @Override
    public Object getValue() {
        // Always null; the library throws here in strict mode.
        return null;
    }

    @Override
    public Specification require(String message, Function1 condition) {
        return this;
    }
}
