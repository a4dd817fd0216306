// Stand-in for com.google.android.datatransport.cct.CctTransportBackend.HttpResponse as the release build renamed it (datatransport-cct); no job runs through it.
package com.google.android.gms.internal.play_billing;

import java.net.URL;

public class k_2 {
    /**
     * Ignored; HttpResponse keeps all three.
     */
    public k_2(int code, URL redirectUrl, long nextRequestMillis) {
    }
}
