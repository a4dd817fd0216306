/*
 * Holds the views of the coupon form, looked up once by id in the constructor so that
 * CouponAddFragment and its listeners can reach them as final fields. The view passed in must be
 * the inflated fragment_coupon_add root, which is a ScrollView; any other view fails the cast, and
 * an id missing from the layout leaves its field null.
 */
package de.galrimex.ecm.ui.coupons;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import de.galrimex.ecm.R;

/** Views of R.layout.fragment_coupon_add. */
public final class CouponAddBinding {
    public final ScrollView root;
    public final TextInputEditText codeInput;
    public final TextView codeTypeText;
    public final AutoCompleteTextView nameInput;
    public final AutoCompleteTextView shopInput;
    public final Button buttonStartDate;
    public final Button buttonEndDate;
    public final TextInputEditText valueInput;
    public final MaterialButtonToggleGroup typeToggle;
    public final SwitchMaterial reusableSwitch;
    public final Button saveNextButton;
    public final Button saveCloseButton;
    public final Button scanButton;

    public CouponAddBinding(View view) {
        // The cast is checked at construction, so a layout whose root changes type fails here at
        // once.
        root = (ScrollView) view;
        codeInput = view.findViewById(R.id.add_code_input);
        codeTypeText = view.findViewById(R.id.add_code_type);
        nameInput = view.findViewById(R.id.add_name_input);
        shopInput = view.findViewById(R.id.add_shop_input);
        buttonStartDate = view.findViewById(R.id.add_start_date);
        buttonEndDate = view.findViewById(R.id.add_end_date);
        valueInput = view.findViewById(R.id.add_value_input);
        typeToggle = view.findViewById(R.id.add_type_toggle);
        reusableSwitch = view.findViewById(R.id.add_reusable);
        saveNextButton = view.findViewById(R.id.add_save_next);
        saveCloseButton = view.findViewById(R.id.add_save_close);
        scanButton = view.findViewById(R.id.add_scan);
    }
}
