/*
 * Holds the views of the statistics row adapter in fields that are set once in the constructor and
 * never reassigned, so a reader gets exactly the objects it was built with.
 */
package de.galrimex.ecm.ui.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.RoomSQLiteQuery;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import app.barcode.ui.ColorListProvider;
import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ResultObserver;
import app.coupon.CouponQueryTask;
import app.coupon.CouponRepository;
import app.coupon.ui.CouponGroup;
import app.coupon.ui.CouponsAdapter;
import app.coupon.ui.CouponsClickListener;
import app.coupon.ui.CouponsResultListener;
import app.coupon.ui.GroupCheckListener;
import app.coupon.ui.LongClickHandler;
import app.model.CouponItem;
import app.refresh.CouponRefreshTask;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The coupon list: one section per coupon title, each with a filter chip. Tapping a row edits the
 * coupon, a swipe deletes it, the add button offers scan or manual entry below the coupon limit of
 * the billing version, and the option button opens six sort options.
 */
public class CouponsFragment extends Fragment {
    public CouponsBinding binding;
    public MainViewModel viewModel;
    /** One header row at position 0, then the coupons of all sections in a row, as CouponsResultListener counts them. */
    public final app.adapters.CouponsAdapter adapter = new app.adapters.CouponsAdapter(true);
    /** The groups by title, in title order; CouponRefreshTask fills them from coupons. */
    public final TreeMap<String, CouponGroup> groups = new TreeMap<>();
    /** The last list the database delivered. */
    public List<CouponItem> coupons = new ArrayList<>();
    /** The list the groups were last built from; null before the first fetch. */
    public List<CouponItem> lastResult;
    /** Sort order of the rows in a group, set by applyOption. */
    public int sortOption = 0;
    /**
     * True only while the option buttons are open; refreshSelectionUi makes them clickable from
     * this flag.
     */
    public boolean selectionMode = false;
    public BottomSheetDialog bottomSheetDialog;
    public Animation modeAnimation;
    /**
     * Made in a field initializer because registerForActivityResult must be called before the
     * fragment reaches STARTED; the same listener object receives the scan results.
     */
    public final CouponsResultListener swipeListener = new CouponsResultListener(this);
    public final ActivityResultLauncher<ScanOptions> scanLauncher =
            registerForActivityResult(new ScanContract(), swipeListener);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = new CouponsBinding(inflater.inflate(R.layout.fragment_coupons, container, false));
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // this instance and its repositories.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        binding.couponRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        new ColorListProvider(this, (AppCompatActivity) requireActivity(), binding.couponRecycler, 1);

        // A half turn (0 to 180 degrees) about the view's own centre, running for 200 ms.
        modeAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        modeAnimation.setDuration(200);

        binding.addButton.setOnClickListener(new CouponsClickListener(this, 5));
        binding.optionsButton.setOnClickListener(new CouponsClickListener(this, 6));
        binding.importButton.setOnClickListener(new CouponsClickListener(this, 7));
        binding.firstModeView.setOnClickListener(new CouponsClickListener(this, 8));
        binding.secondModeView.setOnClickListener(new CouponsClickListener(this, 9));
        binding.thirdModeView.setOnClickListener(new CouponsClickListener(this, 10));
        binding.fourthModeView.setOnClickListener(new CouponsClickListener(this, 0));
        binding.fifthModeView.setOnClickListener(new CouponsClickListener(this, 1));
        binding.sixthModeView.setOnClickListener(new CouponsClickListener(this, 2));
        // Runs after the binding exists and before any data arrives, so the screen always opens
        // with the options hidden and the list at full opacity.
        exitSelectionMode();

        // Every coupon with its shop, refreshed whenever either table changes.
        CouponRepository dao = (CouponRepository) viewModel.couponRepository.primary;
        // The query takes no bound arguments (count 0); ordering by EndDate ascending puts the
        // coupons that expire first at the top.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM coupon_table ORDER BY EndDate ASC", 0);
        ((ECMDatabase_Impl) dao.dataSource).getInvalidationTracker()
                .createLiveData(new String[]{"shop_table", "coupon_table"}, true, new CouponQueryTask(dao, query, 1))
                .observe(getViewLifecycleOwner(), new ResultObserver(2, this));

        // The menu is active only while the view is at least RESUMED, and it is removed together
        // with the view lifecycle.
        requireActivity().addMenuProvider(new FragmentMenuHandler(3, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return binding.root;
    }

    /** A checkable chip for the group; checking it filters the list, a long press keeps it alone. */
    public Chip createChip(CouponGroup group) {
        // The chip id comes from group.chipId so the ChipGroup can tell the chips apart, and the
        // checked state is copied from group.selected so rebuilt chips keep their selection. The
        // check listener is attached after setChecked, so restoring the state does not fire
        // GroupCheckListener.
        Chip chip = new Chip(requireContext());
        chip.setId(group.chipId);
        chip.setText(group.title);
        chip.setCheckable(true);
        chip.setChecked(group.selected);
        chip.setOnCheckedChangeListener(new GroupCheckListener(this, group));
        chip.setOnLongClickListener(new LongClickHandler(this, 0, group));
        return chip;
    }

    /** Option 0..5 sorts the rows of every group; see CouponRefreshTask. */
    public void applyOption(int option) {
        // sortOption is stored before the thread starts so that CouponRefreshTask reads the new
        // value; the regrouping runs off the main thread, and every call starts a new thread.
        sortOption = option;
        exitSelectionMode();
        new Thread(new CouponRefreshTask(this, false, 1)).start();
    }

    /** Hides the option buttons and shows the list in full again. */
    public void exitSelectionMode() {
        binding.firstModeView.setVisibility(View.GONE);
        binding.secondModeView.setVisibility(View.GONE);
        binding.thirdModeView.setVisibility(View.GONE);
        binding.fourthModeView.setVisibility(View.GONE);
        binding.fifthModeView.setVisibility(View.GONE);
        binding.sixthModeView.setVisibility(View.GONE);
        binding.couponRecycler.setAlpha(1.0f);
        // Every section must be an app.coupon.ui.CouponsAdapter, or the cast throws; clearing
        // selecting in each section ends the per-row selection state together with the
        // fragment-wide one.
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            ((CouponsAdapter) adapter.getSection(i)).selecting = false;
        }
        // The flag is cleared before refreshSelectionUi so that the option buttons end up
        // unclickable as well as hidden.
        selectionMode = false;
        refreshSelectionUi();
    }

    /** The option buttons take clicks while the options are open. */
    public void refreshSelectionUi() {
        // Every option button follows the one flag, so all six are either clickable or not.
        binding.firstModeView.setClickable(selectionMode);
        binding.secondModeView.setClickable(selectionMode);
        binding.thirdModeView.setClickable(selectionMode);
        binding.fourthModeView.setClickable(selectionMode);
        binding.fifthModeView.setClickable(selectionMode);
        binding.sixthModeView.setClickable(selectionMode);
    }
}
