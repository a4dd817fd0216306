/*
 * Routes LiveData emissions to one of several screen handlers, chosen by the integer kind fixed at
 * construction. The target is cast to the fragment type that kind expects. Kinds 0 to 7 read the
 * fragment's view model, binding and adapter to update views, queue database writes or navigate.
 * Any other kind passes the value on to the target as an ObserverHost. Kind and target must be
 * paired correctly, or the first emission fails with a ClassCastException. Kind 5 also runs a Room
 * query and sorting directly inside onChanged before it fills the selection list.
 */
package app.barcode.ui;

import android.content.Context;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.tasks.DispatchAdapter;

import app.wrapper.TypedDelegate;

import app.core.ComparatorByValue;

import de.galrimex.ecm.helpers.CouponMatchConsumer;
import app.ui.listeners.ViewConsumer;

import app.multi.MultiHolder;

import app.coupon.Card;
import app.coupon.CouponCollector;
import app.coupon.CouponRepository;
import app.coupon.DefaultInitializer;
import app.coupon.EntityWriteRunnable;
import app.coupon.IntValueExtractor;
import app.coupon.ShopCouponEntry;
import app.coupon.ShopCouponRelation;
import app.coupon.StatusFlagUpdater;

import androidx.fragment.app.FragmentActivity;

import app.coupon.UrlEntry;

import de.galrimex.ecm.helpers.ObserverHost;

import app.couponlist.CouponResult;
import app.model.CouponItem;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.coupon.ui.CouponFormData;
import app.coupon.ui.CouponGroup;
import app.coupon.ui.CouponGroupAdapter;

import app.refresh.CouponRefreshTask;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.ecm.DateConverter;
import de.galrimex.ecm.helpers.DateUtils;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.cards.CardsAddFragment;
import de.galrimex.ecm.ui.community.CommunityStepThree;
import de.galrimex.ecm.ui.coupons.CouponsFragment;
import de.galrimex.ecm.ui.coupons.StatisticsFragment;
import de.galrimex.ecm.ui.home.CardSelectionFragment;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSection;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;
import de.galrimex.ecm.ui.imexport.ImportExportFragment;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Both fields are final and set only in the constructor, so one instance keeps a single role for
 * its lifetime.
 */
public final class ResultObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 7 have their own handlers, and every other
     * value goes to the default forwarding branch.
     */
    public final int kind;
    /**
     * Held as Object and cast on each emission to the fragment type, or to ObserverHost, that the
     * kind requires.
     */
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // The value's type also depends on kind: a Card, a list, a BillingVersion, or anything for
        // the default branch.
        switch (kind) {

            // Handles the result of a card lookup after the add/edit card screen submits. Mode 1
            // always writes with operation 1. Otherwise a null or unnamed card means no match was
            // found, so the fragment's card is written with operation 0. A match shows the
            // duplicate toast instead.
            case 0: {
                Card card = (Card) value;
                CardsAddFragment fragment = (CardsAddFragment) target;
                if (fragment.mode == 1) {
                    MainViewModel viewModel = fragment.viewModel;
                    Card entity = fragment.card;
                    TypedDelegate delegate = viewModel.cardRepository;
                    // getClass() here only forces a NullPointerException if cardRepository is
                    // null, before anything is queued.
                    delegate.getClass();
                    // The write is queued on the shared database executor, so navigateUp below
                    // runs without waiting for it to finish.
                    ECMDatabase.databaseExecutor.execute(new EntityWriteRunnable(delegate, entity, 1));
                } else if (card == null || card.name.isEmpty()) {
                    MainViewModel viewModel = fragment.viewModel;
                    Card entity = fragment.card;
                    TypedDelegate delegate = viewModel.cardRepository;
                    delegate.getClass();
                    ECMDatabase.databaseExecutor.execute(new EntityWriteRunnable(delegate, entity, 0));
                } else {
                    // Duration 1 is Toast.LENGTH_LONG; nothing is written in this branch.
                    Toast.makeText(fragment.requireActivity(), R.string.cards_duplicate, 1).show();
                }
                // Reached from all three branches, so the screen closes even after a duplicate
                // warning.
                androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigateUp();
                break;
            }
            // Fills the store field's suggestions. An empty result skips setAdapter, so any
            // suggestions set earlier stay in place.
            case 1: {
                List<String> result = (List<String>) value;
                CommunityStepThree fragment = (CommunityStepThree) target;
                fragment.getClass();
                if (!result.isEmpty()) {
                    FragmentActivity host = fragment.activity;
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(host, android.R.layout.simple_dropdown_item_1line, result);
                    ((AutoCompleteTextView) fragment.binding.storeInput).setAdapter(adapter);
                }
                break;
            }
            // Shows or hides the coupon list with its chips and options button, depending on
            // whether any coupons arrived. Visibility 8 is View.GONE and 0 is View.VISIBLE.
            case 2: {
                List<CouponItem> result = (List<CouponItem>) value;
                CouponsFragment fragment = (CouponsFragment) target;
                fragment.getClass();
                boolean empty = result.isEmpty();
                boolean isFirstFetch = true;
                if (empty) {
                    // The empty view is the only thing left visible, and the chip group is also
                    // disabled so its filters can't act on an empty list.
                    fragment.binding.couponRecycler.setVisibility(8);
                    fragment.binding.chipGroup.setVisibility(8);
                    fragment.binding.optionsButton.setVisibility(8);
                    fragment.binding.emptyView.setVisibility(0);
                    fragment.binding.chipGroup.setEnabled(false);
                } else {
                    fragment.binding.couponRecycler.setVisibility(0);
                    fragment.binding.chipGroup.setVisibility(0);
                    fragment.binding.optionsButton.setVisibility(0);
                    fragment.binding.emptyView.setVisibility(8);
                    fragment.binding.chipGroup.setEnabled(true);
                }

                // The list is stored on the fragment before the refresh task starts, so the task
                // works on this emission's data.
                fragment.coupons = result;
                result.forEach(new DefaultInitializer(1));
                // isFirstFetch stays true only while the fragment has no lastResult. Once a result
                // exists, every later emission passes false to the refresh task.
                if (fragment.lastResult != null) {
                    isFirstFetch = false;
                }

                // Runs off the main thread
                CouponRefreshTask refreshTask = new CouponRefreshTask(fragment, isFirstFetch, 1);
                // Each emission starts a new thread; nothing here waits for or cancels an earlier
                // one.
                new Thread(refreshTask).start();
                break;
            }
            // Builds the statistics list by grouping redemption rows into cards per shop and day.
            // An empty result leaves the screen instead of showing an empty list.
            case 3: {
                List<ShopCouponRelation> result = (List<ShopCouponRelation>) value;
                StatisticsFragment fragment = (StatisticsFragment) target;
                fragment.getClass();

                if (result.size() == 0) {
                    androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).popBackStack();
                    break;
                }
                ArrayList<CouponGroup> groups = new ArrayList<>();
                Calendar currentDate = Calendar.getInstance();
                CouponGroup group = new CouponGroup();
                // A shop id of -1 together with a date one year ahead guarantees that the first
                // row starts a new group.
                int currentShopId = -1;
                currentDate.add(Calendar.YEAR, 1);
                for (int i = 0; i < result.size(); i++) {
                    // A new group starts when day or shop changes
                    if (!DateUtils.isSameDay(currentDate, result.get(i).cashDate) || currentShopId != result.get(i).shopId) {
                        // The placeholder group from before the loop has null items and is skipped
                        // here. Only groups that gathered at least one item are kept.
                        if (group.items != null && group.items.size() > 0) {
                            groups.add(group);
                        }
                        group = new CouponGroup();
                        group.items = new ArrayList<>();
                        group.date = result.get(i).cashDate;
                        // The group title is the shop's name, so getShopById is expected to return
                        // a shop for every row's shopId.
                        group.title = fragment.viewModel.getShopById(result.get(i).shopId).name;

                        int cardId = result.get(i).cardId;
                        // A cardId of -1 or below means no card was used. An id whose card is no
                        // longer found also gets an empty note.
                        if (cardId > -1) {
                            Card card = fragment.viewModel.getCardById(cardId);
                            if (card != null) {
                                group.note = card.name;
                            } else {
                                group.note = "";
                            }
                        } else {
                            group.note = "";
                        }
                    }
                    CouponFormData data = new CouponFormData();

                    // Rows whose coupon can no longer be found add no item. They also leave
                    // currentShopId and currentDate unchanged.
                    Coupon coupon = fragment.viewModel.getCoupon(result.get(i).couponCode);

                    if (coupon != null) {
                        data.label = "";
                        // The label prefix depends on factorType. Example: type 4 with factorValue
                        // 15.7 gives "15% - " plus the title, because the int cast truncates.
                        // Types other than 1 to 4 keep the empty label.
                        if (coupon.factorType == 1) {
                            String rabatt = "" + String.valueOf((int) coupon.factorValue);
                            data.label = rabatt + " fach - " + coupon.title;
                        } else if (coupon.factorType == 2) {
                            String rabatt = "" + String.valueOf((int) coupon.factorValue);
                            data.label = rabatt + " Extra - " + coupon.title;
                        } else if (coupon.factorType == 3) {
                            data.label = "€ - " + coupon.title;
                        } else if (coupon.factorType == 4) {
                            String rabatt = "" + String.valueOf((int) coupon.factorValue);
                            data.label = rabatt + "% - " + coupon.title;
                        }
                        data.code = coupon.eanCode;
                        data.date = result.get(i).cashDate;
                        data.source = coupon.couponSource;
                        // Coupons saved through the add form or the multi-import have no source;
                        // a report sends it empty.
                        if (data.source == null) {
                            data.source = "";
                        }
                        data.endDate = coupon.endDate;
                        data.title = coupon.title;
                        data.coupon = coupon;
                        data.redeemed = result.get(i).isPartnerPayed;
                        group.items.add(data);
                        // The comparison keys advance only here, after an item was added, so the
                        // next row is grouped against this row.
                        currentShopId = result.get(i).shopId;
                        currentDate = result.get(i).cashDate;
                    }
                }
                // The last group is added without the size check used inside the loop. The first
                // row always opens a group, so items is non-null here.
                groups.add(group);

                MainViewModel viewModel = fragment.viewModel;
                // The adapter is rebuilt from scratch on every emission, with a DispatchAdapter
                // bound to this fragment as its listener.
                DispatchAdapter listener = new DispatchAdapter(15, fragment);
                FragmentActivity context = fragment.requireActivity();
                CouponGroupAdapter adapter = new CouponGroupAdapter(groups, viewModel, listener, context);
                ((RecyclerView) fragment.binding.recyclerView).setAdapter(adapter);
                break;
            }
            // Offers the user's cards plus an extra first entry for continuing without a card.
            case 4: {
                List<Card> result = (List<Card>) value;
                CardSelectionFragment fragment = (CardSelectionFragment) target;
                fragment.getClass();
                Card card = new Card();
                // Id -1 matches the value that the other branches treat as "no card".
                card.id = -1;
                card.name = "ohne Karte weiter";
                card.code = "ohne Karte weiter";
                card.type = "CODE128";
                // Inserts into the emitted list itself rather than into a copy, before handing it
                // to the adapter.
                result.add(0, card);
                fragment.adapter.submitList(result);
                break;
            }
            // Rebuilds the coupon selection sections for the fragment's shop and card. Only the
            // nullness of the BillingVersion is used here.
            case 5: {
                MainViewModel.BillingVersion result = (MainViewModel.BillingVersion) value;
                CouponSelectionFragment fragment = (CouponSelectionFragment) target;
                // Clearing happens first, so a null result leaves the list empty, while the
                // preselection step below still runs.
                fragment.adapter.clearSections();
                fragment.adapter.notifyDataSetChanged();
                if (result != null) {
                    MainViewModel viewModel = fragment.viewModel;
                    // maxCoupons limits both the SQL query below and the getCoupons call that
                    // follows it.
                    int maxCoupons = viewModel.getSettings().getMaxCoupons();
                    int shopId = fragment.shopId;
                    int cardId = fragment.cardId;
                    long shopIdLong = shopId;
                    MultiHolder repo = viewModel.couponRepository;
                    repo.getClass();
                    Calendar now = Calendar.getInstance();
                    Calendar endOfToday = Calendar.getInstance();
                    // Despite the name, this holds today's date at 00:00:00.000. It becomes the lower
                    // bound for EndDate.
                    endOfToday.set(endOfToday.get(Calendar.YEAR), endOfToday.get(Calendar.MONTH), endOfToday.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    endOfToday.set(Calendar.MILLISECOND, 0);
                    long nowTs = now.getTime().getTime();
                    long startOfTodayTs = endOfToday.getTime().getTime();
                    CouponRepository couponDao = (CouponRepository) repo.primary;
                    couponDao.getClass();
                    // Coupons of the shop that are valid today
                    RoomSQLiteQuery couponQuery = RoomSQLiteQuery.acquire("SELECT * FROM coupon_table WHERE EndDate >= ? AND StartDate < ? AND ID_Shop = ? LIMIT ?", 4);
                    couponQuery.bindLong(1, startOfTodayTs);
                    couponQuery.bindLong(2, nowTs);
                    couponQuery.bindLong(3, shopIdLong);
                    couponQuery.bindLong(4, maxCoupons);
                    RoomDatabase couponDatabase = (ECMDatabase_Impl) couponDao.dataSource;
                    // Room's check: this throws if called on the main thread unless the database
                    // allows main-thread queries.
                    couponDatabase.assertNotMainThread();
                    // The two cursor passes and fillCouponInfo run inside one transaction, so they
                    // read a consistent snapshot.
                    couponDatabase.beginTransaction();
                    ArrayList<CouponResult> arrayList;
                    try {
                        Cursor couponCursor = DBUtil.query(couponDatabase, couponQuery, true, null);
                        try {
                            int eanCodeColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "EanCode");
                            int eanCodeTypeColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "EanCodeType");
                            int startDateColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "StartDate");
                            int endDateColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "EndDate");
                            int shopIdColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "ID_Shop");
                            int factorValueColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "FactorValue");
                            int factorTypeColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "FactorType");
                            int titleColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "Title");
                            int overMoneyColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "OverMoney");
                            int reusableColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "isReusable");
                            int countReusedColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "CountReused");
                            int couponSourceColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "couponSource");
                            int ratingPositiveColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "ratingPositive");
                            int ratingNegativeColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "ratingNegative");
                            int ratingUserColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "ratingUser");
                            int ratingHasChangedColumn = CursorUtil.getColumnIndexOrThrow(couponCursor, "ratingHasChanged");
                            // First pass: gathers each distinct non-null title as a key with a
                            // null value. fillCouponInfo then fills the map, and the second pass
                            // reads ShopCouponEntry values out of it by title.
                            androidx.collection.ArrayMap entriesByTitle = new androidx.collection.ArrayMap(0);
                            while (couponCursor.moveToNext()) {
                                String title = couponCursor.isNull(titleColumn) ? null : couponCursor.getString(titleColumn);
                                if (title != null) {
                                    entriesByTitle.put(title, null);
                                }
                            }
                            // Rewinds to before the first row, so the second moveToNext loop
                            // visits every row again.
                            couponCursor.moveToPosition(-1);
                            couponDao.fillCouponInfo(entriesByTitle);
                            int count = couponCursor.getCount();
                            arrayList = new ArrayList<>(count);
                            while (couponCursor.moveToNext()) {
                                CouponResult row = new CouponResult();
                                Coupon rowCoupon;
                                // A row counts as having no coupon only when every mapped column
                                // is null. A single non-null column builds a Coupon.
                                if (couponCursor.isNull(eanCodeColumn) && couponCursor.isNull(eanCodeTypeColumn) && couponCursor.isNull(startDateColumn) && couponCursor.isNull(endDateColumn) && couponCursor.isNull(shopIdColumn) && couponCursor.isNull(factorValueColumn) && couponCursor.isNull(factorTypeColumn) && couponCursor.isNull(titleColumn) && couponCursor.isNull(overMoneyColumn) && couponCursor.isNull(reusableColumn) && couponCursor.isNull(countReusedColumn) && couponCursor.isNull(couponSourceColumn) && couponCursor.isNull(ratingPositiveColumn) && couponCursor.isNull(ratingNegativeColumn) && couponCursor.isNull(ratingUserColumn) && couponCursor.isNull(ratingHasChangedColumn)) {
                                    rowCoupon = null;
                                } else {
                                    Coupon readCoupon = new Coupon();
                                    if (couponCursor.isNull(eanCodeColumn)) {
                                        readCoupon.eanCode = null;
                                    } else {
                                        readCoupon.eanCode = couponCursor.getString(eanCodeColumn);
                                    }
                                    if (couponCursor.isNull(eanCodeTypeColumn)) {
                                        readCoupon.eanCodeType = null;
                                    } else {
                                        readCoupon.eanCodeType = couponCursor.getString(eanCodeTypeColumn);
                                    }
                                    // Null timestamps are passed to DateConverter as null rather
                                    // than as 0.
                                    readCoupon.startDate = DateConverter.fromTimestamp(couponCursor.isNull(startDateColumn) ? null : Long.valueOf(couponCursor.getLong(startDateColumn)));
                                    readCoupon.endDate = DateConverter.fromTimestamp(couponCursor.isNull(endDateColumn) ? null : Long.valueOf(couponCursor.getLong(endDateColumn)));
                                    // Numeric columns are read without null checks, so a NULL
                                    // there comes back as 0 from the cursor.
                                    readCoupon.shopId = couponCursor.getInt(shopIdColumn);
                                    readCoupon.factorValue = couponCursor.getDouble(factorValueColumn);
                                    readCoupon.factorType = couponCursor.getInt(factorTypeColumn);
                                    if (couponCursor.isNull(titleColumn)) {
                                        readCoupon.title = null;
                                    } else {
                                        readCoupon.title = couponCursor.getString(titleColumn);
                                    }
                                    readCoupon.overMoney = couponCursor.getDouble(overMoneyColumn);
                                    // Booleans are stored as integers, and any non-zero value
                                    // reads as true.
                                    readCoupon.isReusable = couponCursor.getInt(reusableColumn) != 0;
                                    readCoupon.countReused = couponCursor.getInt(countReusedColumn);
                                    if (couponCursor.isNull(couponSourceColumn)) {
                                        readCoupon.couponSource = null;
                                    } else {
                                        readCoupon.couponSource = couponCursor.getString(couponSourceColumn);
                                    }
                                    readCoupon.ratingPositive = couponCursor.getInt(ratingPositiveColumn);
                                    readCoupon.ratingNegative = couponCursor.getInt(ratingNegativeColumn);
                                    readCoupon.ratingUser = couponCursor.getInt(ratingUserColumn);
                                    readCoupon.ratingHasChanged = couponCursor.getInt(ratingHasChangedColumn) != 0;
                                    rowCoupon = readCoupon;
                                }
                                String rowTitle = couponCursor.isNull(titleColumn) ? null : couponCursor.getString(titleColumn);
                                // Rows without a title, or whose title fillCouponInfo left unset,
                                // get a null entry.
                                ShopCouponEntry shopCouponEntry = rowTitle != null ? (ShopCouponEntry) entriesByTitle.get(rowTitle) : null;
                                row.coupon = rowCoupon;
                                row.entry = shopCouponEntry;
                                arrayList.add(row);
                            }
                            // Only reached after both passes completed. If any step throws, the
                            // transaction ends without being marked successful and is rolled back.
                            couponDatabase.setTransactionSuccessful();
                        } catch (Throwable th) {
                            couponCursor.close();
                            couponQuery.release();
                            throw th;
                        }
                        couponCursor.close();
                        couponQuery.release();
                    } catch (Throwable th) {
                        // endTransaction() runs on both the failure and the success path. setTransactionSuccessful() is only reached
                        // when every row was read.
                        couponDatabase.endTransaction();
                        throw th;
                    }
                    // Success path: the transaction is committed here, and all further work runs
                    // outside it.
                    couponDatabase.endTransaction();
                    // A second source of coupons, limited by the same maxCoupons, is merged into
                    // the query results via CouponCollector only when it returned anything.
                    ArrayList result2 = repo.getCoupons(maxCoupons, -1L);
                    if (result2.size() > 0) {
                        result2.forEach(new CouponCollector(arrayList, 1));
                    }
                    arrayList.forEach(new DefaultInitializer(0));
                    // Both sorts use List.sort, which is stable. After the second sort, items with
                    // equal IntValueExtractor(0) keys keep the order from the first sort.
                    arrayList.sort(new ComparatorByValue(2));
                    arrayList.sort(Comparator.comparingInt(new IntValueExtractor(0)));
                    Calendar today = Calendar.getInstance();
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.add(Calendar.DATE, 1);
                    List<CouponSection> sections = new ArrayList<>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        // The atomic objects act as mutable holders that the forEach consumers
                        // below can update from inside a lambda-like callback.
                        AtomicInteger usedCardId = new AtomicInteger(-1);
                        AtomicBoolean usedInCard = new AtomicBoolean(false);
                        AtomicBoolean show = new AtomicBoolean(true);
                        String myEan = arrayList.get(i).coupon.eanCode;
                        // Looks up the coupon's existing relations for this EAN at this shop;
                        // these decide whether it is shown and which card used it.
                        ArrayList relations = viewModel.shopCouponRepository.getRelationsByCoupon(myEan, shopId);
                        // cardId -1 means no card was chosen: CouponMatchConsumer can then hide
                        // the coupon or record the card that used it. With a card chosen,
                        // StatusFlagUpdater checks the relations against that card instead.
                        if (cardId == -1) {
                            if (relations.size() > 0) {
                                relations.forEach(new CouponMatchConsumer(show, 3, usedCardId));
                            }
                        } else if (relations.size() > 0) {
                            relations.forEach(new StatusFlagUpdater(usedInCard, cardId, show));
                        }
                        if (show.get()) {
                            // The title is trimmed and lower-cased in the default locale, and
                            // compared the same way against the last section's title below.
                            String title = arrayList.get(i).coupon.title.trim().toLowerCase(Locale.getDefault());
                            Coupon coupon = arrayList.get(i).coupon;
                            CouponSelectionFragment.CouponSelectionView couponSelector = new CouponSelectionFragment.CouponSelectionView();
                            couponSelector.eanCode = coupon.eanCode;
                            couponSelector.eanCodeType = coupon.eanCodeType;
                            couponSelector.endDate = coupon.endDate;
                            couponSelector.startDate = coupon.startDate;
                            couponSelector.factorType = coupon.factorType;
                            couponSelector.shopId = coupon.shopId;
                            couponSelector.factorValue = coupon.factorValue;
                            couponSelector.overMoney = coupon.overMoney;
                            couponSelector.title = coupon.title;
                            couponSelector.couponSource = coupon.couponSource;
                            couponSelector.checked = false;
                            couponSelector.visible = true;
                            couponSelector.ratingPositive = coupon.ratingPositive;
                            couponSelector.ratingNegative = coupon.ratingNegative;
                            couponSelector.ratingUser = coupon.ratingUser;
                            couponSelector.usedOnCard = false;
                            couponSelector.expiresToday = false;
                            couponSelector.expiresTomorrow = false;
                            couponSelector.usedByCard = "";
                            // A card name is shown only when browsing without a card. With a card
                            // chosen, only the usedOnCard flag is set.
                            if (cardId == -1 && usedCardId.get() > -1) {
                                couponSelector.usedByCard = viewModel.cardRepository.getCardName(usedCardId.get());
                            } else if (cardId > -1 && usedInCard.get()) {
                                couponSelector.usedOnCard = true;
                            }
                            // Expiry is compared by calendar day, not by time. A coupon ending
                            // today at 23:59 still counts as expiring today.
                            if (DateUtils.isSameDay(today, arrayList.get(i).coupon.endDate)) {
                                couponSelector.expiresToday = true;
                            }
                            if (DateUtils.isSameDay(tomorrow, arrayList.get(i).coupon.endDate)) {
                                couponSelector.expiresTomorrow = true;
                            }
                            // Coupons with the same title share one section
                            if (sections.size() > 0 && sections.get(sections.size() - 1).title.toLowerCase(Locale.getDefault()).trim().equals(title)) {
                                ArrayList<CouponSelectionFragment.CouponSelectionView> items = sections.get(sections.size() - 1).items;
                                if (items != null) {
                                    // From the fourth coupon in a section onward, the new item is
                                    // hidden. Because the items are re-sorted after each add, a
                                    // hidden item need not end up last.
                                    if (items.size() >= 3) {
                                        couponSelector.visible = false;
                                    }
                                    items.add(couponSelector);
                                    items.sort(new ComparatorByValue(1));
                                }
                            } else {
                                ArrayList<CouponSelectionFragment.CouponSelectionView> items = new ArrayList<>();
                                items.add(couponSelector);
                                CouponSection section = new CouponSection();
                                section.title = arrayList.get(i).coupon.title;
                                section.items = items;
                                sections.add(section);
                            }
                        }
                    }
                    // Sections are handed on only after all of them are built, so merging above
                    // always sees the complete list.
                    sections.forEach(new ViewConsumer(1, fragment));
                    fragment.adapter.notifyDataSetChanged();
                }

                // Runs whether or not the result was null. For every section and every preselected
                // code, ViewConsumer(3, code) is applied to that section's items.
                String[] preselectedCodes = fragment.selectedCouponIds;
                if (preselectedCodes != null && preselectedCodes.length > 0) {
                    int i = 0;
                    while (true) {
                        // The loop exits only when i reaches the section count, so even with zero
                        // sections the adapter is refreshed and the action buttons are updated
                        // once.
                        if (i >= fragment.adapter.getSectionCount()) {
                            fragment.adapter.notifyDataSetChanged();
                            fragment.updateActionButtons();
                            break;
                        } else {
                            CouponListAdapter sectionAdapter = (CouponListAdapter) fragment.adapter.getSection(i);
                            for (String eanCode : fragment.selectedCouponIds) {
                                sectionAdapter.getClass();
                                ViewConsumer consumer = new ViewConsumer(3, eanCode);
                                sectionAdapter.items.forEach(consumer);
                            }
                            i++;
                        }
                    }
                }
                break;
            }
            // Adjusts the import/export screen to the billing tier. The enum is compared by
            // reference, so any value other than PRO, including null, hides every pro-only card
            // and control.
            case 6: {
                MainViewModel.BillingVersion result = (MainViewModel.BillingVersion) value;
                MainViewModel.BillingVersion pro = MainViewModel.BillingVersion.PRO;
                ImportExportFragment fragment = (ImportExportFragment) target;
                if (result == pro) {
                    ((MaterialCardView) fragment.binding.upgradeCard).setVisibility(8);
                } else {
                    ((MaterialCardView) fragment.binding.proFeatureCard).setVisibility(8);
                    ((MaterialCardView) fragment.binding.proExtraCard).setVisibility(8);
                    MaterialCardView btn = (MaterialCardView) fragment.binding.proOptionsCard;
                    btn.setVisibility(8);
                    fragment.binding.proOptionsTitle.setVisibility(8);
                    ((CheckBox) fragment.binding.proOptionsCheckBox).setVisibility(8);
                    fragment.binding.proOptionsDivider.setVisibility(8);
                    ((TextView) fragment.binding.proOptionsText).setVisibility(8);
                }
                break;
            }
            // Shows the URL entries. A new adapter is built on every emission, and the fragment
            // keeps both the adapter and the list for later use.
            case 7: {
                List<UrlEntry> result = (List<UrlEntry>) value;
                ImportUrlBrowserFragment fragment = (ImportUrlBrowserFragment) target;
                Context context = fragment.requireContext();
                DispatchAdapter listener = fragment.listener;
                app.coupon.imports.UrlListAdapter adapter = new app.coupon.imports.UrlListAdapter(context, result, listener);
                fragment.adapter = adapter;
                app.coupon.imports.UrlListAdapter urlListAdapter = fragment.adapter;
                // The list is also submitted after being passed to the constructor, so the adapter
                // receives it by both routes.
                urlListAdapter.submitList(result);
                RecyclerView recyclerView = fragment.binding.recyclerView;
                recyclerView.setAdapter(fragment.adapter);
                fragment.urlEntries = result;
                break;
            }
            // Any kind without a case here needs a target that implements ObserverHost, which then
            // receives the raw value.
            default:
                ((ObserverHost) target).onValue(value);
                break;
        }
    }
}
