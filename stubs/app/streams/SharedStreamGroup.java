// Stand-in for androidx.camera.core.streamsharing.VirtualCameraAdapter (camera-core); no job runs
// through it.
package app.streams;

import java.util.HashSet;

public class SharedStreamGroup {
    public Object children = new HashSet<>();
}
