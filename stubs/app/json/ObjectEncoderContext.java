// Stand-in for com.google.firebase.encoders.json.JsonValueObjectEncoderContext (firebase-encoders-json); no job runs through it.
package app.json;

import java.io.IOException;
import java.io.Writer;

public class ObjectEncoderContext {
    public Writer jsonWriter;

    /**
     * Ignores every encoder and writes nothing, unlike the JSON encoder context.
     */
    public ObjectEncoderContext(Writer writer, Object objectEncoders, Object valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = writer;
    }

    public ObjectEncoderContext add(Object value) throws IOException {
        return this;
    }

    public void finish() throws IOException {
    }
}
