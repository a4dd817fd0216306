/*
 * Closes the dialog whose button was clicked. kind selects a switch branch, but every branch, the
 * default included, makes the same dismiss call. Each value of kind, negative or above 17,
 * therefore behaves the same, and the button that was pressed is not read.
 */
package ui.settings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Used only to choose a switch branch; it does not change what a click does.
     */
    public final int kind;
    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    /**
     * The dialog passes the button id in which. The dialog closes whether the button was positive,
     * negative or neutral.
     */
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
