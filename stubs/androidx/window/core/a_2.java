// Stand-in for androidx.window.core.Version (androidx.window:window); no job runs through it.
package androidx.window.core;

public class a_2 {
    public static Object R;

    public a_2(int major, int minor, int patch, String description) {
    }
}
