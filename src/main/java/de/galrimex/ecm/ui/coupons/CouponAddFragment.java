/*
 * Coupon form. onCreateView builds the binding, reads the scan code, scan type and coupon code
 * arguments, and fills the form from the stored coupon, from a scan handed in, or with defaults
 * running from today to one month ahead. Clicks go to CouponAddClickListener kinds 0 to 4, date
 * choices come back through the two date listeners into startDate and endDate, and a camera scan
 * writes the code and its format into the form. Title suggestions and favourite shops arrive
 * through CouponAddObserver, and saveCoupon reads the form and writes the coupon.
 */
package de.galrimex.ecm.ui.coupons;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import app.barcode.ui.FragmentMenuHandler;
import app.community.EndDateSetListener;
import app.community.StartDateSetListener;
import app.coupon.CouponWriteTask;
import app.coupon.ShopInfo;
import app.coupon.ui.CouponAddClickListener;
import app.coupon.ui.CouponAddFragmentArgs;
import app.coupon.ui.CouponAddObserver;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adds a coupon or edits the one named by ArgumentCouponCode: EAN code (typed or scanned, with
 * its code type), title with suggestions, shop, start and end date, value and value type, and
 * whether it can be used again. "Save and next" keeps the screen open, "save" closes it.
 */
public class CouponAddFragment extends Fragment {
    public CouponAddBinding binding;
    public MainViewModel viewModel;
    /** The coupon being edited, null when a new one is added. */
    public Coupon editCoupon;
    /**
     * Shops offered in the shop field; saveCoupon matches the typed name against them to find
     * shopId.
     */
    public List shops = new ArrayList<ShopInfo>();
    /**
     * Both dates begin as now. onCreateView moves endDate one month ahead, and saveCoupon keeps
     * only their day parts, with fixed times.
     */
    public final Calendar startDate = Calendar.getInstance();
    public final Calendar endDate = Calendar.getInstance();
    /**
     * Default code type for a typed-in code; a scan, a scan argument or the edited coupon
     * overwrites it.
     */
    public String scanType = "EAN_13";
    /**
     * Filled from the database thread with postValue and observed on the main thread by
     * CouponAddObserver kind 1.
     */
    private final MutableLiveData<List<ShopInfo>> shopList = new MutableLiveData<>();

    public final DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(1, this);
    public final DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(1, this);
    /**
     * Registered in the field initializer, before the fragment is created, as the result API
     * requires; ScanNavAction and the scan button launch it.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
        ScanIntentResult scan = (ScanIntentResult) result;
        // A cancelled scan returns null contents and leaves the form unchanged.
        if (scan.getContents() != null) {
            binding.codeInput.setText(scan.getContents());
            // The scan's format name replaces the code type that is shown and saved.
            scanType = scan.getFormatName();
            binding.codeTypeText.setText(scanType);
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new CouponAddBinding(inflater.inflate(R.layout.fragment_coupon_add, container, false));
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Arguments are copied only when a bundle exists.
        CouponAddFragmentArgs args = new CouponAddFragmentArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            args.arguments.put("ArgumentScanCode", bundle.getString("ArgumentScanCode"));
            args.arguments.put("ArgumentScanType", bundle.getString("ArgumentScanType"));
            args.arguments.put("ArgumentCouponCode", bundle.getString("ArgumentCouponCode"));
        }
        // The default end date is a month from today, and Calendar clamps the day, so 31 January
        // gives the last day of February. An edited coupon's stored end date replaces it.
        endDate.add(Calendar.MONTH, 1);
        if (args.getCouponCode() != null) {
            // The lookup may return null; the form then behaves as it does for a new coupon.
            editCoupon = viewModel.getCoupon(args.getCouponCode());
        }
        if (editCoupon != null) {
            binding.codeInput.setText(editCoupon.eanCode);
            // The code cannot be changed in edit mode; saveCoupon still writes the field's text
            // back as eanCode.
            binding.codeInput.setEnabled(false);
            scanType = editCoupon.eanCodeType;
            binding.nameInput.setText(editCoupon.title);
            if (editCoupon.startDate != null) startDate.setTimeInMillis(editCoupon.startDate.getTimeInMillis());
            if (editCoupon.endDate != null) endDate.setTimeInMillis(editCoupon.endDate.getTimeInMillis());
            // The value is shown through String.valueOf, so a stored 5 appears as 5.0.
            binding.valueInput.setText(String.valueOf(editCoupon.factorValue));
            int[] typeButtons = {R.id.add_type_fach, R.id.add_type_extra, R.id.add_type_euro, R.id.add_type_percent};
            // factorType 1 to 4 maps to the fach, extra, euro and percent buttons in that order;
            // any other value leaves the toggle unchecked.
            if (editCoupon.factorType >= 1 && editCoupon.factorType <= 4) {
                binding.typeToggle.check(typeButtons[editCoupon.factorType - 1]);
            }
            binding.reusableSwitch.setChecked(editCoupon.isReusable);
        } else if (args.getScanCode() != null) {
            binding.codeInput.setText(args.getScanCode());
            scanType = args.getScanType();
        }
        // Shows whichever type the branches above left, or the EAN_13 default.
        binding.codeTypeText.setText(scanType);
        showDates();

        binding.buttonStartDate.setOnClickListener(new CouponAddClickListener(this, 0));
        binding.buttonEndDate.setOnClickListener(new CouponAddClickListener(this, 1));
        binding.saveNextButton.setOnClickListener(new CouponAddClickListener(this, 2));
        binding.saveCloseButton.setOnClickListener(new CouponAddClickListener(this, 3));
        binding.scanButton.setOnClickListener(new CouponAddClickListener(this, 4));

        ((LiveData<List<String>>) viewModel.couponRepository.secondary).observe(getViewLifecycleOwner(), new CouponAddObserver(this, 0));
        // Favourite shops reach CouponAddObserver kind 1 through shopList, while the title
        // suggestions above use kind 0 on the repository's secondary LiveData.
        shopList.observe(getViewLifecycleOwner(), new CouponAddObserver(this, 1));
        // Favourite shops are loaded off the main thread and posted to shopList.
        ECMDatabase.databaseExecutor.execute(() -> shopList.postValue(viewModel.shopRepository.loadFavoriteShops(-1)));

        // Menu handler kind 2 lives while the view is resumed; ScanNavAction kind 3 reaches this
        // fragment through the handler's fragment field.
        requireActivity().addMenuProvider(new FragmentMenuHandler(2, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return binding.root;
    }

    private void showDates() {
        setDateText(binding.buttonStartDate, startDate);
        setDateText(binding.buttonEndDate, endDate);
    }

    public static void setDateText(Button button, Calendar calendar) {
        // A new formatter per call gives a two-digit day and month and a four-digit year,
        // separated by dots.
        button.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar.getTime()));
    }

    /** Code, title and value must be filled in. */
    public boolean validateInput() {
        // Empty fields give a long toast and false. Only emptiness is checked here, and the value
        // text must also parse as a number for saveCoupon.
        if (binding.codeInput.getText() == null || binding.codeInput.getText().length() == 0
                || binding.nameInput.getText().length() == 0
                || binding.valueInput.getText() == null || binding.valueInput.getText().length() == 0) {
            Toast.makeText(requireContext(), R.string.coupon_fields_missing, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** Writes the form as the coupon with this code: a new row, or the edited coupon's row. */
    public void saveCoupon(String code) {
        // Edit mode changes the loaded coupon in place and passes it to updateCoupon; a new coupon
        // goes to CouponWriteTask instead.
        Coupon coupon = editCoupon != null ? editCoupon : new Coupon();
        coupon.eanCode = code;
        coupon.eanCodeType = scanType;
        coupon.title = binding.nameInput.getText().toString();
        Calendar start = (Calendar) startDate.clone();
        // Clones leave the form's calendars untouched. The start is set to 00:00:00 and the end to
        // 23:59:59, so the coupon covers whole days, while the millisecond field keeps its value.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Calendar end = (Calendar) endDate.clone();
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        coupon.startDate = start;
        coupon.endDate = end;
        // A comma is taken as the decimal separator, so 2,5 becomes 2.5.
        coupon.factorValue = Double.parseDouble(binding.valueInput.getText().toString().replace(',', '.'));
        int checked = binding.typeToggle.getCheckedButtonId();
        // An unchecked toggle gives factorType 0.
        coupon.factorType = checked == R.id.add_type_fach ? 1 : checked == R.id.add_type_extra ? 2
                : checked == R.id.add_type_euro ? 3 : checked == R.id.add_type_percent ? 4 : 0;
        coupon.isReusable = binding.reusableSwitch.isChecked();
        // -1 means no shop, and it stays when no shop name matches exactly.
        coupon.shopId = -1;
        String shopName = binding.shopInput.getText().toString();
        // The first shop with an equal name wins; the match is case-sensitive.
        for (Object shop : shops) {
            if (((ShopInfo) shop).name != null && ((ShopInfo) shop).name.equals(shopName)) {
                coupon.shopId = ((ShopInfo) shop).shopId;
                break;
            }
        }
        if (editCoupon != null) {
            viewModel.updateCoupon(coupon);
        } else {
            // The insert runs on the database executor with CouponWriteTask kind 0, so this method
            // returns before the row is written.
            ECMDatabase.databaseExecutor.execute(new CouponWriteTask(viewModel.couponRepository, coupon, 0));
        }
    }
}
