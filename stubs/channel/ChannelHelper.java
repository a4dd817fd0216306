// Stand-in for an unidentified library initialiser that MultiHolder type 12 calls; no job runs through it.
package channel;

public class ChannelHelper {
    public static void init() {
    }
}
