/*
 * Lets the user pick coupons for one shop card, with a multiple-selection mode kept in the default
 * shared preferences. onCreateView checks the inflated layout, builds the CouponSelectionBinding,
 * fetches the activity-scoped MainViewModel, and wires buttons, list, checkbox and menu. onStart
 * parses the shopID, shopName and cardID arguments while shopName is still null and then observes
 * the view model's coupon LiveData. The adapter, selectedCount and the argument fields are kept on
 * the fragment, so they outlast a recreated view. collectSelectedCoupons and updateActionButtons
 * walk the adapter's sections, either to gather the eanCode values of selected coupons or to
 * enable the two buttons and the first menu item.
 */
package de.galrimex.ecm.ui.home;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

import android.preference.PreferenceManager;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;
import app.coupon.BillingLogger;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.CouponSelectionBinding;

import java.util.ArrayList;
import java.util.HashMap;

import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ResultObserver;

import app.coupon2.CouponSelectionClickListener;
import app.coupon2.CouponSelectionFragmentArgs;

import app.wrapper.TypedDelegate;

import ui.settings.CheckedChangeListener;

import app.ui.listeners.ViewConsumer;

import app.adapters.CouponsAdapter;

public class CouponSelectionFragment extends Fragment {
    /**
     * Shared with the host activity through its ViewModelStore; it is set in onCreateView before
     * onStart reads couponStore from it.
     */
    public MainViewModel viewModel;

    public int shopId;
    public int cardId;
    public String shopName;

    public CouponSelectionBinding binding;

    public CouponsAdapter adapter;

    /**
     * Replaced as a whole by collectSelectedCoupons; it is an empty array, not null, when nothing
     * is selected.
     */
    public String[] selectedCouponIds;
    /**
     * Read only when non-null and non-empty, so updateActionButtons works before a menu has been
     * assigned.
     */
    public Menu menu;

    /**
     * Shown through remainingLimitText in countLabel, and compared against 12 to lock the
     * secondary button.
     */
    public int selectedCount = 0;
    /**
     * Mirrors the "coupon_selection_multiple" preference each time the view is created.
     */
    public boolean multipleSelection = false;

    /**
     * Both listeners are created with the fragment and reattached to each new view; the second
     * argument is the only difference between them.
     */
    public final CouponSelectionClickListener onPrimaryButtonClickListener = new CouponSelectionClickListener(this, 0);
    public final CouponSelectionClickListener onSecondaryButtonClickListener = new CouponSelectionClickListener(this, 1);
    public final TypedDelegate couponChangeListener = new TypedDelegate(28, this);

    /**
     * The saved state is only logged here; the fields written in onSaveInstanceState are not read
     * back in this method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Log.v("ECM STATE", "STATE RESTORE");
        }
    }

    /**
     * All required views must be present before the binding is built; any missing one ends in the
     * NullPointerException below.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bindroot = this.getLayoutInflater().inflate(R.layout.coupon_selection, null, false);
        // Advanced before each lookup so the exception message names the first view that is
        // absent.
        int missingId = R.id.countLabel;
        TextView countLabel = (TextView) ViewBindings.findChildViewById(bindroot, R.id.countLabel);
        if (countLabel != null) {
            missingId = R.id.hasRewards;
            CheckBox hasRewards = (CheckBox) ViewBindings.findChildViewById(bindroot, R.id.hasRewards);

            if (hasRewards != null) {
                missingId = R.id.hasRewardsContainer;
                View hasRewardsContainer = ViewBindings.findChildViewById(bindroot, R.id.hasRewardsContainer);

                if (hasRewardsContainer != null) {
                    missingId = R.id.multipleSelect;
                    CheckBox multipleSelect = (CheckBox) ViewBindings.findChildViewById(bindroot, R.id.multipleSelect);

                    if (multipleSelect != null) {
                        missingId = R.id.multipleSelectText;

                        if (ViewBindings.findChildViewById(bindroot, R.id.multipleSelectText) != null) {
                            missingId = R.id.multipleSelectTextContainer;

                            if (ViewBindings.findChildViewById(bindroot, R.id.multipleSelectTextContainer) != null) {
                                missingId = R.id.primaryButton;
                                FloatingActionButton primaryButton = (FloatingActionButton) ViewBindings.findChildViewById(bindroot, R.id.primaryButton);

                                if (primaryButton != null) {
                                    missingId = R.id.secondaryButton;
                                    FloatingActionButton secondaryButton = (FloatingActionButton) ViewBindings.findChildViewById(bindroot, R.id.secondaryButton);

                                    if (secondaryButton != null) {
                                        missingId = R.id.recyclerView;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(bindroot, R.id.recyclerView);

                                        if (recyclerView != null) {
                                            // The root is cast before the statusBar check; it must
                                            // be a ConstraintLayout.
                                            ConstraintLayout root = (ConstraintLayout) bindroot;
                                            missingId = R.id.statusBar;

                                            if ((TextView) ViewBindings.findChildViewById(bindroot, R.id.statusBar) != null) {
                                                // statusBar, multipleSelectText and
                                                // multipleSelectTextContainer are only checked for
                                                // presence and are not passed into the binding.
                                                binding = new CouponSelectionBinding(root, countLabel, hasRewards, hasRewardsContainer, multipleSelect, primaryButton, secondaryButton, recyclerView);

                                                FragmentActivity owner = this.requireActivity();
                                                ViewModelStore store = owner.getViewModelStore();
                                                ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                                                CreationExtras defaultExtras = owner.getDefaultViewModelCreationExtras();
                                                ViewModelProvider provider;

                                                Intrinsics.checkNotNullParameter(store, "store");
                                                Intrinsics.checkNotNullParameter(factory, "factory");

                                                // Built from the activity's store, so this fragment
                                                // gets the same MainViewModel as other code using
                                                // that activity's store with the default key.
                                                provider =  new ViewModelProvider(store, factory, defaultExtras);
                                                KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
                                                String canonicalName = modelClass.getQualifiedName();

                                                // A null qualified name means a local or anonymous
                                                // class, which the else branch rejects.
                                                if (canonicalName != null) {
                                                    this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), MainViewModel.class);
                                                }
                                                else {
                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                }

                                                // Set up buttons.
                                                binding.secondaryButton.setOnClickListener(this.onSecondaryButtonClickListener);
                                                // The listeners are attached before the adapter is
                                                // set, but updateActionButtons (called from
                                                // onResume) decides whether the buttons are enabled.
                                                binding.primaryButton.setOnClickListener(this.onPrimaryButtonClickListener);

                                                // Set up recycler view and text view.
                                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
                                                binding.recyclerView.addItemDecoration(new DividerItemDecoration(this.requireActivity(), 1));
                                                // On first creation selectedCount is 0, so the label
                                                // shows the string formatted with 0; a recreated
                                                // view shows the kept count.
                                                Object[] formatArgs = new Object[] {this.selectedCount};

                                                String remainingLimitText = getResources().getString(R.string.remainingLimitText, formatArgs);
                                                binding.countLabel.setText(remainingLimitText);
                                                // The adapter is created only once per fragment
                                                // instance, so its sections and their selection
                                                // flags survive when the view is rebuilt from the
                                                // back stack.
                                                if (this.adapter == null) {
                                                    this.adapter = new CouponsAdapter();
                                                }

                                                binding.recyclerView.setAdapter(this.adapter);

                                                // Set multiple selection status.
                                                Context context = this.requireActivity();
                                                // Mode 0 (private) with the default name opens the
                                                // same file as PreferenceManager's default
                                                // preferences; with nothing stored, multiple
                                                // selection is off.
                                                SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
                                                this.multipleSelection = sharedPreferences.getBoolean("coupon_selection_multiple", false);
                                                binding.multipleCheckBox.setChecked(this.multipleSelection);
                                                // The listener is set after setChecked, so restoring
                                                // the saved value does not trigger it.
                                                binding.multipleCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(2, this));

                                                // Bound to the view lifecycle owner, so the menu
                                                // entries go away when this view is destroyed.
                                                this.requireActivity().addMenuProvider(new FragmentMenuHandler(6, this), this.getViewLifecycleOwner());
                                                // Back from the stack the view is new while shopName
                                                // is kept: its list observes the coupons again.
                                                if (this.shopName != null) {
                                                    this.viewModel.couponStore.liveCoupons.observe(this.getViewLifecycleOwner(), new ResultObserver(5, this));
                                                }
                                                return binding.root;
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

        // Reached whenever one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(bindroot.getResources().getResourceName(missingId)));
    }

    /**
     * updateActionButtons runs on every resume, so the buttons reflect the adapter's current
     * sections even when no item changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.updateActionButtons();

        // The comparison ignores case, so "REWE" and "Penny" also show the rewards checkbox; any
        // other shop leaves the checkbox visibility as the layout set it.
        if (this.shopName.equalsIgnoreCase("rewe") || this.shopName.equalsIgnoreCase("penny")) {
            binding.hasRewards.setVisibility(View.VISIBLE);
            binding.hasRewardsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The values go under "shopID", "cardID" and "mShopName"; the name key differs from the
     * "shopName" argument key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("shopID", this.shopId);
        outState.putInt("cardID", this.cardId);
        outState.putString("mShopName", this.shopName);
        Log.v("ECM STATE", "STATE SAVED");
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle arguments = this.getArguments();

        // The shopName == null guard makes arguments parse, and the observer register, only on the
        // first start of this instance (a recreated view registers it in onCreateView). Later
        // starts only reset the title.
        if (arguments != null && this.shopName == null) {
            // The class loader is set so that the bundle can be read with this class's loader.
            CouponSelectionFragmentArgs args = new CouponSelectionFragmentArgs();
            arguments.setClassLoader(CouponSelectionFragmentArgs.class.getClassLoader());

            if (!arguments.containsKey("shopID")) {
                throw new IllegalArgumentException("Required argument \"shopID\" is missing and does not have an android:defaultValue");
            }

            int argShopId = arguments.getInt("shopID");
            HashMap values = args.values;
            values.put("shopID", argShopId);

            if (!arguments.containsKey("shopName")) {
                throw new IllegalArgumentException("Required argument \"shopName\" is missing and does not have an android:defaultValue");
            }

            // Unlike CardSelectionFragment, a null shopName is rejected here, which the
            // equalsIgnoreCase calls below depend on.
            String argShopName = arguments.getString("shopName");
            if (argShopName == null) {
                throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
            }
            values.put("shopName", argShopName);

            if (!arguments.containsKey("cardID")) {
                throw new IllegalArgumentException("Required argument \"cardID\" is missing and does not have an android:defaultValue");
            }

            // All three keys are required; the first one missing throws and stops parsing.
            values.put("cardID", arguments.getInt("cardID"));

            this.shopId = args.getShopID();
            this.shopName = args.getShopName();
            this.cardId = args.getCardID();

            // The observer is tied to the view lifecycle, so it stops when the view is destroyed;
            // onCreateView registers it again for the next view.
            this.viewModel.couponStore.liveCoupons.observe(this.getViewLifecycleOwner(), new ResultObserver(5, this));

            // Set the extra checkbox if it's a Penny or Rewe card
            if (this.shopName.equalsIgnoreCase("rewe") || this.shopName.equalsIgnoreCase("penny")) {
                binding.hasRewards.setVisibility(View.VISIBLE);
                binding.hasRewardsContainer.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every start once shopName is known, so returning to this fragment restores the
        // shop name as the action bar title.
        if (this.shopName != null) {
            AppCompatActivity host = (MainActivity) this.requireActivity();

            if (host.getSupportActionBar() != null) {
                host.getSupportActionBar().setTitle(this.shopName);
            }
        }

    }

    /**
     * Goes through the sections in order and, inside each, through the items in order; for
     * example, two sections with one and two selected coupons give an array of three codes in that
     * order.
     */
    public final void collectSelectedCoupons() {
        ArrayList<String> codeList = new ArrayList<String>();

        for (int i = 0; i < this.adapter.getSectionCount(); ++i) {
            // Each section must be a CouponListAdapter and each of its items a
            // CouponSelectionView, or these casts throw ClassCastException.
            CouponListAdapter itemViewAdapter = (CouponListAdapter) this.adapter.getSection(i);

            // Gather the coupons of this group that are marked as selected
            ArrayList<Coupon> list = new ArrayList<Coupon>();
            for (int j = 0; j < itemViewAdapter.items.size(); ++j) {
                if (((CouponSelectionView) itemViewAdapter.items.get(j)).selected) {
                    list.add((Coupon) itemViewAdapter.items.get(j));
                }
            }

            // Only non-null entries contribute their eanCode; a section with no selection adds
            // nothing.
            if (!list.isEmpty()) {
                for (int k = 0; k < list.size(); ++k) {
                    if (list.get(k) != null) {
                        codeList.add(((Coupon) list.get(k)).eanCode);
                    }
                }
            }
        }

        // toArray with a zero-length array returns an array sized to the list, so with no
        // selection the result has length 0.
        String[] codes = codeList.toArray(new String[0]);
        this.selectedCouponIds = codes;
    }

    /**
     * A single section with a positive count is enough to enable the primary button and the first
     * menu item.
     */
    public final void updateActionButtons() {
        boolean enableCheck = false;

        for (int i = 0; i < this.adapter.getSectionCount(); ++i) {
            CouponListAdapter itemViewAdapter = (CouponListAdapter) this.adapter.getSection(i);

            // The single-element array lets the consumer write its count back from inside forEach,
            // since a lambda cannot assign a local variable.
            int[] count = new int[]{0};
            ViewConsumer dataConsumer = new ViewConsumer(2, count);
            itemViewAdapter.items.forEach(dataConsumer);
            if (count[0] > 0) {
                enableCheck = true;
            }
        }

        binding.primaryButton.setEnabled(enableCheck);
        // With more than 12 selected (for example 13) the secondary button is disabled whatever
        // the sections hold; at 12 or fewer it follows enableCheck.
        if (this.selectedCount > 12) {
            binding.secondaryButton.setEnabled(false);
        }
        else binding.secondaryButton.setEnabled(enableCheck);

        // Guards against no menu yet and against an empty menu before getItem(0) is called.
        if (this.menu != null && this.menu.size() > 0) {
            this.menu.getItem(0).setEnabled(enableCheck);
        }
    }

    /**
     * Adds per-row flags to Coupon; collectSelectedCoupons reads selected, and because the class
     * extends Coupon its rows can be cast back to Coupon to read eanCode.
     */
    public static class CouponSelectionView extends Coupon {
        public boolean selected;
        public boolean highlighted;
        public boolean pendingUpdate;
        public String couponLabel;
        public boolean checkedOnLoad;
        public boolean disabled;
        // Set by the list build (ResultObserver kind 5) and shown by CouponListAdapter.
        public boolean checked;
        public boolean visible;
        public boolean usedOnCard;
        public boolean expiresToday;
        public boolean expiresTomorrow;
        public String usedByCard;
    }
}
