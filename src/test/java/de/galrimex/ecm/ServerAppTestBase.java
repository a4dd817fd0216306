package de.galrimex.ecm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.ecm.NetworkClient;

import de.galrimex.ecm.data.ECMDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the stand-in server and MainActivity (onboarding done) on a fresh database. */
public abstract class ServerAppTestBase {
    protected static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected StandInServer server;
    protected Context context;
    protected SupportSQLiteDatabase db;

    @Before
    public void startServerAndDatabase() throws Exception {
        server = StandInServer.start(0, folder.newFolder("server"));
        System.setProperty(NetworkClient.SERVER_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true)
                .putString("de.galrimex.ecm.userUUID", "uuid-1").commit();
        db = ECMDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();
    }

    @After
    public void stopServerAndDatabase() throws Exception {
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

    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void navigate(MainActivity activity, int destination, Bundle args) {
        activity.navController.navigate(destination, args);
        idle();
    }

    protected void coupon(String ean, String title, int shopId, long end, int ratingUser, int changed) {
        db.execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, couponSource, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES (?, 'EAN_13', ?, ?, ?, 10, 4, ?, 0, 0, 0, 'Flyer', 0, 0, ?, ?)",
                new Object[]{ean, System.currentTimeMillis() - 2 * DAY, end, shopId, title, ratingUser, changed});
    }

    protected long count(String sql, Object... args) {
        try (android.database.Cursor c = db.query(sql, args)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads and the database executor run meanwhile). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    protected static List<String> texts(View view) {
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
}
