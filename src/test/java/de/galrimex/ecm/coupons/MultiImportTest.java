/*
 * Runs the multi-import screen against a picture. AppRun.barcodePicture writes four barcodes into
 * a temporary PNG, and the test returns that picture as the image picker's result. It then checks
 * which codes the screen lists and its remaining and processed counters. Next it opens one code in
 * the multi-import add form, tries an invalid value, saves a valid one, and checks the stored row
 * and the counters again. Native graphics mode gives the drawn and decoded picture real pixels.
 */
package de.galrimex.ecm.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A photo's EAN-13, EAN-8 and Code-128 barcodes listed with the counters, then one filled in and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiImportTest {

    /**
     * The PNG is created in a folder that JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        AppRun.closeDatabase();
    }

    @Test
    public void photoCodesListedCountedAndOneSaved() throws Exception {
        // This code is already stored, so it is expected to be counted as processed and left out
        // of the list.
        CouponsTest.insertCoupon("5901234123457", "Known", 5);
        // The picked picture is read from external storage; the permission is granted up front so
        // the fab's click is expected to start the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = AppRun.start();
        Bundle fresh = new Bundle();
        // Arguments for a fresh import: an empty eanCode and isNew true.
        fresh.putString("eanCode", "");
        fresh.putBoolean("isNew", true);
        AppRun.navigate(activity, R.id.nav_imp_host, fresh);

        activity.findViewById(R.id.multi_fab).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker offers the user's own pictures.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Four codes in three formats; the last one equals the stored coupon.
        Intent picked = new Intent().setData(AppRun.barcodePicture(folder.newFile("coupons.png"),
                "4006381333931", BarcodeFormat.EAN_13, "96385074", BarcodeFormat.EAN_8,
                "COUPON-77", BarcodeFormat.CODE_128, "5901234123457", BarcodeFormat.EAN_13));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppRun.settle();
        RecyclerView list = AppRun.layout(activity.findViewById(R.id.recycler_view));
        List<String> shown = AppRun.texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("4006381333931", "96385074", "COUPON-77")));
        assertFalse(shown.contains("5901234123457"));
        // The three new codes remain, and the one known code counts as processed.
        assertEquals("3", counter(activity, R.id.multi_remaining_count));
        assertEquals("1", counter(activity, R.id.multi_processed_count));

        CouponsTest.rowOf(list, "96385074").performClick();
        AppRun.settle();
        assertEquals(R.id.nav_multiImportAddFragment, AppRun.currentDestination(activity));
        assertEquals("96385074", ((EditText) activity.findViewById(R.id.multi_code_input)).getText().toString());
        ((EditText) activity.findViewById(R.id.multi_category_input)).setText("Milch");
        // A value that is no number only brings the form's message.
        ((EditText) activity.findViewById(R.id.multi_value_input)).setText(".");
        activity.findViewById(R.id.multi_save).performClick();
        AppRun.settle();
        // The invalid value keeps the form open with the required-fields toast.
        assertEquals(R.id.nav_multiImportAddFragment, AppRun.currentDestination(activity));
        assertEquals(activity.getString(R.string.multi_required_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.multi_value_input)).setText("3");
        activity.findViewById(R.id.multi_save).performClick();
        AppRun.settle();

        assertEquals(R.id.nav_imp_host, AppRun.currentDestination(activity));
        // The category field becomes the Title, and the detected format EAN_8 is stored; the WHERE
        // leaves out the coupon stored beforehand.
        assertEquals(Collections.singletonList("96385074|EAN_8|Milch|3"),
                AppRun.rows("SELECT EanCode, EanCodeType, Title, FactorValue FROM coupon_table WHERE EanCode <> '5901234123457'"));
        shown = AppRun.texts(AppRun.layout(activity.findViewById(R.id.recycler_view)));
        assertFalse(shown.contains("96385074"));
        // Saving moves one code from remaining to processed: 3 and 1 become 2 and 2.
        assertEquals("2", counter(activity, R.id.multi_remaining_count));
        assertEquals("2", counter(activity, R.id.multi_processed_count));
    }

    private static String counter(MainActivity activity, int id) {
        // The counters are TextViews, read as their plain text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
