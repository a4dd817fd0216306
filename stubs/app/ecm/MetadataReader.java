// Stand-in for androidx.emoji2.text.MetadataListReader (emoji2); no job runs through it.
package app.ecm;

import java.nio.ByteBuffer;

public class MetadataReader {
    /**
     * Returns null, whereas MetadataListReader parses the buffer or throws IOException.
     */
    public static Object read(ByteBuffer buffer) {
        return null;
    }
}
