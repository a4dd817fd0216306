/*
 * Checks the home screen's community-list button against a local server that serves one file from
 * a temporary folder. setUp writes that file dated a minute ago, starts the server, and adds an
 * active url_table row pointing at the app's XML_army string. The button's text colour is the flag
 * for the outcome: white means a newer list exists, #424242 means it is up to date. tearDown
 * clears owned purchases, stops the server and drops the database, so each test starts as a free
 * user with no lists.
 */
package de.galrimex.ecm.home;

import static de.galrimex.ecm.AppRun.db;
import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.idle;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.startServer;
import static de.galrimex.ecm.AppRun.stopServer;
import static de.galrimex.ecm.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.button.MaterialButton;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

/** The home screen's community-list button and its Last-Modified check. */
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
        // A minute in the past is newer than the default stored date but is never in the future.
        list.setLastModified(System.currentTimeMillis() - 60_000);
        server = startServer(root);
        prefs = skipOnboarding(null);
        db().execSQL("INSERT INTO url_table (UrlName, URL, isLastOkay, isActive) VALUES ('Community', ?, 1, 1)",
                new Object[]{RuntimeEnvironment.getApplication().getString(R.string.XML_army)});
    }

    @After
    public void tearDown() throws Exception {
        // Called with no products, so the next test starts without a purchase.
        BillingClient.setOwnedForTest();
        stopServer(server);
        dropDatabase();
    }

    @Test
    public void freeUserIsSentToTheOffers() {
        MainActivity activity = launch();
        activity.findViewById(R.id.home_action_button).performClick();
        idle();
        assertEquals(R.id.nav_buy, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void newerServerListIsFlaggedImportedAndThenUpToDate() throws Exception {
        // The purchase is set before launch so the app starts as PRO.
        BillingClient.setOwnedForTest("pro_version");
        MainActivity activity = launch();
        MaterialButton button = activity.findViewById(R.id.home_action_button);
        // No stored date: the server's list (a minute old) is newer than the default of a year ago.
        waitFor(() -> button.getCurrentTextColor() == Color.parseColor("#FFFFFF"));

        button.performClick();
        idle();
        // After the tap the app goes to the coupon list while the import runs.
        assertEquals(R.id.nav_coupon1, activity.navController.getCurrentDestination().getId());
        // This preference holds the server file's date once the import is done; until then, and
        // during the wait below, the button is disabled.
        waitFor(() -> prefs.contains("oldCommunityFileDate_2"));
        assertTrue(!button.isEnabled());

        // Seven seconds later the button comes back and the check finds the list up to date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(button.isEnabled());
        waitFor(() -> button.getCurrentTextColor() == Color.parseColor("#424242"));
    }
}
