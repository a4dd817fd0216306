// Stand-in for the Handler.Callback of Material's SnackbarManager (material); no job runs through it.
package F2;

import android.os.Handler;
import android.os.Message;

public class o_2 implements Handler.Callback {
    public o_2(int kind, Object manager) {
    }

    @Override
    public boolean handleMessage(Message message) {
        // Always false here, while Material's callback handles its timeout message and returns
        // true.
        return false;
    }
}
