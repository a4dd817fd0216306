// Stand-in for androidx.fragment.app.SpecialEffectsController as the release build renamed it (androidx.fragment); no job runs through it.
package androidx.fragment.app;

import java.util.ArrayList;

public class e_2 {
    public Object n = new ArrayList<>();
}
