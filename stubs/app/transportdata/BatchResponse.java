// Stand-in for com.google.android.datatransport.cct.internal.LogResponse (datatransport-cct); no job runs through it.
package app.transportdata;

import java.io.IOException;
import java.io.Reader;

public class BatchResponse {
    public long nextRequestWaitMillis;

    /**
     * Reads nothing and leaves nextRequestWaitMillis at 0, unlike LogResponse.fromJson, which
     * parses it.
     */
    public static BatchResponse fromJson(Reader reader) throws IOException {
        return new BatchResponse();
    }
}
