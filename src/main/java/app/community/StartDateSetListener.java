/*
 * Receives the start date picked in a DatePickerDialog, stores it in the start calendar of the
 * screen that opened the dialog and relabels that screen's start-date button. The kind selects the
 * screen and so the cast applied to host, so a mismatched pair throws ClassCastException when a
 * date is set.
 */
package app.community;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import de.galrimex.ecm.ui.community.CommunityStepThree;
import de.galrimex.ecm.ui.coupons.CouponAddFragment;
import de.galrimex.ecm.ui.coupons.MultiImportAddFragment;

import java.util.Calendar;

public final class StartDateSetListener implements DatePickerDialog.OnDateSetListener
{
    /**
     * 0 is community step three, 1 is the coupon add screen, and anything else is the multi-import
     * screen.
     */
    public final int kind;
    public final Fragment host;

    public StartDateSetListener(int kind, Fragment host)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        Button button;
        Calendar calendar;
        switch(kind)
        {
            case 0:
                CommunityStepThree stepThree = (CommunityStepThree)this.host;
                calendar = stepThree.startCalendar;
                // Only year, month and day change, so the calendar's time of day is kept; the
                // month arrives zero-based, so 0 means January.
                calendar.set(year, month, day);
                button = (Button)stepThree.binding.buttonStartDate;
                CommunityStepThree.setDateText(button, calendar);

                break;
            case 1:
                CouponAddFragment fragment = (CouponAddFragment)this.host;
                fragment.startDate.set(year, month, day);
                button = fragment.binding.buttonStartDate;
                CouponAddFragment.setDateText(button, fragment.startDate);

                break;
            default:
                MultiImportAddFragment addFragment = (MultiImportAddFragment)this.host;
                calendar = addFragment.startCalendar;
                calendar.set(year, month, day);
                button = addFragment.binding.buttonStartDate;
                MultiImportAddFragment.setDateText(button, calendar);
        }
    }
}
