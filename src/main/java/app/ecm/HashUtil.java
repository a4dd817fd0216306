/*
 * Scrambles an int with a multiply, a 15-bit left rotation and a second multiply.
 */
package app.ecm;

public abstract class HashUtil {
    public static int mixHash(int i) {
        return Integer.rotateLeft(i * (-862048943), 15) * 461845907;
    }
}
