// Stand-in for okio's isAndroidGetsocknameError (com.squareup.okio:okio); no job runs through it.
package app.ecm;

public class ErrorCheck {
    /**
     * Always false, unlike okio, which checks for a getsockname message.
     */
    public static boolean isIoError(AssertionError error) {
        return false;
    }
}
