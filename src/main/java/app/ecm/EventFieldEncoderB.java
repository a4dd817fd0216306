/*
 * A Firebase ObjectEncoder. Its static block builds a frozen nested map of q_2(1) wrapped under
 * tags 2 and 3, keyed by the s_2 class.
 */
package app.ecm;

import V1.q_2;
import V1.s_2;
import app.tasks.IteratorHelper;

public final class EventFieldEncoderB implements com.google.firebase.encoders.ObjectEncoder {
    public static final EventFieldEncoderB INSTANCE = new EventFieldEncoderB();

    static {
        Class<s_2> firstTag = s_2.class;
        Class<s_2> secondTag = s_2.class;
        IteratorHelper.freeze(IteratorHelper.mapOf(s_2.class, IteratorHelper.nextTag(IteratorHelper.mapOf(secondTag, IteratorHelper.nextTag(IteratorHelper.mapOf(firstTag, new q_2(1)), 2)), 3)));
    }

    @Override // ObjectEncoder
    public final void encode(Object value, Object output) {
        // Always throws the exception built by IteratorHelper.unsupported, so encode never
        // completes.
        throw IteratorHelper.unsupported(value);
    }
}
