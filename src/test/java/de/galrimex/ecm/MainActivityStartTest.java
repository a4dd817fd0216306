package de.galrimex.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.viewpager2.widget.ViewPager2;

import de.galrimex.ecm.data.ECMDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Issue 2: the start of the app, on a first start and after it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityStartTest {

    @After
    public void closeDatabase() throws Exception {
        // The database is a process-wide singleton; each test has its own data folder.
        Field field = ECMDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ECMDatabase database = (ECMDatabase) field.get(null);
        if (database != null) {
            database.close();
            field.set(null, null);
        }
    }

    @Test
    public void firstStartShowsOnboardingThenMainActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertNotNull(pager);
        assertEquals(null, activity.findViewById(R.id.nav_host_fragment_activity_main));

        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.onboarding_start_button).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainActivityOpensHomeWithStoredShopsAndCounts() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true).commit();
        SupportSQLiteDatabase db = ECMDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();
        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        db.execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0), (2, 'Penny', 0)");
        for (int i = 0; i < 3; i++) {
            db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                    + " Title, OverMoney, isReusable, CountReused, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                    + " VALUES (?, 'EAN_13', ?, ?, 1, 10, 0, ?, 0, 0, 0, 0, 0, 0, 0)",
                    new Object[]{"400000000000" + i, now - day, now + 10 * day, "Coupon " + i});
        }

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        assertEquals(R.id.nav_coupon1, activity.navController.getCurrentDestination().getId());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.home_recycler_view), texts);
        assertTrue(texts.toString(), texts.contains("Rewe"));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.home_coupon_count, 3, 3)));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
