package app.coupon.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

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

/**
 * Dispatches by action: 0 and 1 open date pickers, 2 validates and saves, and any other code opens
 * a dialog.
 */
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
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, and the picker takes
            // the month 0-based, as Calendar stores it.
            case 0: DatePickerDialog datePickerDialog = new DatePickerDialog(
                        fragment.requireContext(),
                        fragment.startDateListener,
                        fragment.startCalendar.get(1), fragment.startCalendar.get(2),
                        fragment.startCalendar.get(5)
                );
                datePickerDialog.show();
                break;
            case 1: DatePickerDialog datePickerDialog1=new DatePickerDialog(
                        fragment.requireContext(),
                        fragment.endDateListener,
                        fragment.endCalendar.get(1),
                        fragment.endCalendar.get(2),
                        fragment.endCalendar.get(5)
                );
                datePickerDialog1.show();
                break;
            case 2: boolean valid=true;
                // Code, value and category are required; the minimum value and the shop are
                // optional.
                if (((TextInputEditText) fragment.binding.codeInput).getText() == null
                        || ((TextInputEditText) fragment.binding.valueInput).getText() == null
                        || ((AutoCompleteTextView) fragment.binding.categoryInput).getText() == null
                        || ((TextInputEditText) fragment.binding.codeInput).getText().length()<=0
                        || ((AutoCompleteTextView) fragment.binding.categoryInput).getText().length()<=0
                        || ((TextInputEditText) fragment.binding.valueInput).getText().length()<=0) {
                    valid = false;
                }
                if(!valid) {
                    Toast.makeText(fragment.requireActivity(), 2131951676, Toast.LENGTH_LONG).show();
                }else{
                    Calendar calendar=fragment.startCalendar;
                    // Start is set to 00:00:00 and end to 23:59:59 so the range covers both whole
                    // days; milliseconds are left unchanged.
                    calendar.set(calendar.get(1),calendar.get(2),calendar.get(5),0,0,0);
                    Calendar calendar1=fragment.endCalendar;
                    calendar1.set(calendar1.get(1),calendar1.get(2),calendar1.get(5),23,59,59);
                    // The fragment's Calendar objects are stored by reference, so later edits to
                    // them also change the coupon.
                    fragment.coupon.startDate=calendar;
                    fragment.coupon.endDate=calendar1;
                    // Text that is not a number, such as a lone ".", shows the validation message
                    // and saves nothing.
                    try {
                        if(((TextInputEditText) fragment.binding.valueInput).getText()!=null)fragment.coupon.factorValue=Double.parseDouble(((TextInputEditText) fragment.binding.valueInput).getText().toString());
                        // An empty minimum value is stored as 0.
                        if(((TextInputEditText) fragment.binding.minValueInput).getText()!=null && ((TextInputEditText) fragment.binding.minValueInput).getText().length()>0)fragment.coupon.overMoney=Double.parseDouble(((TextInputEditText) fragment.binding.minValueInput).getText().toString());
                        else fragment.coupon.overMoney=0d;
                    } catch (NumberFormatException e) {
                        Toast.makeText(fragment.requireActivity(), 2131951676, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The type stays unchanged when none of the four buttons is checked.
                    if (((MaterialButtonToggleGroup) fragment.binding.typeToggle).getCheckedButtonId() == 2131296431) {
                        fragment.coupon.factorType=1;
                    }
                    if (((MaterialButtonToggleGroup) fragment.binding.typeToggle).getCheckedButtonId() == 2131296432) {
                        fragment.coupon.factorType=2;
                    }
                    if (((MaterialButtonToggleGroup) fragment.binding.typeToggle).getCheckedButtonId() == 2131296433) {
                        fragment.coupon.factorType=3;
                    }
                    if (((MaterialButtonToggleGroup) fragment.binding.typeToggle).getCheckedButtonId() == 2131296434) {
                        fragment.coupon.factorType=4;
                    }
                    fragment.coupon.isReusable=((SwitchMaterial) fragment.binding.reminderSwitch).isChecked();
                    fragment.coupon.title = ((AutoCompleteTextView) fragment.binding.categoryInput).getText().toString();
                    String shopString = ((AutoCompleteTextView) fragment.binding.shopInput).getText().toString();
                    if (shopString.length() > 0) {
                        // Shop ID -1 is stored when the field is empty, equals that string
                        // resource, or names no known shop; the first name match wins.
                        if (!shopString.equals(fragment.getString(2131951683))) {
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
                    // The write runs on the database executor, and navigation goes ahead without
                    // waiting for it to finish.
                    ECMDatabase.databaseExecutor.execute(new CouponWriteTask(model.couponRepository, fragment.coupon, 0));
                    ActionMultiImportAddFragmentToMultiImportFragment fragmentToMultiImportFragmentAction=new ActionMultiImportAddFragmentToMultiImportFragment(fragment.coupon.eanCode);
                    fragmentToMultiImportFragmentAction.values.put("isCreated", true);
                    fragmentToMultiImportFragmentAction.values.put("isNew", false);
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(fragmentToMultiImportFragmentAction);
                }
                break;
            default: MaterialAlertDialogBuilder alertDialogBuilder=new MaterialAlertDialogBuilder(fragment.requireActivity(), 2132017157);
                alertDialogBuilder.setTitle(2131951708);
                // The dialog's content comes from a layout resource, so any preset view is cleared
                // first.
                alertDialogBuilder.setView(2131493028);
                alertDialogBuilder.setPositiveButton(2131951645, new ScanNavAction(4, fragment));
                alertDialogBuilder.setNegativeButton(2131952003, new DismissClickListener(8));
                alertDialogBuilder.show();
                break;
        }
    }
}
