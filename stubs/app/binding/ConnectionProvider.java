// Stand-in for play-services-basement's GmsClientSupervisor connection config (zzo); no job runs through it.
package app.binding;

import android.content.Context;
import android.content.Intent;

public class ConnectionProvider {
    public Intent createIntent(Context context) {
        return null;
    }
}
