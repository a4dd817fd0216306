// Stand-in for ML Kit's ModelResource release task (com.google.mlkit.common.sdkinternal); no job runs
// through it.
package com.google.mlkit.common.sdkinternal;

import resources.ResourceManager;
import com.google.android.gms.tasks.TaskCompletionSource;

public class b_2 implements Runnable {
    public b_2(ResourceManager manager, TaskCompletionSource signal) {
    }

    @Override
    public void run() {
    }
}
