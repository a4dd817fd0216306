/*
 * Collects the steps that the UI tests share. start() points ArchTaskExecutor's disk IO at a
 * counted pool, opens this test's database and launches MainActivity past the onboarding. settle()
 * and waitUntil() alternate between that pool, the database executor and the main looper until
 * queued work is done. db(), rows() and count() read and write the database singleton, which
 * dropDatabase() closes and forgets so the next test opens its own. closeDatabase() must run after
 * start() to destroy the kept activity before the database is dropped. ServerApp wraps the server
 * and database setup as a JUnit rule.
 */
package de.galrimex.ecm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import app.ecm.NetworkClient;

import de.galrimex.ecm.data.ECMDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Shared steps of the UI tests: the stand-in server, MainActivity past the onboarding, the database (its reset between
 * tests, queries, rows), waiting for the looper and the worker threads, and reading the screen.
 */
public final class AppRun {
    /**
     * Milliseconds in a day, 86,400,000.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    // Room's query and LiveData threads (ArchTaskExecutor's disk IO), counted so settle() can wait for them
    private static final ThreadPoolExecutor IO = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Set only by start() and cleared by closeDatabase(), which destroys the activity it holds;
     * launch() leaves it untouched.
     */
    private static ActivityController<MainActivity> controller;

    private AppRun() {
    }

    /** The database of this test's data folder (one a late call of the previous test opened is dropped first). */
    public static SupportSQLiteDatabase db() {
        Context context = RuntimeEnvironment.getApplication();
        // A singleton left over from an earlier test still points at that test's data folder, so a
        // differing path means it is dropped and getDatabase then opens one at this test's path.
        if (!ECMDatabase.getDatabase(context).getOpenHelper().getWritableDatabase().getPath()
                .equals(context.getDatabasePath(ECMDatabase.DATABASE_NAME).getPath())) {
            try {
                dropDatabase();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return ECMDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    /** Starts the stand-in server on the folder and points the app at it. */
    public static StandInServer startServer(File root) throws Exception {
        StandInServer server = StandInServer.start(0, root);
        System.setProperty(NetworkClient.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopServer(StandInServer server) {
        System.clearProperty(NetworkClient.SERVER_PROPERTY);
        server.stop();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Marks the onboarding as done and, unless null, stores the user's UUID. */
    public static SharedPreferences skipOnboarding(String userUuid) {
        SharedPreferences.Editor editor = prefs().edit().putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true);
        if (userUuid != null) {
            editor.putString("de.galrimex.ecm.userUUID", userUuid);
        }
        // commit writes synchronously, so the flags are stored before any activity reads them.
        editor.commit();
        return prefs();
    }

    /** Starts MainActivity and runs the main looper once, without start()'s tracking of Room's threads. */
    public static MainActivity launch() {
        // setup() drives the activity through create, start, post-create, resume and visible;
        // idle() then runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // db() comes first, so the singleton belongs to this test's folder before the activity
        // opens it.
        db();
        // Routing Room's disk IO to IO lets settle() see running and queued queries; main-thread
        // posts go to the main looper, which runs them only when idled.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                IO.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
        // Set here as well, so start() needs no prior skipOnboarding; no UUID is stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true).commit();
        // The controller is kept so closeDatabase() can destroy the activity and its observers.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        return activity;
    }

    /** Lets the database executor, Room's query threads and the main looper finish what is queued. */
    public static void settle() {
        // The cast fails unless the database executor is a ThreadPoolExecutor.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ECMDatabase.databaseExecutor;
        // Several rounds are needed because each side feeds the other: a looper pass can start a
        // query whose result is posted back to the looper and may start another. Each round waits
        // at most 5 seconds for the pools, so the whole call stays near 30 seconds plus the
        // sleeps.
        for (int round = 0; round < 6; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            long end = System.currentTimeMillis() + 5000;
            while ((busy(executor) || busy(IO)) && System.currentTimeMillis() < end) {
                sleep(5);
            }
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or 10 seconds pass (worker threads run meanwhile); true if it holds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // At most 200 checks 50 ms apart, about 10 seconds; the looper runs between checks while
        // worker threads run on their own.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            sleep(50);
        }
        // One last idle and check, so a condition reached during the final sleep still counts.
        idle();
        return condition.getAsBoolean();
    }

    /** waitUntil, failing the test if the condition is not reached. */
    public static void waitFor(BooleanSupplier condition) {
        if (!waitUntil(condition)) {
            throw new AssertionError("condition not reached");
        }
    }

    private static boolean busy(ThreadPoolExecutor executor) {
        // A pool is busy while a task runs or waits in its queue.
        return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
    }

    public static void navigate(MainActivity activity, int id, android.os.Bundle args) {
        // settle() lets the destination's fragment build its view and finish its first queries
        // before the caller inspects it.
        activity.navController.navigate(id, args);
        settle();
    }

    public static int currentDestination(MainActivity activity) {
        return activity.navController.getCurrentDestination().getId();
    }

    /** Lays a list out so its rows exist. */
    public static RecyclerView layout(RecyclerView list) {
        // Exact specs of 1080 by 4000 pixels give the list a fixed size, so layout binds as many
        // rows as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Walks depth first, listing a parent's text before its children's.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            // Any TextView subclass counts, such as buttons and edit fields.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The rows of a query, each as its columns' text joined by "|". */
    public static List<String> rows(String sql, Object... args) {
        List<String> rows = new ArrayList<>();
        // The cursor is closed once the rows are read or a read throws.
        try (Cursor cursor = db().query(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // A NULL column gives a null string, which the builder appends as "null"; e.g.
                    // columns 1, 'Rewe', NULL give "1|Rewe|null".
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** The first column of the first row of a query, e.g. a COUNT(*). */
    public static long count(String sql, Object... args) {
        try (Cursor cursor = db().query(sql, args)) {
            // The query must return a row; on an empty result getLong fails instead of returning
            // 0.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** A coupon of the shop, started two days ago, with the given end and the user's rating. */
    public static void coupon(String ean, String title, int shopId, long end, int ratingUser, int changed) {
        // Apart from ean, title, shop, end, ratingUser and ratingHasChanged, every column is
        // fixed: EAN_13 codes, factor 10 of type 4, source 'Flyer' and no positive or negative
        // ratings.
        db().execSQL("INSERT INTO coupon_table (EanCode, EanCodeType, StartDate, EndDate, ID_Shop, FactorValue, FactorType,"
                + " Title, OverMoney, isReusable, CountReused, couponSource, ratingPositive, ratingNegative, ratingUser, ratingHasChanged)"
                + " VALUES (?, 'EAN_13', ?, ?, ?, 10, 4, ?, 0, 0, 0, 'Flyer', 0, 0, ?, ?)",
                new Object[]{ean, System.currentTimeMillis() - 2 * DAY, end, shopId, title, ratingUser, changed});
    }

    /** Today at 00:00:00.000, an end date that is valid all of today. */
    public static long todayMidnight() {
        // Uses the default time zone, so midnight is local. Milliseconds are cleared separately
        // because set() leaves the current ones in place.
        Calendar day = Calendar.getInstance();
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Ends the test's activity (so no observer of it outlives the test) and closes the database. */
    public static void closeDatabase() throws Exception {
        // Settling first lets running queries finish while the database is still open.
        settle();
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
            // Runs the work that the teardown posted before the database is closed.
            settle();
        }
        dropDatabase();
        // null restores ArchTaskExecutor's default executors for the next test.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** Closes and forgets the process-wide database singleton, so the next test opens the one of its own data folder. */
    public static void dropDatabase() throws Exception {
        // Reads the private static field instance by reflection, so the lookup fails if that field
        // is renamed.
        Field field = ECMDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ECMDatabase database = (ECMDatabase) field.get(null);
        // Nothing is closed when no code opened the database.
        if (database != null) {
            database.close();
            field.set(null, null);
        }
    }

    /** A PNG (real pixels: the test needs GraphicsMode NATIVE) with the given codes drawn by ZXing one under another. */
    public static Uri barcodePicture(File file, Object... codesAndFormats) throws Exception {
        // Arguments come in pairs of code text and BarcodeFormat, and the integer division ignores
        // an odd trailing element. Each pair gets a 260-pixel band below a 40-pixel top margin;
        // e.g. two codes make a 600 by 560 image.
        int rows = codesAndFormats.length / 2;
        Bitmap bitmap = Bitmap.createBitmap(600, 260 * rows + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int row = 0; row < rows; row++) {
            // Each code is encoded at 500 by 200 and copied pixel by pixel with a 50-pixel left
            // inset, so the second code starts at y = 300.
            BitMatrix matrix = new MultiFormatWriter().encode((String) codesAndFormats[2 * row],
                    (BarcodeFormat) codesAndFormats[2 * row + 1], 500, 200);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(50 + x, 40 + 260 * row + y, Color.BLACK);
                    }
                }
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the wait loops carry on while the thread still
            // reports the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A test's app run against the servers' stand-in: starts it on a fresh folder with the onboarding done for the
     * user "uuid-1", and afterwards stops it and drops the database.
     */
    public static final class ServerApp extends ExternalResource {
        /**
         * Created and deleted by before() and after() rather than registered as a rule of its own.
         */
        private final TemporaryFolder dir = new TemporaryFolder();
        public StandInServer server;

        @Override
        protected void before() throws Throwable {
            dir.create();
            // The server's root is the subfolder server of the fresh folder.
            server = startServer(dir.newFolder("server"));
            skipOnboarding("uuid-1");
        }

        @Override
        protected void after() {
            stopServer(server);
            // The finally block deletes the folder even when closing the database fails.
            try {
                dropDatabase();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                dir.delete();
            }
        }
    }
}
