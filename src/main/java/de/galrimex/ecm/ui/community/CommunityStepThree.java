/*
 * Builds the third step of the community coupon form by inflating the layout, checking that every
 * required child view exists and filling a binding that the listeners later read through this
 * fragment. It shows the draft's title and puts the construction-time date on both date buttons.
 * It also observes store-name suggestions from the activity-scoped MainViewModel and tries to
 * derive the store from the title's prefix and length. When a store is derived, the store field is
 * filled and locked; otherwise the user picks from a sorted list of store names.
 */
package de.galrimex.ecm.ui.community;

import app.core.ComparatorByValue;

import app.databinding.CommunityStepThreeBinding;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import androidx.lifecycle.LiveData;

import androidx.viewbinding.ViewBindings;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.T_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import app.coupon.BillingLogger;


import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import app.barcode.ui.ResultObserver;

import app.wrapper.TypedDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import app.community.CommunityDraft;
import app.community.EndDateSetListener;
import app.community.StartDateSetListener;
import app.community.StepThreeClickListener;

public class CommunityStepThree extends Fragment {

    /**
     * Null until onCreateView has found every required view; anything reading it before then sees
     * null.
     */
    public CommunityStepThreeBinding binding;
    public final TypedDelegate callback;
    /**
     * Draft whose title is shown and whose subject onCreateView may overwrite when a prefix rule
     * matches.
     */
    public final CommunityDraft coupon;
    /**
     * Activity given at construction; it supplies the store resources and the adapter context
     * instead of requireActivity().
     */
    public final FragmentActivity activity;
    /**
     * Both calendars come from Calendar.getInstance() when the fragment object is created, so both
     * start at the same moment in the default time zone.
     */
    public final Calendar endCalendar = Calendar.getInstance();
    public final Calendar startCalendar = Calendar.getInstance();
    /**
     * Created once with the fragment, and each listener is handed this instance when it is built.
     */
    public final StartDateSetListener startDateListener = new StartDateSetListener(0,this);
    public final EndDateSetListener endDateListener = new EndDateSetListener(0,this);

    /**
     * Only stores its arguments; no view work happens until onCreateView.
     */
    public CommunityStepThree(FragmentActivity activity, TypedDelegate callback, CommunityDraft coupon) {
        this.activity = activity;
        this.callback = callback;
        this.coupon = coupon;
    }

    /**
     * Makes a new SimpleDateFormat on each call, using the default FORMAT locale, so the label
     * reads an abbreviated weekday in that locale's language, a comma, then two-digit day, month
     * and year joined by dots; the button text is replaced each time.
     */
    public static void setDateText(Button btn, Calendar cal) {
        btn.setText(new SimpleDateFormat("EE, dd.MM.yy", Locale.getDefault(Locale.Category.FORMAT)).format(cal.getTime()));
    }

    /**
     * Inflates with the fragment's own inflater and no parent, so the inflater and container
     * passed in are not used; returns the root, or throws a NullPointerException naming the first
     * absent view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a NestedScrollView, because both the binding constructor and
        // the returned value cast it to that type.
        View root = getLayoutInflater().inflate(R.layout.community_step_three, null, false);

        // Look up the required child views; the first missing one is reported below
        int id;
        // Each check assigns id before its lookup, so when break leaves the block, id still holds
        // the view that failed; any new required view must keep this assign-then-check order or
        // the message names the wrong view.
        missingId:
        {
            id = R.id.community_header_image;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.rebate_type;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.rebate_type_extra;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.rebate_type_euro;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.rebate_type_percent;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_save_next;
            // Views the binding keeps are held in locals, while the rest are only checked for
            // presence, so removing any of them from the layout still makes this method throw.
            Button cancelButton = ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) break missingId;
            id = R.id.community_end_date;
            Button endDateButton = ViewBindings.findChildViewById(root, id);
            if (endDateButton == null) break missingId;
            id = R.id.community_start_date;
            Button startDateButton = ViewBindings.findChildViewById(root, id);
            if (startDateButton == null) break missingId;
            id = R.id.community_coupon_text;
            EditText couponText = ViewBindings.findChildViewById(root, id);
            if (couponText == null) break missingId;
            id = R.id.community_discount_input;
            TextInputEditText descriptionInput = ViewBindings.findChildViewById(root, id);
            if (descriptionInput == null) break missingId;
            id = R.id.community_amount_input;
            TextInputEditText amountInput = ViewBindings.findChildViewById(root, id);
            if (amountInput == null) break missingId;
            id = R.id.community_unit_toggle;
            MaterialButtonToggleGroup typeToggle = ViewBindings.findChildViewById(root, id);
            if (typeToggle == null) break missingId;
            id = R.id.community_description_layout;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_description_input;
            AutoCompleteTextView dropdownInput = ViewBindings.findChildViewById(root, id);
            if (dropdownInput == null) break missingId;
            id = R.id.community_checked_label;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_checked_switch;
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(root, id);
            if (toggleSwitch == null) break missingId;
            id = R.id.community_store_layout;
            TextInputLayout storeLayout = ViewBindings.findChildViewById(root, id);
            if (storeLayout == null) break missingId;
            id = R.id.community_store_input;
            AutoCompleteTextView storeInput = ViewBindings.findChildViewById(root, id);
            if (storeInput == null) break missingId;
            id = R.id.community_amount_layout;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_discount_layout;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_dates_label;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_unit_label;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_step_text;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_store_label;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_step_title;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_form_hint;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            // Receives the root and the eleven kept views positionally, so this argument order
            // must match the constructor's parameter order.
            binding = new CommunityStepThreeBinding((NestedScrollView) root, cancelButton, endDateButton,
                    startDateButton, couponText, descriptionInput, amountInput, typeToggle, dropdownInput,
                    toggleSwitch, storeLayout, storeInput);

            // Obtain the MainViewModel from the activity's view model store
            FragmentActivity owner = requireActivity();
            // Taking the store, factory and extras from the activity scopes the view model to the
            // activity, so every fragment of that activity that asks the same way gets one shared
            // MainViewModel.
            ViewModelStore store = owner.getViewModelStore();
            ViewModelProvider.Factory modelFactory = owner.getDefaultViewModelProviderFactory();
            CreationExtras extras = owner.getDefaultViewModelCreationExtras();
            // These throw if the activity hands back null for the store or the factory.
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(modelFactory, "factory");
            ViewModelProvider viewModelProvider = new ViewModelProvider(store, modelFactory, extras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
            // getQualifiedName is null only for local or anonymous classes, so the
            // IllegalArgumentException is raised before any lookup is tried.
            String className = modelClass.getQualifiedName();
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key is the default-key prefix plus the class name, the same key that
            // ViewModelProvider.get(Class) builds, so both forms return one instance; its shop
            // names are then observed with the view lifecycle owner, so the observer stops when
            // this view is destroyed.
            MainViewModel viewModel = (MainViewModel) viewModelProvider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), MainViewModel.class);

            ((LiveData) viewModel.shopSuggestions.shopNames).observe(getViewLifecycleOwner(), new ResultObserver(1, this));

            ((EditText) binding.couponText).setText("Coupon: " + coupon.title);

            // Display current date in the buttons
            setDateText((Button) binding.buttonStartDate, startCalendar);
            // Both labels match until something changes a calendar; the lines that follow attach
            // the three click listeners and preselect the rebate_type button in the unit toggle.
            setDateText((Button) binding.buttonEndDate, endCalendar);

            ((Button) binding.buttonStartDate).setOnClickListener(new StepThreeClickListener(this,0));
            ((Button) binding.buttonEndDate).setOnClickListener(new StepThreeClickListener(this,1));
            ((MaterialButtonToggleGroup) binding.toggleUnit).check(R.id.rebate_type);
            ((Button) binding.cancelButton).setOnClickListener(new StepThreeClickListener(this,2));

            // Vendor detection
            if (coupon.title.startsWith("2295") && coupon.title.length() == 20) { coupon.subject = "Penny"; }
            else if (coupon.title.startsWith("2277") && coupon.title.length() == 20) { coupon.subject = "Rewe"; }
            else if (coupon.title.startsWith("41044") && coupon.title.length() == 13) { coupon.subject = "Alnatura"; }
            else if (coupon.title.startsWith("981") && coupon.title.length() == 13) { coupon.subject = "Aral"; }
            else if (coupon.title.startsWith("25023") && coupon.title.length() == 20) { coupon.subject = "C & A"; }
            else if (coupon.title.startsWith("9260") && coupon.title.length() == 13) { coupon.subject = "DM"; }
            else if (coupon.title.startsWith("9940") && coupon.title.length() == 13) { coupon.subject = "Decathlon"; }
            else if (coupon.title.startsWith("9989") && coupon.title.length() == 13) { coupon.subject = "Depot"; }
            else if (coupon.title.startsWith("2298") && coupon.title.length() == 20) { coupon.subject = "Die Getränkekönner"; }
            else if (coupon.title.startsWith("9920") && coupon.title.length() == 13) { coupon.subject = "Fressnapf"; }
            else if (coupon.title.startsWith("9999") && coupon.title.length() == 13) { coupon.subject = "GetränkeHoffmann"; }
            else if (coupon.title.startsWith("9849") && coupon.title.length() == 13) { coupon.subject = "Globus"; }
            else if (coupon.title.startsWith("2800") && coupon.title.length() == 13) { coupon.subject = "Hol'Ab"; }
            else if (coupon.title.startsWith("2319") && coupon.title.length() == 20) { coupon.subject = "MeinReal"; }
            else if (coupon.title.startsWith("2306") && coupon.title.length() == 20) { coupon.subject = "Nahkauf"; }
            else if (coupon.title.startsWith("9831") && coupon.title.length() == 13) { coupon.subject = "Netto"; }
            else if (coupon.title.startsWith("2530") && coupon.title.length() == 13) { coupon.subject = "Thalia"; }

            // Vendor
            if (!coupon.subject.isEmpty()) {
                ((AutoCompleteTextView) binding.storeInput).setText(coupon.subject);
                ((AutoCompleteTextView) binding.storeInput).setEnabled(false);
                ((TextInputLayout) binding.storeLayout).setEnabled(false);
            } else {
                // Reached when no prefix rule set a subject and the subject was already empty; a
                // rule needs both its prefix and its exact length, so a 13-character title
                // starting with 9260 matches, a 20-character one with that prefix does not, and
                // the first matching rule wins.
                AutoCompleteTextView textView = (AutoCompleteTextView) binding.storeInput;
                // Clearing the adapter first drops any earlier list before the new one is
                // attached.
                textView.setAdapter(null);
                // Reads the names through the activity passed to the constructor.
                String[] storeArray = activity.getResources().getStringArray(R.array.store_array);

                // Sorted store list
                ArrayList<String> stores = new ArrayList<>(Arrays.asList(storeArray));
                // Sorting a copy leaves the resource array itself in its original order; the
                // ordering is whatever the ComparatorByValue built here defines.
                stores.sort(new ComparatorByValue(4));

                // Each suggestion uses the platform's one-line dropdown row, and the adapter's
                // filter narrows the list as the user types.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                        android.R.layout.simple_dropdown_item_1line, stores);
                textView.setAdapter(adapter);
            }

            // Returns the same NestedScrollView that was inflated, read back from the binding.
            NestedScrollView cview = (NestedScrollView) binding.root;
            return cview;
        }
        // Reached only through a break above; id is the first required view not found, turned into
        // its resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
