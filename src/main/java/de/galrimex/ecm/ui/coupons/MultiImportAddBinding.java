/*
 * Gathers the views of the multi-import entry form once, in the constructor, for
 * MultiImportAddFragment to read and wire. The root must be a ScrollView or the cast throws. Any
 * id missing from the layout leaves its field null until it is first used. The date buttons show
 * their dates as text, the toggle group holds the value type, and the switch holds the reminder
 * choice; the save and scan buttons are the form's two actions.
 */
package de.galrimex.ecm.ui.coupons;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import de.galrimex.ecm.R;

/** Views of R.layout.fragment_multi_import_add. */
public final class MultiImportAddBinding {
    public final ScrollView root;
    public final TextInputEditText codeInput;
    public final AutoCompleteTextView categoryInput;
    public final AutoCompleteTextView shopInput;
    public final Button buttonStartDate;
    public final Button buttonEndDate;
    public final TextInputEditText valueInput;
    public final TextInputEditText minValueInput;
    public final MaterialButtonToggleGroup typeToggle;
    public final SwitchMaterial reminderSwitch;
    public final Button saveButton;
    public final Button scanButton;

    public MultiImportAddBinding(View view) {
        root = (ScrollView) view;
        codeInput = view.findViewById(R.id.multi_code_input);
        categoryInput = view.findViewById(R.id.multi_category_input);
        shopInput = view.findViewById(R.id.multi_shop_input);
        buttonStartDate = view.findViewById(R.id.multi_start_date);
        buttonEndDate = view.findViewById(R.id.multi_end_date);
        valueInput = view.findViewById(R.id.multi_value_input);
        minValueInput = view.findViewById(R.id.multi_min_value_input);
        typeToggle = view.findViewById(R.id.multi_type_toggle);
        reminderSwitch = view.findViewById(R.id.multi_reminder);
        saveButton = view.findViewById(R.id.multi_save);
        scanButton = view.findViewById(R.id.multi_scan);
    }
}
