// Stand-in for firebase-encoders' ObjectEncoder (com.google.firebase.encoders); no job runs through it.
package R2;

public interface c_2 {
    void a(Object value, Object context);
}
