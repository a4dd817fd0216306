// Stand-in for com.google.firebase.encoders.json.JsonDataEncoderBuilder (firebase-encoders-json); no job runs through it.
package app.json;

public class EncoderConfig {
    public Object objectEncoders;
    public Object valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
