/*
 * Drives MainActivity under Robolectric through the settings screen, the licences list,
 * partner-key setup, partner sync at start and the buy screen, checking stored preferences,
 * database rows and view state. setUp gives every test a fresh StandInServer in a temporary
 * folder, skips onboarding for user "me" and seeds two shops. tearDown resets owned billing
 * products, stops the server and drops the database, so no state passes between tests. The sync
 * tests work through server.syncRecords: the uploads the app makes at launch appear there, and
 * records put there before launch are the ones the app reads in. After a click that navigates or
 * loads data, idle() or a waitFor condition runs before any assertion.
 */
package de.galrimex.ecm.settings;

import static de.galrimex.ecm.AppRun.count;
import static de.galrimex.ecm.AppRun.db;
import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.idle;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.layout;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.startServer;
import static de.galrimex.ecm.AppRun.stopServer;
import static de.galrimex.ecm.AppRun.texts;
import static de.galrimex.ecm.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;

import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.BillingClient;
import com.google.zxing.client.android.Intents;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.Settings.SettingsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Settings, partner sync, buy and donate, each from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced in every setUp; its syncRecords list holds both what the app has uploaded and what
     * it will read on the next launch.
     */
    private StandInServer server;
    /**
     * Preferences returned by skipOnboarding; the tests read show_only_favorites and
     * prefPartnerSyncSecretKey here to see what the screens stored.
     */
    private SharedPreferences prefs;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = startServer(folder.newFolder("server"));
        prefs = skipOnboarding("me");
        db = db();
        // Rewe (ID 1) is a favourite and Penny (ID 2) is not, which the favourites test relies on;
        // shop 1's name is also what the sync upload sends as shop_name.
        db.execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 1), (2, 'Penny', 0)");
    }

    @After
    public void tearDown() throws Exception {
        // Called with no products after every test, so the basic_version ownership set by
        // basicOwnerIsOfferedTheUpgradeOnly does not carry into the next test.
        BillingClient.setOwnedForTest();
        stopServer(server);
        dropDatabase();
    }

    @Test
    public void favouritesSwitchIsStoredAndNarrowsTheHomeList() {
        // One current coupon per shop, so the home list shows both shop names before the switch is
        // turned on.
        insertCoupon("4000000000001", 1);
        insertCoupon("4000000000002", 2);
        MainActivity activity = launch();
        // Penny must be present before the switch, so that its absence later can only come from
        // the switch.
        assertTrue(texts(activity.findViewById(R.id.home_recycler_view)).contains("Penny"));
        activity.navController.navigate(R.id.nav_settings);
        idle();
        // The settings screen is the primary child of the nav host fragment; it is looked up again
        // after every navigation rather than reused.
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().getPrimaryNavigationFragment();
        TwoStatePreference favourites = settings.findPreference("show_only_favorites");
        // The default read below is false and the value after the click is true, so the click
        // turned the switch on and stored it without an idle().
        favourites.performClick();
        assertTrue(prefs.getBoolean("show_only_favorites", false));

        // Going back to home reloads the list with the filter on, so only the favourite, Rewe,
        // remains.
        activity.navController.popBackStack();
        idle();
        List<String> texts = texts(activity.findViewById(R.id.home_recycler_view));
        assertTrue(texts.toString(), texts.contains("Rewe"));
        assertFalse(texts.toString(), texts.contains("Penny"));

        // The privacy entry opens the web page screen.
        activity.navController.navigate(R.id.nav_settings);
        idle();
        settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().getPrimaryNavigationFragment();
        settings.findPreference("settings_privacy").performClick();
        idle();
        assertEquals(R.id.privacyWebviewFragment, activity.navController.getCurrentDestination().getId());
        // Outside the onboarding the page shows no accept button and no word for it.
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_accept_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_accept_label).getVisibility());
    }

    @Test
    public void licencesScreenListsTheLibrariesWithTheirLicences() {
        MainActivity activity = launch();
        activity.navController.navigate(R.id.nav_settings);
        idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().getPrimaryNavigationFragment();
        settings.findPreference("settings_licences").performClick();
        // The licences entry starts LibsActivity by intent instead of navigating; Robolectric
        // records the intent, and the next line builds that activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LibsActivity libs = Robolectric.buildActivity(LibsActivity.class, intent).setup().get();
        RecyclerView list = libs.findViewById(com.mikepenz.aboutlibraries.R.id.cardListView);
        // The library cards fill in asynchronously, so the list is laid out again on each check
        // until the core library's name appears.
        waitFor(() -> texts(layout(list)).contains("AboutLibraries Core Library"));
        List<String> texts = texts(list);
        // Texts come in view order, so the licence name is the fourth entry after the library name
        // on the same card.
        assertEquals("Apache License 2.0", texts.get(texts.indexOf("AboutLibraries Core Library") + 4));
        assertTrue(texts.toString(), texts.contains("Version 1.0 (1)"));
    }

    @Test
    public void partnerKeyIsGeneratedClearedAndScanned() {
        MainActivity activity = launch();
        activity.navController.navigate(R.id.nav_settingsPartnerSyncFragment);
        idle();
        activity.findViewById(R.id.partner_sync_generate).performClick();
        String key = prefs.getString("prefPartnerSyncSecretKey", "");
        // Generating stores a 128-character key, shows its QR code and disables the generate
        // button.
        assertEquals(128, key.length());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.partner_sync_qr_code).getVisibility());
        assertFalse(activity.findViewById(R.id.partner_sync_generate).isEnabled());

        activity.findViewById(R.id.partner_sync_clear).performClick();
        // Clearing stores an empty string instead of removing the key: the default null passed
        // here does not come back.
        assertEquals("", prefs.getString("prefPartnerSyncSecretKey", null));
        assertEquals(View.GONE, activity.findViewById(R.id.partner_sync_qr_code).getVisibility());

        // The partner's key comes from the scanner; a key of another length is ignored.
        String partnerKey = key.substring(64) + key.substring(0, 64);
        activity.findViewById(R.id.partner_sync_scan).performClick();
        // The scan button starts the scanner for a result; receiveResult then hands back a scan as
        // if the scanner had answered RESULT_OK.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // "short" has 5 characters, not 128, so the stored key stays empty, as the check after the
        // idle shows.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "short"));
        idle();
        assertEquals("", prefs.getString("prefPartnerSyncSecretKey", null));
        activity.findViewById(R.id.partner_sync_scan).performClick();
        scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, partnerKey));
        idle();
        assertEquals(partnerKey, prefs.getString("prefPartnerSyncSecretKey", null));
        // The accepted partner key is stored as given and brings the QR code back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.partner_sync_qr_code).getVisibility());
    }

    @Test
    public void startSendsUnsyncedRedemptionsToThePartnerServer() throws Exception {
        // A 128-character key is set, which turns partner sync on for the launch below.
        prefs.edit().putString("prefPartnerSyncSecretKey", "k".repeat(128)).commit();
        long now = System.currentTimeMillis();
        insertCoupon("4000000000001", 1);
        // One redemption of coupon 4000000000001 at shop 1 with isSynced=0, so the launch has
        // exactly one row to send.
        db.execSQL("INSERT INTO shop_coupon_relation (SHOP_ID, COUPON_CODE, CARD_ID, CASH_DATE, isReusable, isPartnerPayed,"
                + " isSynced, mustDeleted) VALUES (1, '4000000000001', 0, ?, 0, 0, 0, 0)", new Object[]{now});

        launch();
        // Waits for both the upload and the local row being flagged isSynced=1, so neither
        // assertion runs while the sync is still going.
        waitFor(() -> server.syncRecords.size() == 1 && count("SELECT COUNT(*) FROM shop_coupon_relation WHERE isSynced=1") == 1);
        // Record values are stored as JSON literals, so strings keep their quotes.
        assertEquals("\"4000000000001\"", server.syncRecords.get(0).get("coupon_code"));
        assertEquals("\"Rewe\"", server.syncRecords.get(0).get("shop_name"));
        assertEquals("\"me\"", server.syncRecords.get(0).get("user_uuid"));
    }

    @Test
    public void partnerRecordOfACouponNotHeldIsStoredOnce() {
        String key = "k".repeat(128);
        prefs.edit().putString("prefPartnerSyncSecretKey", key).commit();
        // A record from user "partner" for a coupon that has no row in coupon_table or
        // shop_coupon_relation.
        partnerRecord(key, "4000000000009", "2024-05-01T10:00:00.000Z");
        launch();
        waitFor(() -> count("SELECT COUNT(*) FROM shop_coupon_relation WHERE COUPON_CODE='4000000000009'") == 1);
        // On the next start a later record marks when the first has been read again.
        partnerRecord(key, "4000000000008", "2024-05-02T10:00:00.000Z");
        // On the second launch the first record is still in syncRecords and is read again; the
        // count of 1 below shows it was not stored a second time.
        launch();
        waitFor(() -> count("SELECT COUNT(*) FROM shop_coupon_relation WHERE COUPON_CODE='4000000000008'") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM shop_coupon_relation WHERE COUPON_CODE='4000000000009'"));
    }

    @Test
    public void buyScreenOffersBothPackagesAndStaysFreeWithoutAPurchase() {
        MainActivity activity = launch();
        activity.navController.navigate(R.id.nav_buy);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_basic_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_pro_card).getVisibility());
        // Neither buy click completes a purchase, so the screen, the FREE billing level and the
        // basic card all stay as they were.
        activity.findViewById(R.id.buy_basic_button).performClick();
        activity.findViewById(R.id.buy_pro_button).performClick();
        idle();
        assertEquals(R.id.nav_buy, activity.navController.getCurrentDestination().getId());
        assertEquals(MainViewModel.BillingVersion.FREE, activity.viewModel.getBilling());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_basic_card).getVisibility());
    }

    @Test
    public void basicOwnerIsOfferedTheUpgradeOnly() {
        // Marks basic_version as owned before launch, so the view model reports BASIC from the
        // start.
        BillingClient.setOwnedForTest("basic_version");
        MainActivity activity = launch();
        assertEquals(MainViewModel.BillingVersion.BASIC, activity.viewModel.getBilling());
        activity.navController.navigate(R.id.nav_buy);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.buy_basic_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_pro_card).getVisibility());
    }

    /**
     * Queues a record for the app to read: every value is a JSON literal, with strings quoted by
     * JSONObject.quote and action as a bare 0. The secret is the key's bytes in Base64; DEFAULT
     * wraps lines, so 128 bytes become 172 characters plus line breaks, which quote escapes.
     */
    private void partnerRecord(String key, String code, String cashDate) {
        Map<String, String> record = new HashMap<>();
        record.put("secret", JSONObject.quote(Base64.encodeToString(key.getBytes(), Base64.DEFAULT)));
        record.put("user_uuid", "\"partner\"");
        record.put("coupon_code", JSONObject.quote(code));
        record.put("shop_name", "\"Rewe\"");
        record.put("cash_date", JSONObject.quote(cashDate));
        record.put("action", "0");
        server.syncRecords.add(record);
    }

    /**
     * Adds a coupon valid from one day (86,400,000 ms) before now to one day after, so it is
     * current whenever the test runs; its title is "Coupon " followed by the code.
     */
    private void insertCoupon(String code, int shopId) {
        long now = System.currentTimeMillis();
        db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES (?, 'EAN_13', ?, ?, ?, 10, 0, ?, 0, 0, 0, 0, 0, 0, 0)",
                new Object[]{code, now - 86_400_000L, now + 86_400_000L, shopId, "Coupon " + code});
    }
}
