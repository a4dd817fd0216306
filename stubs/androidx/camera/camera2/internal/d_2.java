// Stand-in for an unidentified camera-camera2 lambda as the release build renamed it; no job runs through it.
package androidx.camera.camera2.internal;

public class d_2 {
    public void a() {
    }
}
