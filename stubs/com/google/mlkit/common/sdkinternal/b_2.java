// Stand-in for ML Kit's ModelResource release task (com.google.mlkit.common.sdkinternal); no job runs
// through it.
package com.google.mlkit.common.sdkinternal;

import resources.ResourceManager;
import tasks.CancelSignal;

public class b_2 implements Runnable {
    public b_2(ResourceManager manager, CancelSignal signal) {
    }

    @Override
    public void run() {
    }
}
