// Stand-in for Material's AnimationUtils (lerp); no job runs through it.
package anim;

public class Interpolation {
    /**
     * Always 0 here, where Material's lerp returns a value between start and end by fraction.
     */
    public static int lerp(int start, float fraction, int end) {
        return 0;
    }
}
