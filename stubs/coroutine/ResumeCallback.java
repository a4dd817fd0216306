// Stand-in for kotlin.coroutines.Continuation (kotlin-stdlib); no job runs through it.
package coroutine;

public interface ResumeCallback {
}
