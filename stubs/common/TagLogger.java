// Stand-in for play-services-basement's GmsLogger (com.google.android.gms.common.internal), used by
// ML Kit's vision-common copies in vision/base; no job runs through it.
package common;

public class TagLogger {
    public final String tag;

    public TagLogger(String tag, String prefix) {
        this.tag = tag;
    }

    public String format(String message) {
        // Prefix ignored; GmsLogger prepends it.
        return message;
    }

    public void error(String tag, String message, Throwable throwable) {
    }
}
