// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior.StateSettlingTracker (Material); no job runs through it.
package app.sheets;

public class SheetSettleTask {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public void settleTo(int state) {
    }
}
