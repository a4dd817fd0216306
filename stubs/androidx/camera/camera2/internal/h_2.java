// Stand-in for androidx.camera.camera2.internal.Camera2CameraImpl as the release build renamed it (camera-camera2);
// no job runs through it.
package androidx.camera.camera2.internal;

import app.coupon.RelationDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import session.CameraSession;

public class h_2 {
    /** Stand-in for Camera2CameraImpl's UseCaseAttachState (camera-core); no job runs through it. */
    public static class AttachState {
        public LinkedHashMap O;

        public Boolean T(String id) {
            return Boolean.FALSE;
        }
    }

    public RelationDao d0;
    public AttachState M;
    public CameraSession S;

    public static String t(RelationDao session) {
        return null;
    }

    public void F(ArrayList useCases) {
    }

    public void q(String message, Exception exception) {
    }

    public void I() {
    }
}
