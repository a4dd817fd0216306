/*
 * Handles clicks on the third community step. Kinds 0 and 1 open a date picker seeded from the
 * step's start or end calendar and wired to the step's matching listener, which writes the chosen
 * date back. Any other kind reads the form and stores subject, description, amount, discount,
 * checked flag, dates and unit in the step's draft. It then copies them into the submit fragment's
 * draft, makes that the pager's draft, and advances the pager one page with a new action bar
 * title.
 */
package app.community;

import androidx.appcompat.app.ActionBar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.community.CommunityStepThree;
import de.galrimex.ecm.ui.community.CommunitySubmitFragment;

import java.util.Calendar;
import java.util.Objects;

public final class StepThreeClickListener implements View.OnClickListener
{
    /**
     * 0 opens the start date picker, 1 opens the end date picker, and anything else saves the form
     * and continues.
     */
    public final int kind;
    public final CommunityStepThree step;

    public StepThreeClickListener(CommunityStepThree step, int kind)
    {
        this.kind = kind;
        this.step = step;
    }
    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
            case 0:
                CommunityStepThree pickerStep = this.step;
                Context context = pickerStep.getContext();
                Calendar calendar = pickerStep.startCalendar;
                // The dialog opens on the stored start date.
                new DatePickerDialog(
                        context,
                        android.R.style.Theme_Material_Dialog_Alert,
                        pickerStep.startDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show();

                break;
            case 1:
                pickerStep = this.step;
                context = pickerStep.getContext();
                calendar = pickerStep.endCalendar;
                // Same as kind 0, but seeded from and reporting to the end-date calendar and
                // listener.
                new DatePickerDialog(context,
                        android.R.style.Theme_Material_Dialog_Alert,
                        pickerStep.endDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show();
                break;
            default:
                CommunityStepThree stepThree = this.step;
                Editable text = ((AutoCompleteTextView)stepThree.binding.storeInput).getText();
                String subject = text.toString();
                text = ((AutoCompleteTextView)stepThree.binding.inputDescription).getText();
                String description = text.toString();
                text = ((TextInputEditText)stepThree.binding.inputAmount).getText();
                // requireNonNull throws NullPointerException at once if the field returns no text.
                Objects.requireNonNull(text);
                double discount = 0.0D;
                double amount;
                // An empty field counts as 0.0. Any other text goes to Double.parseDouble, so
                // input such as "1,5" or "abc" throws NumberFormatException and the page does not
                // advance.
                if (text.length() == 0)
                {
                    amount = 0.0D;
                }
                else
                {
                    Editable amountText = ((TextInputEditText)stepThree.binding.inputAmount).getText();
                    Objects.requireNonNull(amountText);
                    amount = Double.parseDouble(amountText.toString());
                }

                text = ((TextInputEditText)stepThree.binding.inputDiscount).getText();
                Objects.requireNonNull(text);
                // Discount follows the same rule as amount: an empty field leaves the 0.0 set
                // above, and "15" gives 15.0.
                if (text.length() != 0)
                {
                    Editable discountText = ((TextInputEditText)stepThree.binding.inputDiscount).getText();
                    Objects.requireNonNull(discountText);
                    discount = Double.parseDouble(discountText.toString());
                }

                boolean checked = ((SwitchMaterial)stepThree.binding.switchChecked).isChecked();
                // An empty subject or description keeps the draft's previous value instead of
                // overwriting it with an empty string.
                if (!subject.isEmpty()) {
                    stepThree.coupon.subject = subject;
                }

                if (!description.isEmpty()) {
                    stepThree.coupon.description = description;
                }

                stepThree.coupon.amount = amount;
                stepThree.coupon.discount = discount;
                stepThree.coupon.checked = checked;
                // getTime gives Date snapshots, so later picker changes to the calendars do not
                // alter the draft.
                stepThree.coupon.startDate = stepThree.startCalendar.getTime();
                stepThree.coupon.endDate = stepThree.endCalendar.getTime();
                // The toggle's checked id picks the unit string; with no button checked, or an id
                // not listed here, unit keeps its previous value.
                if (((MaterialButtonToggleGroup)stepThree.binding.toggleUnit).getCheckedButtonId() == R.id.rebate_type) {
                    stepThree.coupon.unit = "Fach";
                } else if (((MaterialButtonToggleGroup)stepThree.binding.toggleUnit).getCheckedButtonId() == R.id.rebate_type_extra) {
                    stepThree.coupon.unit = "Extra";
                } else if (((MaterialButtonToggleGroup)stepThree.binding.toggleUnit).getCheckedButtonId() == R.id.rebate_type_euro) {
                    stepThree.coupon.unit = "€";
                } else if (((MaterialButtonToggleGroup)stepThree.binding.toggleUnit).getCheckedButtonId() == R.id.rebate_type_percent) {
                    stepThree.coupon.unit = "%";
                }

                // The callback's target must be the CommunitySubmitFragment that hosts the pager.
                // Its draft receives this field-by-field copy, while its image URIs, title and
                // comment stay as they are.
                CommunitySubmitFragment submitFragment = (CommunitySubmitFragment)stepThree.callback.target;
                CommunityDraft coupon = submitFragment.coupon;
                coupon.subject = stepThree.coupon.subject;
                coupon.description = stepThree.coupon.description;
                coupon.endDate = stepThree.coupon.endDate;
                coupon.startDate = stepThree.coupon.startDate;
                coupon.unit = stepThree.coupon.unit;
                coupon.discount = stepThree.coupon.discount;
                coupon.amount = stepThree.coupon.amount;
                coupon.checked = stepThree.coupon.checked;
                // Pages created after this point receive the submit fragment's draft object.
                submitFragment.pagerAdapter.draft = coupon;
                ViewPager2 pager = (ViewPager2)submitFragment.binding.secondary;
                // Moves one page forward, from this step to the next.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                ActionBar actionBar = ((MainActivity)submitFragment.requireActivity()).getSupportActionBar();
                Objects.requireNonNull(actionBar);
                // The title switches to the submit title for the last page.
                actionBar.setTitle(R.string.community_title_submit);
        }
    }
}
