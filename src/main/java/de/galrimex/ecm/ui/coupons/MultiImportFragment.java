/*
 * Builds a screen for importing several coupons: a floating button, a list backed by
 * MultiImportAdapter, and two counters, all using the activity-scoped MainViewModel. The coupon
 * list and both counters are static, so every instance of this fragment sees the same values. Each
 * onResume reads the navigation arguments. It either resets the list (empty code with isNew) or
 * removes one coupon whose code came back with isCreated, then adjusts the counters. It clears the
 * arguments so they act only once, then resubmits the list. Image picking asks for storage read
 * permission first, and both results go to MultiImportFragmentListener.
 */
package de.galrimex.ecm.ui.coupons;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import app.ui.listeners.ClickDispatcher;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.viewbinding.ViewBindings;


import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.ComponentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import androidx.core.content.ContextCompat;

import app.coupon.BillingLogger;
import app.coupon.RelationDao;

import java.util.ArrayList;
import java.util.HashMap;

import app.coupon.ui.CountTextObserver;
import app.coupon.ui.MultiImportFragmentArgs;
import app.coupon.ui.MultiImportFragmentListener;

import de.galrimex.ecm.R;

public class MultiImportFragment extends Fragment {

    /**
     * Static, so it is shared by all instances. Its only assignment here is the reset in onResume,
     * and the removal loop there expects it to be non-null.
     */
    public static ArrayList<MultiImportCoupon> coupons;
    public RelationDao binding;
    public MainViewModel viewModel;
    public MultiImportAdapter adapter;

    /**
     * Both counters start at 0 and keep their values across fragment instances. onResume resets
     * both to 0 and moves one count from remaining to processed per removed coupon; for example,
     * remaining 5 and processed 0 become 4 and 1.
     */
    public static final MutableLiveData<Integer> remainingCount = new MutableLiveData<>(0);
    public static final MutableLiveData<Integer> processedCount = new MutableLiveData<>(0);

    //pick image from Storage
    public final ActivityResultLauncher permissionLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MultiImportFragmentListener(this, 1));

    /**
     * Registered in a field initializer so registration happens during construction, before the
     * fragment is created, as registerForActivityResult requires. Both launchers share
     * MultiImportFragmentListener, told apart only by the 0 and 1 passed to it.
     */
    public final ActivityResultLauncher pickImageLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiImportFragmentListener(this, 0));

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container's layout params are not applied; the inflater
        // argument is not used.
        View view = getLayoutInflater().inflate(R.layout.fragment_multi_import, null, false);
        // bind the required views; the first missing one is reported below
        int id = R.id.multi_header;
        // Each required view is checked in turn. id is set before every lookup, so when one is
        // missing, the throw at the end names exactly that view. Header, dividers, labels and hint
        // are only checked for presence and are not kept.
        if ((TextView) ViewBindings.findChildViewById(view, R.id.multi_header) != null) {
            id = R.id.multi_divider_top;
            if (ViewBindings.findChildViewById(view, R.id.multi_divider_top) != null) {
                id = R.id.multi_divider_bottom;
                if (ViewBindings.findChildViewById(view, R.id.multi_divider_bottom) != null) {
                    id = R.id.multi_fab;
                    FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.multi_fab);
                    if (fab != null) {
                        id = R.id.multi_remaining_count;
                        TextView remainingText = (TextView) ViewBindings.findChildViewById(view, R.id.multi_remaining_count);
                        if (remainingText != null) {
                            id = R.id.multi_processed_count;
                            TextView processedText = (TextView) ViewBindings.findChildViewById(view, R.id.multi_processed_count);
                            if (processedText != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                                if (recyclerView != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    id = R.id.multi_remaining_label;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.multi_remaining_label) != null) {
                                        id = R.id.multi_processed_label;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.multi_processed_label) != null) {
                                            id = R.id.multi_hint;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.multi_hint) != null) {
                                                // The binding keeps only the root, the button, the
                                                // two count views and the list. Every other view has
                                                // just been confirmed to exist.
                                                binding = new RelationDao(root, fab, remainingText, processedText, recyclerView);

                                                // Using the activity's ViewModelStore means every
                                                // fragment of this activity that asks with the same
                                                // key gets one shared MainViewModel instance.
                                                ComponentActivity activity = requireActivity();
                                                ViewModelStore store = activity.getViewModelStore();
                                                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                                                CreationExtras extras = activity.getDefaultViewModelCreationExtras();
                                                Intrinsics.checkNotNullParameter(store, "store");
                                                Intrinsics.checkNotNullParameter(factory, "factory");
                                                ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                                                KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
                                                String canonicalName = modelClass.getQualifiedName();
                                                // getQualifiedName returns null for local or
                                                // anonymous classes, which could not form the key
                                                // below.
                                                if (canonicalName == null) {
                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                }
                                                // This is the same default key that
                                                // ViewModelProvider.get(Class) builds, so code
                                                // fetching MainViewModel that way from this activity
                                                // gets this same object.
                                                viewModel = (MainViewModel) provider.get(
                                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), MainViewModel.class);

                                                ((FloatingActionButton) binding.fab).setOnClickListener(new ClickDispatcher(9, this));

                                                // The adapter holds this fragment for row clicks,
                                                // and its list stays empty until onResume submits
                                                // coupons. The divider's 1 is
                                                // DividerItemDecoration.VERTICAL, matching the
                                                // vertical LinearLayoutManager.
                                                adapter = new MultiImportAdapter(new MultiImportCouponDiffCallback(), this);
                                                ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                                                ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireActivity()));
                                                ((RecyclerView) binding.recyclerView).addItemDecoration(new DividerItemDecoration(requireActivity(), 1));

                                                // Observed with the view's lifecycle owner, so the
                                                // observers are removed when the view is destroyed
                                                // and the static LiveData does not hold on to this
                                                // view. On becoming active, each observer receives
                                                // the counter's current value.
                                                remainingCount.observe(getViewLifecycleOwner(), new CountTextObserver(this, 0));
                                                processedCount.observe(getViewLifecycleOwner(), new CountTextObserver(this, 1));

                                                return (ConstraintLayout) binding.root;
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
        // Reached only when a lookup above returned null, and id then holds that view's ID. For
        // example, a layout without multi_fab reports multi_fab, even if later views are also
        // absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {

        // Arguments are handled only when present and non-empty. Clearing them at the end means a
        // later return to this screen does not repeat the same reset or removal.
        if (getArguments() != null && !getArguments().isEmpty()) {
            Bundle bundle = getArguments();
            MultiImportFragmentArgs args = new MultiImportFragmentArgs();
            bundle.setClassLoader(MultiImportFragmentArgs.class.getClassLoader());
            // eanCode is required and must be non-null; a missing key or a null value throws from
            // onResume.
            if (!bundle.containsKey("eanCode")) {
                throw new IllegalArgumentException("Required argument \"eanCode\" is missing and does not have an android:defaultValue");
            }
            String eanCode = bundle.getString("eanCode");
            if (eanCode == null) {
                throw new IllegalArgumentException("Argument \"eanCode\" is marked as non-null but was passed a null value.");
            }
            HashMap arguments = args.values;
            arguments.put("eanCode", eanCode);
            // isCreated and isNew each default to false when the bundle lacks them.
            if (bundle.containsKey("isCreated")) {
                arguments.put("isCreated", bundle.getBoolean("isCreated"));
            } else {
                arguments.put("isCreated", Boolean.FALSE);
            }
            if (bundle.containsKey("isNew")) {
                arguments.put("isNew", bundle.getBoolean("isNew"));
            } else {
                arguments.put("isNew", Boolean.FALSE);
            }

            // An empty code is a reset request. With isNew set, the list is replaced by a new
            // empty one and both counters go to 0; with isNew false, nothing changes.
            if (args.getEanCode().isEmpty()) {
                if (args.isNew()) {
                    coupons = new ArrayList<>();
                    processedCount.setValue(0);
                    remainingCount.setValue(0);
                }
            } else {
                // A non-empty code has an effect only with isCreated set; otherwise the arguments
                // are just cleared.
                if (args.isCreated()) {
                    String ean = args.getEanCode();
                    // the last coupon with this code is the one removed
                    int matchingObjectIndex = -1;
                    // The loop never breaks early, so a later match overwrites an earlier one. For
                    // example, codes [A, B, A] with ean A give index 2 and leave [A, B].
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).eanCode.equals(ean)) {
                            matchingObjectIndex = i;
                        }
                    }
                    // No match leaves the list and counters untouched. Each counter update is
                    // skipped if that counter currently holds null.
                    if (matchingObjectIndex > -1) {
                        coupons.remove(matchingObjectIndex);
                        if (remainingCount.getValue() != null) remainingCount.setValue(remainingCount.getValue() - 1);
                        if (processedCount.getValue() != null) processedCount.setValue(processedCount.getValue() + 1);
                    }
                }
            }
            // Clearing the bundle makes the next onResume skip this block until new arguments
            // arrive.
            getArguments().clear();
        }

        try {
            if (adapter != null) {
                // ListAdapter treats a null list as empty. Submitting the same list instance again
                // is ignored by its diffing, so in-place removals above would not show without the
                // full rebind on the next line.
                adapter.submitList(coupons);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Any exception here is only logged at verbose level, and the resume carries on.
            Log.v("ECM MultiImport", e.getLocalizedMessage());
        }
        super.onResume();
    }

    /**
     * Opens the picker for the user's images (external volume) when storage read permission is held.
     * Otherwise it only requests that permission.
     */
    public final void pickImage() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            // ACTION_PICK on the external images URI lets the user choose one image; the result
            // arrives in the listener registered with 0.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageLauncher.launch(intent);
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Adds nothing to Coupon; it is the type that the adapter and the diff callback cast list
     * items to.
     */
    public static class MultiImportCoupon extends Coupon {
    }
}
