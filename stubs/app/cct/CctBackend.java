// Stand-in for com.google.android.datatransport.cct.CctTransportBackend (datatransport-cct); no job runs through it.
package app.cct;

import app.encoding.DataEncoder;

public class CctBackend {
    public int readTimeout;
    public DataEncoder encoder;
}
