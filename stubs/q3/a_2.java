// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage as its own internals use it; no
// job runs through it.
package q3;

public class a_2 {
}
