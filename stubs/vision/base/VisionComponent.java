// Stand-in for ML Kit's MultiFlavorDetectorCreator.Registration (com.google.mlkit.vision.common.internal);
// no job runs through it.
package vision.base;

public class VisionComponent {
}
