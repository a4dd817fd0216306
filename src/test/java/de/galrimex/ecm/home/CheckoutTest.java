/*
 * Drives the shop checkout on the home screen the way a user would, under Robolectric with a fresh
 * database per test. seed fills shops, a card and six coupons; each test then launches the main
 * activity and taps through home, card selection and coupon selection. After that it checks
 * fragment fields, navigation destinations, system settings and result tables. The helpers share
 * the activity and db fields, so start must run before current, destination or the click helpers.
 * Rows are reached either by adapter position after a forced layout, or by polling for a text,
 * because the lists fill from a background thread.
 */
package de.galrimex.ecm.home;

import static de.galrimex.ecm.AppRun.DAY;
import static de.galrimex.ecm.AppRun.db;
import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.idle;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.rows;
import static de.galrimex.ecm.AppRun.settle;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.texts;
import static de.galrimex.ecm.AppRun.todayMidnight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager2.widget.ViewPager2;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;
import de.galrimex.ecm.ui.home.CouponSwiperFragment;
import de.galrimex.ecm.ui.home.OrdersFragment;
import de.galrimex.ecm.ui.home.PrintFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The checkout from a shop on the home screen, as a user goes through it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CheckoutTest {
    /**
     * Handle from AppRun.db(), used by seed and coupon for inserts and by the tests to read the
     * tables the app writes.
     */
    private SupportSQLiteDatabase db;
    /**
     * Set only by start, so it stays null until a test calls start or openCouponSelection.
     */
    private MainActivity activity;

    @Before
    public void seed() {
        // Runs before any insert and before any launch; the preferences it returns are not needed
        // here.
        skipOnboarding(null);
        db = db();
        // Shop 1 is the one reached from the home list in most tests; shop 2 exists so that its
        // coupon can be shown never to appear in shop 1's selection.
        db.execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0), (2, 'Penny', 0)");
        // Card 5 is linked only to shop 1 just below, so shop 1's card selection lists it next to
        // the "ohne Karte weiter" row.
        db.execSQL("INSERT INTO card_table (ID, Name, Code, Type) VALUES (5, 'Payback', '1234567890128', 'EAN_13')");
        db.execSQL("INSERT INTO shop_card_relation (CARD_ID, SHOP_ID) VALUES (5, 1)");
        // Windows are relative to now: two Butter and one Kaffee run from yesterday, one coupon
        // ended two days ago, one starts in two days and one belongs to shop 2. Shop 1's selection
        // for today therefore shows "Butter x2" and "Kaffee x1".
        long now = System.currentTimeMillis();
        coupon("4000000000001", "Butter", 1, now - DAY, now + 10 * DAY);
        coupon("4000000000002", "Butter", 1, now - DAY, now + 20 * DAY);
        coupon("4000000000003", "Kaffee", 1, now - DAY, now + 10 * DAY);
        coupon("4000000000004", "Expired", 1, now - 10 * DAY, now - 2 * DAY);
        coupon("4000000000005", "Later", 1, now + 2 * DAY, now + 10 * DAY);
        coupon("4000000000006", "Other shop", 2, now - DAY, now + 10 * DAY);
    }

    @After
    public void closeDatabase() throws Exception {
        dropDatabase();
    }

    /**
     * Fixed columns are EAN_13, FactorValue 10, FactorType 1, not reusable and zero ratings; the
     * bound values go in the order code, start, end, shop, title, matching the placeholders, so
     * titles with spaces need no quoting.
     */
    private void coupon(String code, String title, int shopId, long start, long end) {
        db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES (?, 'EAN_13', ?, ?, ?, 10, 1, ?, 0, 0, 0, 0, 0, 0, 0)",
                new Object[]{code, start, end, shopId, title});
    }

    private void start() {
        activity = launch();
    }

    /**
     * Goes from the nav host fragment to the primary navigation fragment of its child manager,
     * which is the fragment of the current destination; callers cast it, so a wrong screen shows
     * up as a ClassCastException.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Reads the activity's navController field directly, so this is only valid after start.
     */
    private int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    /**
     * Forces a measure and layout pass so the RecyclerView binds rows; the 20000 pixel height
     * gives every row of these small lists a view holder, so lookups by lower positions do not
     * come back null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Positions count section headers too: in shop 1's selection, 0 is the Butter header, 1 and 2
     * are the two Butter coupons, 3 is the Kaffee header and 4 is Kaffee.
     */
    private static void clickAt(RecyclerView list, int position) {
        layout(list);
        // Throws a NullPointerException if no holder exists for the position, for example before
        // the list has data.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Clicks the row of the list that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        // Room's LiveData loads on a background thread.
        for (int attempt = 0; attempt < 50; attempt++) {
            // Lays the list out again on every attempt because the adapter may have received data
            // since the previous pass.
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only the first child whose texts include the string is clicked; any later match
                // is ignored.
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
            // Fifty attempts at about 100 ms each give roughly five seconds before the
            // AssertionError below.
            waitMoment();
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Sleeps in real time so background threads can post their results, then idles the main looper
     * so those posts run; an interrupt is turned into an AssertionError so the test fails instead
     * of going on.
     */
    private static void waitMoment() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Home -> shop Rewe -> card selection -> the chosen card -> coupon selection. */
    private CouponSelectionFragment openCouponSelection(String cardName) {
        // Destinations are asserted after each tap so a failure names the step that went wrong
        // instead of failing later on the cast.
        start();
        clickRow(activity.findViewById(R.id.home_recycler_view), "Rewe");
        assertEquals(R.id.nav_cardSelectionFragment, destination());
        clickRow(current().requireView().findViewById(R.id.recyclerView), cardName);
        assertEquals(R.id.nav_couponSelectionFragment, destination());
        return (CouponSelectionFragment) current();
    }

    /**
     * Gives one "title xN" string per section in adapter order, for example "Butter x2", so tests
     * compare both grouping and order with one list.
     */
    private static List<String> sectionTitles(CouponSelectionFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getSectionCount(); i++) {
            CouponListAdapter section = (CouponListAdapter) fragment.adapter.getSection(i);
            titles.add(section.title + " x" + section.items.size());
        }
        return titles;
    }

    @Test
    public void cardSelectionLeadsToTodaysCouponsOfTheShopGroupedByTitle() {
        // Kaffee, valid until today's midnight, is still one of today's coupons.
        db.execSQL("UPDATE coupon_table SET EndDate = ? WHERE EanCode = '4000000000003'", new Object[]{todayMidnight()});
        // Choosing the row without a card is expected to leave cardId at -1.
        CouponSelectionFragment fragment = openCouponSelection("ohne Karte weiter");
        assertEquals(-1, fragment.cardId);
        // The expired, not-yet-started and other-shop coupons are filtered out; Kaffee stays even
        // though its end was moved to today's midnight.
        assertEquals(List.of("Butter x2", "Kaffee x1"), sectionTitles(fragment));
        assertFalse(fragment.binding.primaryButton.isEnabled());
        // The colour is read while the button is disabled so the enabled colour can be compared
        // with it later.
        int disabledColor = shownColor(fragment.binding.primaryButton);

        // Single selection: a second coupon of the same title replaces the first.
        RecyclerView list = fragment.binding.recyclerView;
        CouponListAdapter butter = (CouponListAdapter) fragment.adapter.getSection(0);
        // Positions 1 and 2 are the two Butter coupons, so the second click picks the same title
        // in single mode.
        clickAt(list, 1);
        clickAt(list, 2);
        // items index 0 is adapter position 1, index 1 is position 2.
        assertFalse(((CouponSelectionFragment.CouponSelectionView) butter.items.get(0)).selected);
        assertTrue(((CouponSelectionFragment.CouponSelectionView) butter.items.get(1)).selected);
        assertEquals(1, fragment.selectedCount);
        assertTrue(fragment.binding.primaryButton.isEnabled());
        // Each button shows its own placeholder, its enabled state another colour, and a word beside it.
        assertNotEquals(disabledColor, shownColor(fragment.binding.primaryButton));
        // The two buttons must differ in colour even while both are enabled.
        assertNotEquals(shownColor(fragment.binding.secondaryButton), shownColor(fragment.binding.primaryButton));
        assertTrue(texts(fragment.requireView()).containsAll(List.of("Drucken", "An der Kasse zeigen")));

        // Multiple selection is kept in the preferences and keeps both.
        fragment.binding.multipleCheckBox.performClick();
        // The checkbox is expected to store the mode at once under coupon_selection_multiple,
        // whose default is false.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("coupon_selection_multiple", false));
        // Position 1 is the Butter coupon that single mode had cleared; in multiple mode it is
        // added next to position 2, giving a count of 2.
        clickAt(list, 1);
        assertEquals(2, fragment.selectedCount);

        // The menu's "deselect all" clears the selection and the buttons.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_deselect_all));
        // Index 1 was selected before the menu call, so it shows the deselection reached the row
        // data, not only the buttons.
        assertFalse(((CouponSelectionFragment.CouponSelectionView) butter.items.get(1)).selected);
        assertFalse(fragment.binding.primaryButton.isEnabled());
    }

    /**
     * Reads the colour of the drawable for the button's current state; the cast fails if that
     * drawable is not a GradientDrawable, and getDefaultColor ignores any state-specific colours.
     */
    private static int shownColor(ImageView button) {
        return ((GradientDrawable) button.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void secondButtonIsDisabledAboveTwelveSelectedCoupons() {
        long now = System.currentTimeMillis();
        // Thirteen more coupons for shop 1 (i from 10 to 22), codes from 4000000000010 to
        // 4000000000022, each with its own title and so its own section.
        for (int i = 10; i < 23; i++) {
            coupon("40000000000" + i, "Title " + i, 1, now - DAY, now + 10 * DAY);
        }
        // Multiple mode is committed synchronously before launch so the selection screen reads it
        // on its first start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("coupon_selection_multiple", true).commit();
        start();
        MainViewModel viewModel = activity.viewModel;
        viewModel.billingRepository.billingVersion.setValue(MainViewModel.BillingVersion.PRO);
        clickRow(activity.findViewById(R.id.home_recycler_view), "Rewe");
        clickRow(current().requireView().findViewById(R.id.recyclerView), "ohne Karte weiter");
        CouponSelectionFragment fragment = (CouponSelectionFragment) current();
        RecyclerView list = fragment.binding.recyclerView;
        // Select coupon rows (not title headers) one by one: 12 keep the print button, the 13th disables it.
        int position = 0;
        // Walks adapter positions one by one; nothing bounds position, so a list with fewer than
        // 13 coupon rows ends in a NullPointerException rather than a clean failure.
        while (fragment.selectedCount < 13) {
            layout(list);
            View row = list.findViewHolderForAdapterPosition(position++).itemView;
            // Header rows have no selection_check view, which is how they are skipped.
            if (row.findViewById(R.id.selection_check) != null) {
                row.performClick();
                idle();
                // The check at exactly 12 is the last count at which the secondary button must
                // still be enabled.
                if (fragment.selectedCount == 12) {
                    assertTrue(fragment.binding.secondaryButton.isEnabled());
                }
            }
        }
        assertEquals(13, fragment.selectedCount);
        // At 13 the secondary button goes off while the primary one stays on.
        assertFalse(fragment.binding.secondaryButton.isEnabled());
        assertTrue(fragment.binding.primaryButton.isEnabled());
    }

    @Test
    public void swiperShowsCardAndCouponBarcodesAndStoresTheRedemption() {
        // Brightness is set to a known 100 first so the raise to 255 and the later return to 100
        // can both be seen.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        CouponSelectionFragment selection = openCouponSelection("Payback");
        assertEquals(5, selection.cardId);
        // Position 4 is the Kaffee coupon below its header at 3.
        clickAt(selection.binding.recyclerView, 4);
        selection.binding.primaryButton.performClick();
        idle();
        assertEquals(R.id.nav_couponSwiperFragment, destination());

        CouponSwiperFragment swiper = (CouponSwiperFragment) current();
        // canWriteSettings must be true here, since the brightness assertion that follows depends
        // on the settings write.
        assertTrue(swiper.canWriteSettings);
        assertEquals(255, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        ViewPager2 pager = swiper.viewPager;
        // Card first (card_selection_option unset = 1), then the coupon, then the ready page.
        assertEquals(3, pager.getAdapter().getItemCount());
        // Page 0 holds the card, so its title is the card's name.
        assertEquals("Payback", pageTitle());
        assertNotNull(pageBarcode());
        // smoothScroll false switches the page without an animation, so idle is enough for the new
        // page to show.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("Kaffee", pageTitle());
        assertNotNull(pageBarcode());
        pager.setCurrentItem(2, false);
        idle();
        activity.findViewById(R.id.swiper_ready_button).performClick();
        idle();

        // After the ready page the app returns to nav_coupon1 and restores the brightness to the
        // stored 100.
        assertEquals(R.id.nav_coupon1, destination());
        assertEquals(100, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // Exactly one redemption row is expected, holding shop 1, Kaffee's code and card 5.
        try (Cursor cursor = db.query("SELECT SHOP_ID, COUPON_CODE, CARD_ID FROM shop_coupon_relation")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals("4000000000003", cursor.getString(1));
            assertEquals(5, cursor.getInt(2));
        }
    }

    private String pageTitle() {
        return ((TextView) shownPage().findViewById(R.id.swiper_page_title)).getText().toString();
    }

    private Object pageBarcode() {
        ImageView image = shownPage().findViewById(R.id.swiper_page_barcode);
        // Gives null unless the image holds a BitmapDrawable, so assertNotNull fails when no
        // barcode bitmap was drawn.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    private View shownPage() {
        ViewPager2 pager = ((CouponSwiperFragment) current()).viewPager;
        // FragmentStateAdapter tags each page fragment "f" plus its item id; the tag is looked up
        // in the activity's support fragment manager.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(pager.getCurrentItem()));
        return page.requireView();
    }

    @Test
    public void couponOrderOfTheShopIsStoredAndLeadsToCouponSelection() {
        CouponSelectionFragment selection = openCouponSelection("ohne Karte weiter");
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_orders));
        settle();
        assertEquals(R.id.nav_ordersFragment, destination());
        OrdersFragment orders = (OrdersFragment) current();
        RecyclerView list = orders.binding.recyclerView;
        layout(list);
        // Shop 1 has two titles today, Butter and Kaffee, so the order list has two rows.
        assertEquals(2, orders.adapter.getItemCount());

        // Drag the second title above the first.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // onMove from position 1 to position 0 puts Kaffee above Butter before the next button
        // stores the order.
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        new de.galrimex.ecm.ui.home.ItemTouchAdapterCallback(orders.adapter).onMove(list, second, first);
        orders.binding.nextButton.performClick();
        idle();

        // The next button leads back to coupon selection after storing the order.
        assertEquals(R.id.nav_couponSelectionFragment, destination());
        // The stored Order column must put Kaffee before Butter for shop 1, and the new selection
        // screen groups its sections in that order.
        try (Cursor cursor = db.query("SELECT CouponName, `Order` FROM order_table WHERE ShopID = 1 ORDER BY `Order`")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Kaffee", cursor.getString(0));
            cursor.moveToNext();
            assertEquals("Butter", cursor.getString(0));
        }
        assertEquals(List.of("Kaffee x1", "Butter x2"), sectionTitles((CouponSelectionFragment) current()));
    }

    @Test
    public void couponOrderListsEachTitleOnceOnEveryVisitAndForASecondShop() {
        long now = System.currentTimeMillis();
        // Gives shop 2 a Kaffee coupon too, so shop 2 has two titles today, Kaffee and Other shop.
        coupon("4000000000007", "Kaffee", 2, now - DAY, now + 10 * DAY);
        openCouponSelection("ohne Karte weiter");
        // Rewe twice, then Penny, whose "Kaffee" stands in Rewe's stored order.
        for (int visit = 0; visit < 3; visit++) {
            if (visit == 2) {
                activity.navController.popBackStack(R.id.nav_coupon1, false);
                idle();
                clickRow(activity.findViewById(R.id.home_recycler_view), "Penny");
                clickRow(current().requireView().findViewById(R.id.recyclerView), "ohne Karte weiter");
            }
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_orders));
            settle();
            OrdersFragment orders = (OrdersFragment) current();
            // Every visit must list exactly two rows, so a stored order must not add a title a
            // second time.
            assertEquals(2, orders.adapter.getItemCount());
            orders.binding.nextButton.performClick();
            settle();
        }
        // Rows are compared as "name|shop" sorted by name, which also requires that repeated
        // visits added no further rows.
        assertEquals(List.of("Butter|1", "Kaffee|2", "Other shop|2"),
                rows("SELECT CouponName, ShopID FROM order_table ORDER BY CouponName"));
    }

    @Test
    public void storedCouponOrderShowsACouponThatArrivesWhileItIsOpen() {
        // The first visit through the order list stores shop 1's order, so the next visit reads it
        // back.
        openCouponSelection("ohne Karte weiter");
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_orders));
        settle();
        ((OrdersFragment) current()).binding.nextButton.performClick();
        settle();
        // The second visit reads the stored order; a coupon arrives with a billing update while it shows.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_orders));
        settle();
        OrdersFragment orders = (OrdersFragment) current();
        layout(orders.binding.recyclerView);
        // Two rows from the stored order before any coupon is added.
        assertEquals(2, orders.binding.recyclerView.getChildCount());
        coupon("4000000000009", "Milch", 1, System.currentTimeMillis() - DAY, System.currentTimeMillis() + DAY);
        activity.viewModel.billingRepository.billingVersion.setValue(MainViewModel.BillingVersion.PRO);
        layout(orders.binding.recyclerView);
        // After the billing update a third row shows, Milch, even though the stored order holds
        // only two titles.
        assertEquals(3, orders.binding.recyclerView.getChildCount());
        assertTrue(texts(orders.binding.recyclerView).toString(), texts(orders.binding.recyclerView).contains("Milch"));
    }

    @Test
    public void backFromTheSwiperRestoresBrightnessAndItsMode() {
        android.content.ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        // Automatic mode is set first so the test can check that the mode, not only the level,
        // comes back.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        CouponSelectionFragment selection = openCouponSelection("ohne Karte weiter");
        clickAt(selection.binding.recyclerView, 4);
        selection.binding.primaryButton.performClick();
        idle();
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
        // Back from the swiper without pressing ready.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.nav_couponSelectionFragment, destination());
        // Its view is new and lists the coupons again (Kaffee, shown at the checkout, counts as used).
        assertEquals(List.of("Butter x2"), sectionTitles((CouponSelectionFragment) current()));
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
        // Both the level and the automatic mode must be back at their values from before the
        // swiper.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
    }

    /** Two coupons to the print screen, its print button pressed: the file picker's request. */
    private Intent printPickerRequest() {
        // Positions 1 and 4 pick the first Butter and the Kaffee coupon, so the print screen
        // receives two coupons.
        CouponSelectionFragment selection = openCouponSelection("ohne Karte weiter");
        clickAt(selection.binding.recyclerView, 1);
        clickAt(selection.binding.recyclerView, 4);
        selection.binding.secondaryButton.performClick();
        idle();
        assertEquals(R.id.nav_printFragment, destination());
        PrintFragment print = (PrintFragment) current();
        assertEquals(2, print.adapter.getItemCount());

        // The picker is started after background work, so the request is polled for up to 50
        // rounds of about 100 ms.
        print.binding.printButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = null;
        for (int i = 0; i < 50 && request == null; i++) {
            waitMoment();
            // peek leaves the request in the shadow's queue, so receiveResult can later match it.
            request = shadow.peekNextStartedActivityForResult() == null ? null : shadow.peekNextStartedActivityForResult().intent;
        }
        assertNotNull(request);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        return request;
    }

    @Test
    public void cancelledPrintPickerClosesTheProgressDialog() {
        Intent request = printPickerRequest();
        PrintFragment print = (PrintFragment) current();
        assertTrue(print.printDialog.isShowing());
        // A cancel comes with no data intent; the progress dialog must close anyway.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(print.printDialog.isShowing());
    }

    @Test
    public void printRendersTheChosenCouponsIntoTheFileTheUserPicks() throws Exception {
        Intent request = printPickerRequest();
        PrintFragment print = (PrintFragment) current();
        ShadowActivity shadow = shadowOf(activity);

        // The document picker answers with a content uri of the file the user named.
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ACoupons_Rewe.png");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Whatever the app writes through the content resolver to this uri ends up in the byte
        // stream, where the test can inspect it.
        shadowOf(activity.getContentResolver()).registerOutputStream(picked, file);
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // The toast is the sign that writing has finished, so it is polled like the picker
        // request.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            waitMoment();
        }
        byte[] png = file.toByteArray();
        // A PNG file starts with an 8-byte signature, so more than 8 bytes means there is content
        // after it.
        assertTrue(png.length > 8);
        // Bytes 1 to 3 of the PNG signature are the ASCII letters "PNG".
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        assertEquals(activity.getString(R.string.print_saved), ShadowToast.getTextOfLatestToast());
        assertFalse(print.printDialog.isShowing());
    }
}
