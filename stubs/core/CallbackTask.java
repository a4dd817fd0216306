// Stand-in for an obfuscated library task that MultiHolder.onResultReceived posts; no job runs through it.
package core;

public class CallbackTask implements Runnable {
    public CallbackTask(int code, int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
