/*
 * Runs MainActivity under Robolectric on SDK 35 and checks how it starts. Without the first-start
 * flag it shows the onboarding pager; after its three pages it sets the flag and restarts itself.
 * With the flag set through skipOnboarding it opens home, whose counts come from rows written into
 * the database before launch. Further tests cover the permissions the onboarding requests and the
 * donate screen in the drawer. Each test drops the database singleton afterwards, so the next one
 * opens its own.
 */
package de.galrimex.ecm;

import static de.galrimex.ecm.AppRun.DAY;
import static de.galrimex.ecm.AppRun.db;
import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.idle;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The start of the app, on a first start and after it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityStartTest {

    @After
    public void closeDatabase() throws Exception {
        // The database is a process-wide singleton; each test has its own data folder.
        dropDatabase();
    }

    @Test
    public void firstStartShowsOnboardingThenMainActivity() {
        // No skipOnboarding here, so the first-start flag is unset and the activity shows the
        // onboarding pager instead of the navigation host.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertNotNull(pager);
        assertEquals(null, activity.findViewById(R.id.nav_host_fragment_activity_main));

        // The privacy statement comes first; its button, with its word, moves on to the permissions page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.privacy_accept_label).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.privacy_accept_button)).getDrawable());
        activity.findViewById(R.id.privacy_accept_button).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The permissions are granted before the next click, after which the test expects the
        // pager on its last page.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_SETTINGS);
        activity.findViewById(R.id.onboarding_next_button).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The start button is expected to store the flag, start a new MainActivity and finish this
        // one, which the assertions below check without running the looper.
        activity.findViewById(R.id.onboarding_start_button).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainActivityOpensHomeWithStoredShopsAndCounts() {
        skipOnboarding(null);
        SupportSQLiteDatabase db = db();
        long now = System.currentTimeMillis();
        // Penny gets no coupons, so only Rewe's row is asserted.
        db.execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0), (2, 'Penny', 0)");
        for (int i = 0; i < 3; i++) {
            // Three coupons for shop 1, valid from a day ago until ten days ahead, so its valid
            // and total counts are both 3.
            db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                    + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                    + " VALUES (?, 'EAN_13', ?, ?, 1, 10, 0, ?, 0, 0, 0, 0, 0, 0, 0)",
                    new Object[]{"400000000000" + i, now - DAY, now + 10 * DAY, "Coupon " + i});
        }

        MainActivity activity = launch();

        assertEquals(R.id.nav_coupon1, activity.navController.getCurrentDestination().getId());
        List<String> texts = texts(activity.findViewById(R.id.home_recycler_view));
        assertTrue(texts.toString(), texts.contains("Rewe"));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.home_coupon_count, 3, 3)));
    }

    @Test
    public void otherShopsRowShowsValidAndTotalCounts() {
        skipOnboarding(null);
        // Penny is the only shop, and the coupon below has ID_Shop -1, yet the expected count for
        // Penny is 1 of 1.
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (2, 'Penny', 0)");
        long now = System.currentTimeMillis();
        db().execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES ('4000000000009', 'EAN_13', ?, ?, -1, 10, 0, 'Alle', 0, 0, 0, 0, 0, 0, 0)", new Object[]{now - DAY, now + DAY});

        MainActivity activity = launch();
        List<String> texts = texts(activity.findViewById(R.id.home_recycler_view));
        // The last row is Penny's under "Weitere Shops": name, cards, counts.
        assertEquals("Penny", texts.get(texts.size() - 3));
        assertEquals(activity.getString(R.string.home_coupon_count, 1, 1), texts.get(texts.size() - 1));
    }

    @Test
    public void homeLeavesItsEmptyLayoutWhenCouponsComeAndCountsThoseEndingTodayAtMidnight() {
        skipOnboarding(null);
        SupportSQLiteDatabase db = db();
        // launch() runs before any rows exist, so home starts on its empty layout.
        MainActivity activity = launch();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.home_empty_layout).getVisibility());

        // A shop and a coupon for all shops, valid until today's midnight, arrive; a billing update redraws home.
        db.execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (2, 'Penny', 0)");
        // EndDate is today's 00:00, which the test expects still to be counted.
        db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES ('4000000000009', 'EAN_13', ?, ?, -1, 10, 0, 'Alle', 0, 0, 0, 0, 0, 0, 0)",
                new Object[]{System.currentTimeMillis() - DAY, AppRun.todayMidnight()});
        // LiveData.setValue notifies observers even with an unchanged value, so writing the
        // current version back triggers the redraw without altering billing state.
        activity.viewModel.billingRepository.billingVersion.setValue(activity.viewModel.billingRepository.billingVersion.getValue());
        idle();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.home_empty_layout).getVisibility());
        List<String> texts = texts(activity.findViewById(R.id.home_recycler_view));
        assertEquals(activity.getString(R.string.home_coupon_count, 1, 1), texts.get(texts.size() - 1));
    }

    @Test
    public void onboardingAsksOnlyForDeclaredPermissions() throws Exception {
        // No onboarding flag, so the pager is shown; page 1 is set without smooth scrolling, so no
        // animation has to run.
        MainActivity activity = launch();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        activity.findViewById(R.id.onboarding_next_button).performClick();
        List<String> asked = List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        List<String> declared = List.of(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Exactly four permissions must be requested, each of them declared in the package; the
        // message lists both sets on failure.
        assertTrue(asked + " of " + declared, asked.size() == 4 && declared.containsAll(asked));
    }

    @Test
    public void drawerOpensDonateScreenWhoseButtonOpensTheDonateAddress() {
        skipOnboarding(null);
        MainActivity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_donate, 0);
        idle();
        assertEquals(R.id.nav_donate, activity.navController.getCurrentDestination().getId());
        activity.findViewById(R.id.donate_button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The started intent must view the address held in the donate_url string resource.
        assertEquals(activity.getString(R.string.donate_url), view.getDataString());
    }
}
