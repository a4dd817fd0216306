// Stand-in for com.google.firebase.encoders.DataEncoder (firebase-encoders-json); no job runs through it.
package app.encoding;

public class DataEncoder {
    public Object config;
}
