/*
 * Drives the app from a fresh start under Robolectric and records each screen it reaches. The
 * StandInServer is started on a port the system picks (0), and its base URL goes into the
 * "ecm.server" property before any activity is built. The first MainActivity shows the onboarding.
 * Its pager then jumps to the last page and the start button is clicked. The Intent that click
 * started is used to build a second MainActivity. Between every step, idle drains the main looper.
 * For each screen, show prints the title and the visible texts and writes a PNG.
 */
package de.galrimex.ecm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (android/start.sh): launches MainActivity under Robolectric on a fresh data
 * folder, so the onboarding comes first, with the servers' stand-in on loopback; prints the action bar title and the texts on screen and
 * saves a PNG of the screen, then taps through the onboarding and does the same for the
 * MainActivity it starts. Named so that surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        // The app's servers: the stand-in on loopback, and the setting that points the app at it.
        System.setProperty("ecm.server", server.StandInServer.start(0, new File("stubs/server/files")).baseUrl());
        // setup() takes the activity through create, start, resume and visible; the idle after it
        // runs the work those steps posted, so the screen is complete before it is captured.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        show(first.get(), "start-1-onboarding.png");

        ViewPager2 pager = first.get().findViewById(R.id.view_pager);
        // Jumps straight to the last page (item count minus one) without smooth scrolling, so no
        // animation is left pending; the adapter must already be set or this throws a
        // NullPointerException.
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        idle();
        first.get().findViewById(R.id.onboarding_start_button).performClick();
        idle();

        // Robolectric only records the started activity rather than running it, so the second
        // MainActivity is built here from the recorded Intent.
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        show(main.get(), "start-2-home.png");
    }

    /**
     * Runs every task queued on the main looper, so posted UI work such as fragment transactions
     * and layout is done before the next step looks at the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(AppCompatActivity activity, String png) throws IOException {
        ActionBar actionBar = activity.getSupportActionBar();
        System.out.println("== " + png.replace(".png", ""));
        // Uses the support action bar's title when the activity has one, and the activity's own
        // title otherwise.
        System.out.println("Title: " + (actionBar != null ? actionBar.getTitle() : activity.getTitle()));
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // A decor view that was never laid out reports 0 width and height, and createBitmap throws
        // for a zero size, so 1080 by 1920 is used instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The output folder comes from the "start.out" property, defaulting to target/start; if
        // mkdirs fails, the FileOutputStream below throws and the test fails.
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        File file = new File(dir, png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE, whether INVISIBLE or
     * GONE, is skipped together with its whole subtree. Buttons and EditTexts are TextViews, so
     * their texts are listed too, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
