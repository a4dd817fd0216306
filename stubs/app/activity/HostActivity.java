// Stand-in for the activity whose options menu androidx.activity's MenuHost invalidates (androidx.activity); no job runs through it.
package app.activity;

public class HostActivity {
    /**
     * Does nothing here, where Activity.invalidateOptionsMenu has the menu rebuilt.
     */
    public void invalidateOptionsMenu() {
    }
}
