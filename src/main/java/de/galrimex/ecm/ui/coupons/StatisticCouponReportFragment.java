/*
 * Builds a form screen for reporting a coupon. onCreate copies five required string arguments
 * (code, shop, source, group and end date) into fields. onCreateView shows the shop and code,
 * fills a group dropdown from the report_group string array, and routes the button through
 * ClickDispatcher. The fields start as empty strings, so without arguments the form shows blanks
 * rather than failing. navigateToResults moves the main nav host to the result destination with an
 * empty bundle.
 */
package de.galrimex.ecm.ui.coupons;

import app.ui.listeners.ClickDispatcher;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputLayout;

import app.coupon.CouponRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.coupon.ui.CouponReportArgs;

import de.galrimex.ecm.R;

public class StatisticCouponReportFragment extends Fragment {
    public CouponRepository binding;
    /**
     * Each of these defaults to an empty string and is overwritten only when the fragment has
     * arguments.
     */
    public String couponShop = "";
    public String couponCode = "";
    public String couponSource = "";
    public String couponGroup = "";
    public String couponEnddate = "";
    /**
     * Filled from the report_group array in onCreateView. Its first entry becomes the dropdown's
     * initial text, so that array must not be empty or get(0) throws.
     */
    public ArrayList<String> dropdownOptions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All five arguments are mandatory: a missing key or a null value throws. Because the
        // fields are assigned only after every check, a partial bundle leaves all of them at their
        // defaults.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            CouponReportArgs args = new CouponReportArgs();
            bundle.setClassLoader(CouponReportArgs.class.getClassLoader());
            if (!bundle.containsKey("couponCode")) {
                throw new IllegalArgumentException("Required argument \"couponCode\" is missing and does not have an android:defaultValue");
            }
            String code = bundle.getString("couponCode");
            if (code == null) {
                throw new IllegalArgumentException("Argument \"couponCode\" is marked as non-null but was passed a null value.");
            }
            HashMap arguments = args.values;
            arguments.put("couponCode", code);
            if (!bundle.containsKey("couponShop")) {
                throw new IllegalArgumentException("Required argument \"couponShop\" is missing and does not have an android:defaultValue");
            }
            String shop = bundle.getString("couponShop");
            if (shop == null) {
                throw new IllegalArgumentException("Argument \"couponShop\" is marked as non-null but was passed a null value.");
            }
            arguments.put("couponShop", shop);
            if (!bundle.containsKey("couponSource")) {
                throw new IllegalArgumentException("Required argument \"couponSource\" is missing and does not have an android:defaultValue");
            }
            String source = bundle.getString("couponSource");
            if (source == null) {
                throw new IllegalArgumentException("Argument \"couponSource\" is marked as non-null but was passed a null value.");
            }
            arguments.put("couponSource", source);
            if (!bundle.containsKey("couponGroup")) {
                throw new IllegalArgumentException("Required argument \"couponGroup\" is missing and does not have an android:defaultValue");
            }
            String group = bundle.getString("couponGroup");
            if (group == null) {
                throw new IllegalArgumentException("Argument \"couponGroup\" is marked as non-null but was passed a null value.");
            }
            arguments.put("couponGroup", group);
            if (!bundle.containsKey("couponEnddate")) {
                throw new IllegalArgumentException("Required argument \"couponEnddate\" is missing and does not have an android:defaultValue");
            }
            String enddate = bundle.getString("couponEnddate");
            if (enddate == null) {
                throw new IllegalArgumentException("Argument \"couponEnddate\" is marked as non-null but was passed a null value.");
            }
            arguments.put("couponEnddate", enddate);

            // Fields are copied from args only after all checks pass; the args object serves just
            // this copy.
            couponCode = args.getCouponCode();
            couponShop = args.getCouponShop();
            couponSource = args.getCouponSource();
            couponEnddate = args.getCouponEnddate();
            couponGroup = args.getCouponGroup();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied.
        View view = getLayoutInflater().inflate(R.layout.fragment_statistic_report, null, false);
        // bind the required views; the first missing one is reported below
        int id = R.id.report_button;
        // id is advanced before each lookup, so the final throw names the first missing view. The
        // labels, divider, group layout and title are only checked for presence.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.report_button);
        if (button != null) {
            id = R.id.report_divider;
            if (ViewBindings.findChildViewById(view, R.id.report_divider) != null) {
                // The inflated view itself is the root, so the layout's top element must be a
                // ConstraintLayout or this cast throws.
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.report_group_layout;
                if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.report_group_layout) != null) {
                    id = R.id.report_group_dropdown;
                    AutoCompleteTextView groupDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.report_group_dropdown);
                    if (groupDropdown != null) {
                        id = R.id.report_label_shop;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.report_label_shop) != null) {
                            id = R.id.report_label_code;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.report_label_code) != null) {
                                id = R.id.report_label_group;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.report_label_group) != null) {
                                    id = R.id.report_label_text;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.report_label_text) != null) {
                                        id = R.id.report_title;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.report_title) != null) {
                                            id = R.id.report_code;
                                            TextView codeText = (TextView) ViewBindings.findChildViewById(view, R.id.report_code);
                                            if (codeText != null) {
                                                id = R.id.report_text;
                                                EditText inputText = (EditText) ViewBindings.findChildViewById(view, R.id.report_text);
                                                if (inputText != null) {
                                                    id = R.id.report_shop;
                                                    TextView shopText = (TextView) ViewBindings.findChildViewById(view, R.id.report_shop);
                                                    if (shopText != null) {
                                                        binding = new CouponRepository(root, button, groupDropdown, codeText, inputText, shopText);

                                                        // Both texts come from values set in onCreate, which
                                                        // runs before onCreateView; without arguments they
                                                        // show empty strings.
                                                        shopText.setText(couponShop);
                                                        ((TextView) binding.callback).setText(couponCode);

                                                        // Copied into an ArrayList so the adapter gets a
                                                        // list of its own rather than the fixed-size view
                                                        // from Arrays.asList.
                                                        dropdownOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(de.galrimex.ecm.R.array.report_group)));

                                                        ((AutoCompleteTextView) binding.imageReader).setText(dropdownOptions.get(0));
                                                        ((AutoCompleteTextView) binding.imageReader).setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_dropdown_item_1line, dropdownOptions));

                                                        ((Button) binding.pendingRequest).setOnClickListener(new ClickDispatcher(10, this));

                                                        // binding.dataSource is handed back as the
                                                        // fragment's view; it is cast to the same
                                                        // ConstraintLayout type as the inflated root.
                                                        return (ConstraintLayout) binding.dataSource;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout that has every view up
        // to report_code but lacks report_text reports report_text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Uses the activity's main nav host and the report input-to-result action, with an empty
     * bundle and no options. The chosen group and typed text are not passed along, and
     * requireActivity throws if the fragment is detached.
     */
    public final void navigateToResults() {
        Navigation.findNavController(requireActivity(), de.galrimex.ecm.R.id.nav_host_fragment_activity_main).navigate(de.galrimex.ecm.R.id.action_reportInputFragment_to_reportResultFragment, new Bundle(), null);
    }
}
