package de.galrimex.ecm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.button.MaterialButton;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Issue 10: the home screen's community-list button and its Last-Modified check. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeCommunityListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("server");
        File list = new File(root, "community/coupons.xml");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "no coupon line\n".getBytes(StandardCharsets.UTF_8));
        list.setLastModified(System.currentTimeMillis() - 60_000);
        server = StandInServer.start(0, root);
        System.setProperty(NetworkClient.SERVER_PROPERTY, server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true).commit();
        ECMDatabase.getDatabase(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO url_table (UrlName, URL, isLastOkay, isActive) VALUES ('Community', ?, 1, 1)",
                new Object[]{context.getString(R.string.XML_army)});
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
    public void freeUserIsSentToTheOffers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.home_action_button).performClick();
        idle();
        assertEquals(R.id.nav_buy, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void newerServerListIsFlaggedImportedAndThenUpToDate() throws Exception {
        BillingClient.setOwnedForTest("pro_version");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MaterialButton button = activity.findViewById(R.id.home_action_button);
        // No stored date: the server's list (a minute old) is newer than the default of a year ago.
        waitFor(() -> button.getCurrentTextColor() == Color.parseColor("#FFFFFF"));

        button.performClick();
        idle();
        assertEquals(R.id.nav_coupon1, activity.navController.getCurrentDestination().getId());
        waitFor(() -> prefs.contains("oldCommunityFileDate_2"));
        assertTrue(!button.isEnabled());

        // Seven seconds later the button comes back and the check finds the list up to date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(button.isEnabled());
        waitFor(() -> button.getCurrentTextColor() == Color.parseColor("#424242"));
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
