// Stand-in for an R8-outlined string concatenation in CameraX's AutoValue_StreamSpec.Builder; no job
// runs through it.
package app.core;

public class Texts {
    public static String join(String first, String second) {
        return first + second;
    }
}
