// Stand-in for com.google.android.datatransport.cct.internal.BatchedLogRequest (datatransport-cct); no job runs through it.
package app.transportdata;

public class BatchRequest {
}
