/*
 * A Firebase ObjectEncoder whose static block freezes a nested map of q_2(1) wrapped under tags 2
 * through 5, keyed by the s_2 class.
 */
package app.ecm;

import V1.q_2;
import V1.s_2;
import app.tasks.IteratorHelper;

public final class EventFieldEncoderE implements com.google.firebase.encoders.ObjectEncoder {
    public static final EventFieldEncoderE INSTANCE = new EventFieldEncoderE();

    static {
        Class<s_2> firstTag = s_2.class;
        Class<s_2> secondTag = s_2.class;
        Class<s_2> thirdTag = s_2.class;
        Class<s_2> fourthTag = s_2.class;
        // Nesting runs from the inside out. firstTag holds q_2(1), and each outer level passes
        // through nextTag with the next number, from 2 through 5.
        IteratorHelper.freeze(IteratorHelper.mapOf(s_2.class,
                IteratorHelper.nextTag(IteratorHelper.mapOf(fourthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(thirdTag, IteratorHelper.nextTag(IteratorHelper.mapOf(secondTag, IteratorHelper.nextTag(IteratorHelper.mapOf(firstTag, new q_2(1)), 2)), 3)), 4)), 5)));
    }

    @Override // ObjectEncoder
    public final void encode(Object value, Object output) {
        // Always throws the exception built by IteratorHelper.unsupported, so encode never
        // completes.
        throw IteratorHelper.unsupported(value);
    }
}
