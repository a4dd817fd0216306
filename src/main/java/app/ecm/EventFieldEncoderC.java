/*
 * A Firebase ObjectEncoder with the deepest static map of these encoders. It holds q_2(1) nested
 * under ten tags, then copied into a read-only map.
 */
package app.ecm;

import V1.q_2;
import V1.s_2;
import app.tasks.IteratorHelper;

import java.util.Collections;
import java.util.HashMap;

public final class EventFieldEncoderC implements com.google.firebase.encoders.ObjectEncoder {
    public static final EventFieldEncoderC INSTANCE = new EventFieldEncoderC();

    static {
        Class<s_2> firstTag = s_2.class;
        Class<s_2> secondTag = s_2.class;
        Class<s_2> thirdTag = s_2.class;
        Class<s_2> fourthTag = s_2.class;
        Class<s_2> fifthTag = s_2.class;
        Class<s_2> sixthTag = s_2.class;
        Class<s_2> seventhTag = s_2.class;
        Class<s_2> eighthTag = s_2.class;
        Class<s_2> ninthTag = s_2.class;
        Class<s_2> tenthTag = s_2.class;
        // The map is built from the inside out. q_2(1) is mapped under firstTag, and each nextTag
        // then adds the next number: 2, 3, and so on up to 11 after tenthTag. The outermost s_2
        // key receives the result.
        HashMap map = IteratorHelper.mapOf(s_2.class,
                IteratorHelper.nextTag(IteratorHelper.mapOf(tenthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(ninthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(eighthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(seventhTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(sixthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(fifthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(fourthTag,
                IteratorHelper.nextTag(IteratorHelper.mapOf(thirdTag, IteratorHelper.nextTag(IteratorHelper.mapOf(secondTag, IteratorHelper.nextTag(IteratorHelper.mapOf(firstTag, new q_2(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)), 10)), 11));
        // Copies the nested map into a fresh HashMap and wraps it read-only.
        Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override // ObjectEncoder
    public final void encode(Object value, Object output) {
        // Always throws the exception built by IteratorHelper.unsupported, so encode never
        // completes.
        throw IteratorHelper.unsupported(value);
    }
}
