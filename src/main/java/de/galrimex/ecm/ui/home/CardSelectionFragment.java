/*
 * Shows the cards linked to one shop so the user can pick one, and keeps the chosen list option in
 * the default shared preferences. onCreateView has to run before onStart because it sets
 * viewModel: it fetches the activity-scoped MainViewModel, checks that each required view exists
 * in the inflated layout, and wires the RecyclerView adapter, the two radio buttons and a menu
 * provider. onStart then reads the shopID and shopName arguments, gathers the ids of the cards
 * related to the shop through the view model's repositories, and builds a Room query over
 * card_table for those ids. Its LiveData is observed with the view's lifecycle, so the list
 * follows later changes to the table.
 */
package de.galrimex.ecm.ui.home;

import app.tasks.DispatchAdapter;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

import android.preference.PreferenceManager;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.room.util.StringUtil;
import androidx.viewbinding.ViewBindings;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import app.coupon.BillingLogger;
import app.coupon.CouponCollector;
import app.coupon.EntityQueryCallable;
import app.coupon.SharedRequestHolder;

import app.coupon2.CardOptionListener;
import app.coupon2.CardSelectionFragmentArgs;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.CouponDiffCallback;
import app.barcode.ui.ItemListAdapter;
import app.barcode.ui.ResultObserver;

public class CardSelectionFragment extends Fragment {
    /**
     * Copied from the navigation arguments on each onStart; shopId picks the shop whose card
     * relations are loaded.
     */
    public int shopId;
    public String shopName;

    public MainViewModel viewModel;

    /**
     * Created once with the fragment and handed to each new ItemListAdapter, so a recreated view
     * reuses the same listener instance.
     */
    public final DispatchAdapter cardClickListener = new DispatchAdapter(17, this);
    public ItemListAdapter adapter;

    /**
     * Every required view is looked up before anything is wired, so a layout without one of them
     * fails here rather than later in onStart.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity owner = requireActivity();
        ViewModelStore store = owner.getViewModelStore();
        ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
        CreationExtras defaultExtras = owner.getDefaultViewModelCreationExtras();

        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        // Built from the activity's store, so the model outlives this fragment and is shared with
        // other code that uses the same activity store.
        ViewModelProvider provider =  new ViewModelProvider(store, factory, defaultExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        String canonicalName = modelClass.getQualifiedName();

        // A Kotlin class has no qualified name when it is local or anonymous, which is the case
        // the else branch rejects.
        if (canonicalName != null) {
            // The key has the same form as the default key ViewModelProvider.get(Class) uses, so
            // this returns the instance that call would return for the same activity.
            this.viewModel = (MainViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), MainViewModel.class);

            // Inflate the layout for this fragment
            View bindroot = this.getLayoutInflater().inflate(R.layout.card_selection, null, false);
            // missingId is moved forward before each lookup, so the exception at the end names the
            // first absent view; for example, if only sortRadio were missing, the message would
            // carry the resource name of sortRadio.
            int missingId = R.id.sortRadioListed;
            RadioButton sortListed = (RadioButton) ViewBindings.findChildViewById(bindroot, R.id.sortRadioListed);

            if (sortListed != null) {
                missingId = R.id.sortRadioNo;
                RadioButton radioButtonNo = (RadioButton) ViewBindings.findChildViewById(bindroot, R.id.sortRadioNo);
                if (radioButtonNo != null) {
                    missingId = R.id.divider;
                    if (ViewBindings.findChildViewById(bindroot, R.id.divider) != null) {
                        // The root must be a ConstraintLayout for this cast to pass; it is also
                        // the view returned.
                        ConstraintLayout root = (ConstraintLayout) bindroot;
                        missingId = R.id.sortRadio;
                        if ((RadioGroup) ViewBindings.findChildViewById(bindroot, R.id.sortRadio) != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(bindroot, R.id.recyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.introText;
                                if ((TextView) ViewBindings.findChildViewById(bindroot, R.id.introText) != null) {

                                    // Set up the recyclerView
                                    adapter = new ItemListAdapter(new CouponDiffCallback(1), cardClickListener, 1);
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
                                    // An orientation of 1 is DividerItemDecoration.VERTICAL,
                                    // matching the vertical LinearLayoutManager.
                                    recyclerView.addItemDecoration(new DividerItemDecoration(this.requireActivity(), 1));

                                    // Set sort option according to settings
                                    Context context = this.requireActivity();
                                    // Opening the default preferences name in mode 0 (private)
                                    // reads the same file as PreferenceManager's default
                                    // preferences.
                                    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
                                    // With nothing stored the value is 1 and the listed button is
                                    // checked; a stored 0 or any other value checks the other
                                    // button.
                                    int optionIndex = sharedPreferences.getInt("card_selection_option", 1);

                                    if (optionIndex == 1) {
                                        sortListed.setChecked(true);
                                    }
                                    else {
                                        radioButtonNo.setChecked(true);
                                    }

                                    // Set listeners
                                    sortListed.setOnCheckedChangeListener(new CardOptionListener(sharedPreferences, 0));
                                    radioButtonNo.setOnCheckedChangeListener(new CardOptionListener(sharedPreferences, 1));

                                    // Tying the provider to the view lifecycle owner removes the
                                    // menu entries when this view is destroyed.
                                    this.requireActivity().addMenuProvider(new FragmentMenuHandler(5, this), this.getViewLifecycleOwner());
                                    return root;
                                }
                            }
                        }
                    }
                }
            }

            // Reached whenever one of the lookups above returned null.
            throw new NullPointerException("Missing required view with ID: ".concat(bindroot.getResources().getResourceName(missingId)));
        }
        else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    /**
     * Runs on every start, so the arguments are parsed, the title set and a new observer
     * registered each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        Bundle arguments = this.getArguments();

        if (arguments != null) {
            CardSelectionFragmentArgs args = new CardSelectionFragmentArgs();
            // The class loader is set so that the bundle can be read with this class's loader.
            arguments.setClassLoader(CardSelectionFragmentArgs.class.getClassLoader());

            // Both keys must be present or an IllegalArgumentException is thrown; shopName, unlike
            // in CouponSelectionFragment, may hold null here.
            if (!arguments.containsKey("shopID")) {
                throw new IllegalArgumentException("Required argument \"shopID\" is missing and does not have an android:defaultValue");
            }

            int argShopId = arguments.getInt("shopID");
            HashMap values = args.arguments;
            values.put("shopID", argShopId);

            if (!arguments.containsKey("shopName")) {
                throw new IllegalArgumentException("Required argument \"shopName\" is missing and does not have an android:defaultValue");
            }

            values.put("shopName", arguments.getString("shopName"));

            this.shopId = args.getShopId();
            this.shopName = args.getShopName();

            // The cast needs the host to be MainActivity; another host would throw
            // ClassCastException.
            AppCompatActivity host = (MainActivity) this.requireActivity();

            if (host.getSupportActionBar() != null) {
                host.getSupportActionBar().setTitle(R.string.selectPassView);
            }

            MainViewModel model = viewModel;
            int shopId = this.shopId;

            // CouponCollector is applied to each relation and fills cardIds, which sets both the
            // placeholder count and the bind values below.
            ArrayList dataSource = model.shopCardRepository.getCardRelations(shopId);
            ArrayList<Integer> cardIds = new ArrayList<Integer>();

            dataSource.forEach(new CouponCollector(cardIds, 0));

            SharedRequestHolder dao = (SharedRequestHolder) model.cardRepository.target;

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("SELECT * FROM card_table where ID in(");
            int size = cardIds.size();
            StringUtil.appendPlaceholders(queryBuilder, size);
            // For three card ids the SQL becomes "SELECT * FROM card_table where ID in(?,?,?)"
            // with three arguments; for none it ends in "in()" and nothing is bound.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(queryBuilder.append(")").toString(), size);
            int index = 1;

            // SQLite parameters are numbered from 1, so ids fill slots 1..n in list order; a null
            // id is bound as SQL NULL.
            for (Integer cardId : cardIds) {
                if (cardId == null) {
                    statement.bindNull(index);
                }
                else
                {
                    statement.bindLong(index, cardId.intValue());
                }
                index++;
            }

            RoomDatabase database = (ECMDatabase_Impl) dao.primary;
            String tableName = "card_table";
            // The invalidation tracker reruns this callable whenever card_table changes (false
            // means no transaction), and the result reaches the observer while the view is at
            // least started.
            EntityQueryCallable callable = new EntityQueryCallable(dao, statement, 3);

            // Observe the cards linked to the shop
            database.getInvalidationTracker().createLiveData(new String[]{tableName}, false, callable).observe(this.getViewLifecycleOwner(), new ResultObserver(4, this));
        }
    }
}
