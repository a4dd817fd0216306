// Stand-in for ML Kit's InputImage format (com.google.mlkit.vision.common.InputImage.getFormat);
// no job runs through it.
package image;

public class FrameMetadata {
    public int format;
}
