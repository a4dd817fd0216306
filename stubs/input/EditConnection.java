// Stand-in for android.view.inputmethod.InputConnection (batch edits); no job runs through it.
package input;

public interface EditConnection {
    void beginBatchEdit();

    void endBatchEdit();
}
