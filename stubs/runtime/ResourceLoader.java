// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler (datatransport-runtime); no job runs through it.
package runtime;

import android.content.Context;
import viewmodel.ViewModelSource;

public class ResourceLoader {
    public ResourceLoader(Context context, ViewModelSource eventStore, AnimatorFactory config) {
    }
}
