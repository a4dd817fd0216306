// Stand-in for android.support.v4.media.session.ParcelableVolumeInfo (androidx.media); no job runs through it.
package android.support.v4.media.session;

public class ParcelableVolumeInfo {
    public int M;
    public int N;
    public int O;
    public int P;
    public int Q;
}
