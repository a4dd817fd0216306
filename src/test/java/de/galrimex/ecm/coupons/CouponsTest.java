/*
 * Covers the coupon list screen. Coupons and cashings are seeded straight into coupon_table and
 * shop_coupon_relation with SQL, the list is opened and laid out, and the tests act on its rows,
 * filter chips, context menu, swipe callback and add button. They then check the database or the
 * navigation destination. Rows are found by their visible texts, so a row must be laid out before
 * it can be found. insertCoupon, openCoupons and rowOf are package-level so the other coupon tests
 * can reuse them.
 */
package de.galrimex.ecm.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The coupon list grouped by title, its filter chips, edit, swipe delete, reset, and the add button's limit. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CouponsTest {

    /**
     * One day in milliseconds, 86,400,000, used to place start and end dates around now.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void tearDown() throws Exception {
        AppRun.closeDatabase();
    }

    static void insertCoupon(String code, String title, int daysLeft) {
        // Start is one day before now and end is daysLeft days after, so the coupon is running;
        // for daysLeft 5 the end is now plus 432,000,000 ms. Every coupon gets shop 1, value 5,
        // FactorType 3 and zeroed ratings.
        long now = System.currentTimeMillis();
        AppRun.db().execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES (?, 'EAN_13', ?, ?, 1, 5, 3, ?, 0, 0, 0, 0, 0, 0, 0)",
                new Object[]{code, now - DAY, now + daysLeft * DAY, title});
    }

    static MainActivity openCoupons() {
        MainActivity activity = AppRun.start();
        AppRun.navigate(activity, R.id.nav_coupons, null);
        AppRun.settle();
        // Lays the recycler out after settling, so its rows exist as child views for rowOf and
        // AppRun.texts.
        AppRun.layout(activity.findViewById(R.id.coupons_recycler));
        return activity;
    }

    @Test
    public void groupsFilterResetSwipeDeleteAndEdit() throws Exception {
        // Shop 1 must exist because insertCoupon always uses ID_Shop 1.
        AppRun.db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        insertCoupon("4000000000011", "Kaffee", 5);
        insertCoupon("4000000000012", "Kaffee", 9);
        insertCoupon("4000000000023", "Brot", 7);
        // A cashing of the Brot coupon at shop 1 marks it as used, which is what gives its row the
        // reset menu.
        AppRun.db().execSQL("INSERT INTO shop_coupon_relation (SHOP_ID, COUPON_CODE, CARD_ID, CASH_DATE, isReusable, isPartnerPayed,"
                + " isSynced, mustDeleted) VALUES (1, '4000000000023', 0, ?, 0, 0, 0, 0)", new Object[]{System.currentTimeMillis()});
        MainActivity activity = openCoupons();
        RecyclerView list = activity.findViewById(R.id.coupons_recycler);
        ChipGroup chips = activity.findViewById(R.id.coupons_chip_group);
        // There is one chip per distinct title, alphabetical here, so chip 0 below is Brot.
        assertEquals(Arrays.asList("Brot", "Kaffee"), AppRun.texts(chips));
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("Brot", "Kaffee", "4000000000011", "4000000000012", "4000000000023")));

        // the used coupon's context menu resets it: its cashing goes
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        rowOf(list, "4000000000023").createContextMenu(menu);
        menu.performIdentifierAction(101, 0);
        AppRun.settle();
        // Resetting deletes the relation row and keeps the coupon.
        assertEquals(Collections.emptyList(), AppRun.rows("SELECT ID FROM shop_coupon_relation"));
        ContextMenuBuilder unused = new ContextMenuBuilder(activity);
        rowOf(list, "4000000000011").createContextMenu(unused);
        // A coupon with no cashing gets a context menu with no visible items.
        assertFalse(unused.hasVisibleItems());

        // the Brot chip off: its coupons leave the list
        ((Chip) chips.getChildAt(0)).setChecked(false);
        AppRun.settle();
        // Lays the list out again after the filter, so the children reflect the new data.
        List<String> shown = AppRun.texts(AppRun.layout(list));
        assertFalse(shown.toString(), shown.contains("4000000000023"));
        assertTrue(shown.contains("4000000000011"));

        // a swipe deletes the coupon of that row
        RecyclerView.ViewHolder row = list.getChildViewHolder(rowOf(list, "4000000000012"));
        swipeCallback(list).onSwiped(row, ItemTouchHelper.LEFT);
        AppRun.settle();
        // The filtered-out Brot coupon is still in the table; only the swiped Kaffee coupon
        // 4000000000012 is gone.
        assertEquals(Arrays.asList("4000000000011", "4000000000023"), AppRun.rows("SELECT EanCode FROM coupon_table ORDER BY EanCode"));

        // a tap edits the coupon
        rowOf(AppRun.layout(list), "4000000000011").performClick();
        AppRun.settle();
        assertEquals(R.id.nav_couponAddFragment, AppRun.currentDestination(activity));
        assertEquals("4000000000011", ((EditText) activity.findViewById(R.id.add_code_input)).getText().toString());
        // The edit form is filled from the stored coupon.
        assertEquals("Kaffee", ((EditText) activity.findViewById(R.id.add_name_input)).getText().toString());
    }

    @Test
    public void swipeInTheSecondGroupDeletesThatCoupon() throws Exception {
        AppRun.db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        // Inserting Brot first puts the Kaffee rows after the Brot group's rows, so a swipe that
        // resolved the wrong position would delete a different coupon.
        insertCoupon("4000000000023", "Brot", 7);
        insertCoupon("4000000000011", "Kaffee", 5);
        insertCoupon("4000000000012", "Kaffee", 9);
        MainActivity activity = openCoupons();
        RecyclerView list = activity.findViewById(R.id.coupons_recycler);
        // both groups selected: Brot first, then Kaffee; both titles still show in the list
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("Brot", "Kaffee")));

        // the first Kaffee coupon, the second group's first row, is the one deleted
        RecyclerView.ViewHolder row = list.getChildViewHolder(rowOf(list, "4000000000011"));
        swipeCallback(list).onSwiped(row, ItemTouchHelper.LEFT);
        AppRun.settle();
        // Only 4000000000011 is gone; its Kaffee neighbour and the Brot coupon stay.
        assertEquals(Arrays.asList("4000000000012", "4000000000023"), AppRun.rows("SELECT EanCode FROM coupon_table ORDER BY EanCode"));
    }

    @Test
    public void addButtonOffersScanOrManualUnderTheFreeLimitElseTheBuyScreen() {
        // With two coupons stored, the add button opens the sheet, and its manual entry leads to
        // the add form.
        AppRun.db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        insertCoupon("4000000000011", "Kaffee", 5);
        insertCoupon("4000000000012", "Kaffee", 9);
        MainActivity activity = openCoupons();
        activity.findViewById(R.id.coupons_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.add_sheet_manual).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_couponAddFragment, AppRun.currentDestination(activity));

        // A third coupon reaches the limit the test expects, and the same button then goes
        // straight to nav_buy without a sheet.
        insertCoupon("4000000000023", "Brot", 7);
        // Reopens the list so the button is pressed with three coupons stored.
        activity = openCoupons();
        activity.findViewById(R.id.coupons_add).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_buy, AppRun.currentDestination(activity));
    }

    static View rowOf(RecyclerView list, String code) {
        // Lays the list out first so the children searched are current; only attached rows are
        // searched, so a row scrolled out of view is not found.
        AppRun.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(code)) {
                return list.getChildAt(i);
            }
        }
        // A missing code fails with the list's visible texts in the message.
        throw new AssertionError(code + " not in " + AppRun.texts(list));
    }

    static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        // Assumes the ItemTouchHelper is the list's first item decoration; any other decoration at
        // index 0 makes this cast fail.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // ItemTouchHelper keeps its callback in the private field mCallback, so it is read by
        // reflection to call onSwiped directly without simulating a drag.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        return (ItemTouchHelper.Callback) field.get(helper);
    }
}
