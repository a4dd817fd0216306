package de.galrimex.ecm.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.BillingClient;
import com.google.zxing.client.android.Intents;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.Settings.SettingsFragment;

import app.ecm.NetworkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Issue 11: settings, partner sync, buy and donate, each from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private SharedPreferences prefs;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, folder.newFolder("server"));
        System.setProperty(NetworkClient.SERVER_PROPERTY, server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true)
                .putString("de.galrimex.ecm.userUUID", "me").commit();
        db = ECMDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();
        db.execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 1), (2, 'Penny', 0)");
    }

    @After
    public void tearDown() throws Exception {
        BillingClient.setOwnedForTest();
        System.clearProperty(NetworkClient.SERVER_PROPERTY);
        server.stop();
        Field field = ECMDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ECMDatabase database = (ECMDatabase) field.get(null);
        if (database != null) {
            database.close();
            field.set(null, null);
        }
    }

    @Test
    public void favouritesSwitchIsStoredAndNarrowsTheHomeList() {
        insertCoupon("4000000000001", 1);
        insertCoupon("4000000000002", 2);
        MainActivity activity = start();
        assertTrue(texts(activity.findViewById(R.id.home_recycler_view)).contains("Penny"));
        activity.navController.navigate(R.id.nav_settings);
        idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().getPrimaryNavigationFragment();
        TwoStatePreference favourites = settings.findPreference("show_only_favorites");
        favourites.performClick();
        assertTrue(prefs.getBoolean("show_only_favorites", false));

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
    }

    @Test
    public void partnerKeyIsGeneratedClearedAndScanned() {
        MainActivity activity = start();
        activity.navController.navigate(R.id.nav_settingsPartnerSyncFragment);
        idle();
        activity.findViewById(R.id.partner_sync_generate).performClick();
        String key = prefs.getString("prefPartnerSyncSecretKey", "");
        assertEquals(128, key.length());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.partner_sync_qr_code).getVisibility());
        assertFalse(activity.findViewById(R.id.partner_sync_generate).isEnabled());

        activity.findViewById(R.id.partner_sync_clear).performClick();
        assertEquals("", prefs.getString("prefPartnerSyncSecretKey", null));
        assertEquals(View.GONE, activity.findViewById(R.id.partner_sync_qr_code).getVisibility());

        // The partner's key comes from the scanner; a key of another length is ignored.
        String partnerKey = key.substring(64) + key.substring(0, 64);
        activity.findViewById(R.id.partner_sync_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "short"));
        idle();
        assertEquals("", prefs.getString("prefPartnerSyncSecretKey", null));
        activity.findViewById(R.id.partner_sync_scan).performClick();
        scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, partnerKey));
        idle();
        assertEquals(partnerKey, prefs.getString("prefPartnerSyncSecretKey", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.partner_sync_qr_code).getVisibility());
    }

    @Test
    public void startSendsUnsyncedRedemptionsToThePartnerServer() throws Exception {
        prefs.edit().putString("prefPartnerSyncSecretKey", "k".repeat(128)).commit();
        long now = System.currentTimeMillis();
        insertCoupon("4000000000001", 1);
        db.execSQL("INSERT INTO shop_coupon_relation (SHOP_ID, COUPON_CODE, CARD_ID, CASH_DATE, isReusable, isPartnerPayed,"
                + " isSynced, mustDeleted) VALUES (1, '4000000000001', 0, ?, 0, 0, 0, 0)", new Object[]{now});

        start();
        waitFor(() -> server.syncRecords.size() == 1 && count("SELECT COUNT(*) FROM shop_coupon_relation WHERE isSynced=1") == 1);
        assertEquals("\"4000000000001\"", server.syncRecords.get(0).get("coupon_code"));
        assertEquals("\"Rewe\"", server.syncRecords.get(0).get("shop_name"));
        assertEquals("\"me\"", server.syncRecords.get(0).get("user_uuid"));
    }

    @Test
    public void buyScreenOffersBothPackagesAndStaysFreeWithoutAPurchase() {
        MainActivity activity = start();
        activity.navController.navigate(R.id.nav_buy);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_basic_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_pro_card).getVisibility());
        activity.findViewById(R.id.buy_basic_button).performClick();
        activity.findViewById(R.id.buy_pro_button).performClick();
        idle();
        assertEquals(R.id.nav_buy, activity.navController.getCurrentDestination().getId());
        assertEquals(MainViewModel.BillingVersion.FREE, activity.viewModel.getBilling());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_basic_card).getVisibility());
    }

    @Test
    public void basicOwnerIsOfferedTheUpgradeOnly() {
        BillingClient.setOwnedForTest("basic_version");
        MainActivity activity = start();
        assertEquals(MainViewModel.BillingVersion.BASIC, activity.viewModel.getBilling());
        activity.navController.navigate(R.id.nav_buy);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.buy_basic_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_pro_card).getVisibility());
    }

    @Test
    public void donateOpensTheDonationPage() {
        MainActivity activity = start();
        activity.navController.navigate(R.id.nav_donate);
        idle();
        activity.findViewById(R.id.donate_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.donate_url), intent.getDataString());
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private void insertCoupon(String code, int shopId) {
        long now = System.currentTimeMillis();
        db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES (?, 'EAN_13', ?, ?, ?, 10, 0, ?, 0, 0, 0, 0, 0, 0, 0)",
                new Object[]{code, now - 86_400_000L, now + 86_400_000L, shopId, "Coupon " + code});
    }

    private int count(String sql) {
        try (Cursor cursor = db.query(sql)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
