/*
 * Receives the end date chosen in a DatePickerDialog and writes it into the end calendar of the
 * screen that opened the dialog, then refreshes that screen's end-date button label. The kind
 * given at construction picks the screen, and host must be of the matching fragment type or the
 * cast throws ClassCastException when a date is set.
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

public final class EndDateSetListener  implements DatePickerDialog.OnDateSetListener
{
    /**
     * 0 for community step three, 1 for the coupon add screen, and any other value for the
     * multi-import screen.
     */
    public final int kind;
    public final Fragment host;

    public EndDateSetListener(int kind, Fragment host)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        Button button;
        Calendar calendar;
        switch(this.kind)
        {
            case 0:
                CommunityStepThree stepThree = (CommunityStepThree)this.host;
                // The month arrives zero-based from DatePicker, matching Calendar, so 2 means
                // March; only year, month and day change.
                stepThree.endCalendar.set(year, month, day);
                button = (Button)stepThree.binding.buttonEndDate;
                CommunityStepThree.setDateText(button, stepThree.endCalendar);

                break;
            case 1:
                CouponAddFragment fragment = (CouponAddFragment)this.host;
                fragment.endDate.set(year, month, day);
                button = fragment.binding.buttonEndDate;
                CouponAddFragment.setDateText(button, fragment.endDate);

                break;
            default:
                MultiImportAddFragment addFragment = (MultiImportAddFragment)this.host;
                calendar = addFragment.endCalendar;
                calendar.set(year, month, day);
                button = addFragment.binding.buttonEndDate;
                MultiImportAddFragment.setDateText(button, calendar);
        }
    }
}
