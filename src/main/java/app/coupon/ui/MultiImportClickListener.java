/*
 * A click listener for the multi import add screen, with the action code picking the branch. Codes
 * 0 and 1 open date pickers seeded from the fragment's start and end calendars. Code 2 validates
 * the form, fills the fragment's coupon, hands it to a CouponWriteTask on the database executor
 * and navigates on with the coupon's code. Any other code shows a scan dialog.
 */
package app.coupon.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.coupon.CouponWriteTask;
import app.coupon.ShopInfo;
import ui.settings.DismissClickListener;
import de.galrimex.ecm.helpers.ScanNavAction;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.coupons.MultiImportAddFragment;

import java.util.Calendar;
import java.util.Iterator;

public final class MultiImportClickListener implements View.OnClickListener {
    public final MultiImportAddFragment fragment;
    public final int action;
    public MultiImportClickListener(MultiImportAddFragment fragment,int action){
        this.fragment=fragment;
        this.action=action;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            // The picker takes the month 0-based, as Calendar stores it.
            case 0: DatePickerDialog startDatePicker = new DatePickerDialog(
                        fragment.requireContext(),
                        fragment.startDateListener,
                        fragment.startCalendar.get(Calendar.YEAR), fragment.startCalendar.get(Calendar.MONTH),
                        fragment.startCalendar.get(Calendar.DAY_OF_MONTH)
                );
                // The picker shows the date now held in the calendar, and the chosen date goes to
                // the fragment's listener, not back here.
                startDatePicker.show();
                break;
            case 1: DatePickerDialog endDatePicker=new DatePickerDialog(
                        fragment.requireContext(),
                        fragment.endDateListener,
                        fragment.endCalendar.get(Calendar.YEAR),
                        fragment.endCalendar.get(Calendar.MONTH),
                        fragment.endCalendar.get(Calendar.DAY_OF_MONTH)
                );
                endDatePicker.show();
                break;
            case 2: boolean valid=true;
                // Code, value and category are required, while the minimum value and the shop are
                // optional. An empty required field shows the toast and leaves the coupon
                // untouched.
                if (fragment.binding.codeInput.getText() == null
                        || fragment.binding.valueInput.getText() == null
                        || fragment.binding.categoryInput.getText() == null
                        || fragment.binding.codeInput.getText().length()<=0
                        || fragment.binding.categoryInput.getText().length()<=0
                        || fragment.binding.valueInput.getText().length()<=0) {
                    valid = false;
                }
                if(!valid) {
                    Toast.makeText(fragment.requireActivity(), R.string.multi_required_fields, Toast.LENGTH_LONG).show();
                }else{
                    Calendar start=fragment.startCalendar;
                    // Start is set to 00:00:00 and end to 23:59:59 of their days, so a range from
                    // one day to the same day still spans that whole day. The calendars and the
                    // coupon dates change here, before any parsing, and stay changed if parsing
                    // then fails.
                    start.set(start.get(Calendar.YEAR),start.get(Calendar.MONTH),start.get(Calendar.DAY_OF_MONTH),0,0,0);
                    Calendar end=fragment.endCalendar;
                    end.set(end.get(Calendar.YEAR),end.get(Calendar.MONTH),end.get(Calendar.DAY_OF_MONTH),23,59,59);
                    fragment.coupon.startDate=start;
                    fragment.coupon.endDate=end;
                    // Text that is not a number, such as a lone ".", shows the validation message
                    // and saves nothing.
                    try {
                        // For example, the text "2.5" gives factorValue 2.5, and an empty minimum
                        // field gives overMoney 0.
                        if(fragment.binding.valueInput.getText()!=null)fragment.coupon.factorValue=Double.parseDouble(fragment.binding.valueInput.getText().toString());
                        if(fragment.binding.minValueInput.getText()!=null && fragment.binding.minValueInput.getText().length()>0)fragment.coupon.overMoney=Double.parseDouble(fragment.binding.minValueInput.getText().toString());
                        else fragment.coupon.overMoney=0d;
                    } catch (NumberFormatException e) {
                        Toast.makeText(fragment.requireActivity(), R.string.multi_required_fields, Toast.LENGTH_LONG).show();
                        // Leaves the switch, so the type, the shop, the save and the navigation
                        // below do not run.
                        break;
                    }
                    // Each of the four button ids sets factorType to a value from 1 to 4. If none
                    // matches, factorType keeps the value the coupon already had.
                    if (fragment.binding.typeToggle.getCheckedButtonId() == R.id.multi_type_fach) {
                        fragment.coupon.factorType=1;
                    }
                    if (fragment.binding.typeToggle.getCheckedButtonId() == R.id.multi_type_extra) {
                        fragment.coupon.factorType=2;
                    }
                    if (fragment.binding.typeToggle.getCheckedButtonId() == R.id.multi_type_euro) {
                        fragment.coupon.factorType=3;
                    }
                    if (fragment.binding.typeToggle.getCheckedButtonId() == R.id.multi_type_percent) {
                        fragment.coupon.factorType=4;
                    }
                    fragment.coupon.isReusable=fragment.binding.reminderSwitch.isChecked();
                    fragment.coupon.title = fragment.binding.categoryInput.getText().toString();
                    // The shop name must match a shop in the fragment's list exactly, and the
                    // first match supplies shopId. An empty field, the placeholder text or an
                    // unknown name all give -1.
                    String shopString = fragment.binding.shopInput.getText().toString();
                    if (shopString.length() > 0) {
                        if (!shopString.equals(fragment.getString(R.string.multi_select_shop))) {
                            ShopInfo shop = null;
                            Iterator iterator = fragment.shops.iterator();
                            while (iterator.hasNext()) {
                                ShopInfo candidate = (ShopInfo) iterator.next();
                                if (candidate.name.equals(shopString)) {
                                    shop = candidate;
                                    break;
                                }
                            }
                            if (shop != null) {
                                fragment.coupon.shopId=shop.shopId;
                            } else fragment.coupon.shopId=-1;
                        } else fragment.coupon.shopId=-1;
                    } else fragment.coupon.shopId=-1;
                    MainViewModel model = fragment.viewModel;
                    ECMDatabase.databaseExecutor.execute(new CouponWriteTask(model.couponRepository, fragment.coupon, 0));
                    // The navigation action carries the coupon's eanCode plus isCreated true and
                    // isNew false.
                    ActionMultiImportAddFragmentToMultiImportFragment fragmentToMultiImportFragmentAction=new ActionMultiImportAddFragmentToMultiImportFragment(fragment.coupon.eanCode);
                    fragmentToMultiImportFragmentAction.values.put("isCreated", true);
                    fragmentToMultiImportFragmentAction.values.put("isNew", false);
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(fragmentToMultiImportFragmentAction);
                }
                break;
            // Its positive button runs ScanNavAction with 4 and this fragment, and its negative
            // button runs a DismissClickListener.
            default: MaterialAlertDialogBuilder alertDialogBuilder=new MaterialAlertDialogBuilder(fragment.requireActivity(), 2132017157);
                alertDialogBuilder.setTitle(R.string.multi_scan_title);
                alertDialogBuilder.setView(R.layout.multi_import_scan_dialog);
                alertDialogBuilder.setPositiveButton(R.string.multi_scan_positive, new ScanNavAction(4, fragment));
                alertDialogBuilder.setNegativeButton(R.string.scan_dialog_negative, new DismissClickListener(8));
                alertDialogBuilder.show();
                break;
        }
    }
}
