// Stand-in for MediaSessionCompat's class-loader helper (androidx.media); no job runs through it.
package android.support.v4.media.session;

public class a_2 {
}
