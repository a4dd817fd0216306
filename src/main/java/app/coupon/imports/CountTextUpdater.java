/*
 * Sets a TextView's text to a stored integer, written as a decimal string, when run. ImportTask
 * posts one per line read through runOnUiThread, so the label changes on the UI thread.
 */
package app.coupon.imports;

import android.widget.TextView;

public final class CountTextUpdater implements Runnable {
    public final int mode;
    public final TextView statusView;
    public final int value;

    public CountTextUpdater(TextView statusView, int value, int mode) {
        this.mode = mode;
        this.statusView = statusView;
        this.value = value;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                statusView.setText(String.valueOf(value));
                break;
            default:
                statusView.setText(String.valueOf(value));
                break;
        }
    }
}
