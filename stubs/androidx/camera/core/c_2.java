// Stand-in for an unidentified camera-core class as the release build renamed it; no job runs through it.
package androidx.camera.core;

public class c_2 {
    public void n() {
    }
}
