/*
 * Builds one new Coupon from the scanned code and type passed in the arguments, and shows the form
 * that fills in its remaining fields. onCreateView creates the coupon before it wires
 * MultiImportClickListener kinds 0 to 3 to the date, save and scan buttons, because those
 * listeners and the scan callback write into it. The start and end calendars hold the chosen dates
 * and setDateText shows them; the date listeners keep a reference to this fragment. Titles come
 * from the repository's secondary LiveData and favourite shops from a background load, and both
 * reach MultiImportAddObserver on the main thread.
 */
package de.galrimex.ecm.ui.coupons;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import app.community.EndDateSetListener;
import app.community.StartDateSetListener;
import app.coupon.ShopInfo;
import app.coupon.ui.MultiImportAddFragmentArgs;
import app.coupon.ui.MultiImportAddObserver;
import app.coupon.ui.MultiImportClickListener;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fills in one code found by the multi-import (eanCode, eanType): title, shop, dates, value,
 * minimum, value type and reminder; saving returns to the multi-import list.
 */
public class MultiImportAddFragment extends Fragment {
    public MultiImportAddBinding binding;
    public MainViewModel viewModel;
    public Coupon coupon;
    public List shops = new ArrayList<ShopInfo>();
    /**
     * Both calendars start at the moment the fragment is created; onCreateView then moves the end
     * date forward.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    /**
     * Filled from the database executor with postValue, so its observer runs on the main thread.
     */
    private final MutableLiveData<List<ShopInfo>> shopList = new MutableLiveData<>();

    public final DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(2, this);
    public final DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(2, this);
    public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
        ScanIntentResult scan = (ScanIntentResult) result;
        // A cancelled scan gives null contents and leaves the code unchanged; a successful scan
        // replaces the code text, the coupon's code and its format name together.
        if (scan.getContents() != null) {
            binding.codeInput.setText(scan.getContents());
            coupon.eanCode = scan.getContents();
            coupon.eanCodeType = scan.getFormatName();
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new MultiImportAddBinding(inflater.inflate(R.layout.fragment_multi_import_add, container, false));
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        MultiImportAddFragmentArgs args = new MultiImportAddFragmentArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the values map stays empty, so the coupon takes whatever the
            // getters return for missing keys.
            args.values.put("eanCode", bundle.getString("eanCode"));
            args.values.put("eanType", bundle.getString("eanType"));
        }
        coupon = new Coupon();
        coupon.eanCode = args.getEanCode();
        coupon.eanCodeType = args.getEanType();
        binding.codeInput.setText(coupon.eanCode);
        // The end date defaults to one month after the start; Calendar clamps the day, so the 31st
        // becomes the last day of a shorter month.
        endCalendar.add(Calendar.MONTH, 1);
        showDates();

        binding.buttonStartDate.setOnClickListener(new MultiImportClickListener(this, 0));
        binding.buttonEndDate.setOnClickListener(new MultiImportClickListener(this, 1));
        binding.saveButton.setOnClickListener(new MultiImportClickListener(this, 2));
        binding.scanButton.setOnClickListener(new MultiImportClickListener(this, 3));

        ((LiveData<List<String>>) viewModel.couponRepository.secondary).observe(getViewLifecycleOwner(), new MultiImportAddObserver(this, 0));
        shopList.observe(getViewLifecycleOwner(), new MultiImportAddObserver(this, 1));
        // The shop query runs off the main thread because Room does not allow queries on it.
        ECMDatabase.databaseExecutor.execute(() -> shopList.postValue(viewModel.shopRepository.loadFavoriteShops(-1)));
        return binding.root;
    }

    private void showDates() {
        setDateText(binding.buttonStartDate, startCalendar);
        setDateText(binding.buttonEndDate, endCalendar);
    }

    /**
     * Formats as day.month.year, with a two-digit day and month and a four-digit year, in the
     * default locale; a new formatter is created for each call.
     */
    public static void setDateText(Button button, Calendar calendar) {
        button.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar.getTime()));
    }
}
