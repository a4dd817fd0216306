/*
 * A Firebase ObjectEncoder that writes three fields of a C_2 record, using field descriptors built
 * once when the class loads.
 */
package app.ecm;

import V1.C_2;
import V1.q_2;
import V1.s_2;
import app.tasks.IteratorHelper;

import java.util.HashMap;

public final class EventRecordEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final EventRecordEncoder INSTANCE = new EventRecordEncoder();
    public static final R2.b_2 LOG_EVENT_KEY;
    public static final R2.b_2 EVENT_COUNT;
    public static final R2.b_2 INFERENCE_DURATION_STATS;

    static {
        // Each descriptor gets its own frozen property map keyed by s_2, numbered 1, 2 and 3 in
        // field order.
        HashMap keyProperties = IteratorHelper.mapOf(s_2.class, new q_2(1));
        LOG_EVENT_KEY = new R2.b_2("logEventKey", IteratorHelper.frozenCopy(keyProperties));
        HashMap countProperties = IteratorHelper.mapOf(s_2.class, new q_2(2));
        EVENT_COUNT = new R2.b_2("eventCount", IteratorHelper.frozenCopy(countProperties));
        HashMap statsProperties = IteratorHelper.mapOf(s_2.class, new q_2(3));
        INFERENCE_DURATION_STATS = new R2.b_2("inferenceDurationStats", IteratorHelper.frozenCopy(statsProperties));
    }

    @Override // ObjectEncoder
    public final void encode(Object value, Object output) {
        // Both casts throw ClassCastException when the value or the output context is of another
        // type.
        C_2 record = (C_2) value;
        R2.d_2 context = (R2.d_2) output;
        // Writes the fields in the fixed order a, b, c, under the names logEventKey, eventCount
        // and inferenceDurationStats.
        context.c(LOG_EVENT_KEY, record.a);
        context.c(EVENT_COUNT, record.b);
        context.c(INFERENCE_DURATION_STATS, record.c);
    }
}
