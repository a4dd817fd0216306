// Stand-in for firebase-encoders' ObjectEncoderContext (com.google.firebase.encoders); no job runs
// through it.
package R2;

public interface d_2 {
    d_2 c(b_2 field, Object value);
}
