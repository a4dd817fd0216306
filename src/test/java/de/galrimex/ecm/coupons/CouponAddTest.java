/*
 * Drives the coupon add form in a Robolectric app. One test scans a code through the list's add
 * sheet, saves it with save-next, is refused the same code again, and saves a second code with
 * save-close, checking coupon_table after each step. The other opens the scan dialog from three
 * places, the add form's button, its edit-mode menu item and the multi-import form, and answers
 * each with a faked scanner result. Scanner answers go back through the activity's result channel
 * with ZXing's Intents.Scan extras, and each step waits on AppRun.settle before reading views.
 */
package de.galrimex.ecm.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.zxing.client.android.Intents;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * A scanned coupon saved with "save and next", the duplicate code refused, another saved with "save and close".
 * The camera button of the add form's, its menu's and the multi-import form's scan dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CouponAddTest {

    @After
    public void tearDown() throws Exception {
        // Closes the database AppRun opened, after every test however it ended.
        AppRun.closeDatabase();
    }

    @Test
    public void scanSaveNextDuplicateThenSaveClose() {
        // Shop 4 is the one the form's shop text "Rewe" must resolve to; the ID_Shop 4 in the
        // saved row proves the lookup by name.
        AppRun.db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (4, 'Rewe', 1)");
        MainActivity activity = CouponsTest.openCoupons();
        activity.findViewById(R.id.coupons_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_sheet_scan).performClick();
        // The sheet's scan entry starts the scanner for a result, and the recorded request is
        // answered below with an EAN_13 code.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "4000000000011").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        AppRun.settle();
        // The scan result alone opens the add form with the code filled in.
        assertEquals(R.id.nav_couponAddFragment, AppRun.currentDestination(activity));
        assertEquals("4000000000011", text(activity, R.id.add_code_input));

        // A null code keeps the scanned code; "2,5", written with a decimal comma, is expected
        // back as 2.5.
        fill(activity, null, "Kaffee", "2,5");
        ((MaterialButtonToggleGroup) activity.findViewById(R.id.add_type_toggle)).check(R.id.add_type_euro);
        ((EditText) activity.findViewById(R.id.add_shop_input)).setText("Rewe");
        activity.findViewById(R.id.add_save_next).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_couponAddFragment, AppRun.currentDestination(activity));
        // Save-next stays on the form and empties the code field for the next coupon.
        assertEquals("", text(activity, R.id.add_code_input));
        // Expected row: the code, the format from the scan, the title, 2.5, FactorType 3 from the
        // euro toggle, and shop ID 4 from the name Rewe.
        assertEquals(Collections.singletonList("4000000000011|EAN_13|Kaffee|2.5|3|4"),
                AppRun.rows("SELECT EanCode, EanCodeType, Title, FactorValue, FactorType, ID_Shop FROM coupon_table"));

        fill(activity, "4000000000011", "Brot", "1");
        activity.findViewById(R.id.add_save_next).performClick();
        AppRun.settle();
        // The same code again brings this toast, and the check at the end shows no second row was
        // written; the code stays in the field so it can be changed.
        assertEquals("Schon vorhanden!", ShadowToast.getTextOfLatestToast());
        assertEquals("4000000000011", text(activity, R.id.add_code_input));

        fill(activity, "4000000000028", "Brot", "1");
        activity.findViewById(R.id.add_save_close).performClick();
        AppRun.settle();
        // Save-close returns to the coupon list, and the table then holds both codes, sorted here
        // by EanCode.
        assertEquals(R.id.nav_coupons, AppRun.currentDestination(activity));
        assertEquals(Arrays.asList("4000000000011|Kaffee", "4000000000028|Brot"),
                AppRun.rows("SELECT EanCode, Title FROM coupon_table ORDER BY EanCode"));
    }

    @Test
    public void scanDialogsCameraButtonStartsTheFormsScanner() {
        MainActivity activity = AppRun.start();
        // Null arguments open the add form for a new coupon.
        AppRun.navigate(activity, R.id.nav_couponAddFragment, null);
        activity.findViewById(R.id.add_scan).performClick();
        scanFromDialog(activity, "96385074", "EAN_8");
        assertEquals("96385074", text(activity, R.id.add_code_input));
        // The format the scanner reports is shown in add_code_type.
        assertEquals("EAN_8", ((TextView) activity.findViewById(R.id.add_code_type)).getText().toString());

        CouponsTest.insertCoupon("4000000000011", "Kaffee", 5);
        Bundle edit = new Bundle();
        edit.putString("ArgumentCouponCode", "4000000000011");
        // ArgumentCouponCode opens the form on the stored coupon, where the scan is started from
        // the menu item.
        AppRun.navigate(activity, R.id.nav_couponAddFragment, edit);
        shadowOf(activity).clickMenuItem(R.id.menu_scan);
        scanFromDialog(activity, "4000000000028", "EAN_13");
        assertEquals("4000000000028", text(activity, R.id.add_code_input));

        AppRun.navigate(activity, R.id.nav_multiImportAddFragment, new Bundle());
        activity.findViewById(R.id.multi_scan).performClick();
        scanFromDialog(activity, "COUPON-77", "CODE_128");
        // The scanned code lands in the multi-import form's own code field.
        assertEquals("COUPON-77", text(activity, R.id.multi_code_input));
    }

    /** Taps the camera button of the scan dialog shown and answers the scanner it starts. */
    private static void scanFromDialog(MainActivity activity, String code, String format) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work before the started request is read.
        AppRun.idle();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers with RESULT_OK and the code and format in ZXing's Scan extras, the same shape
        // the real scanner returns.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, code).putExtra(Intents.Scan.RESULT_FORMAT, format));
        AppRun.settle();
    }

    private static void fill(MainActivity activity, String code, String title, String value) {
        // A null code leaves add_code_input untouched, so a scanned or earlier code is kept; title
        // and value are always overwritten.
        if (code != null) {
            ((EditText) activity.findViewById(R.id.add_code_input)).setText(code);
        }
        ((EditText) activity.findViewById(R.id.add_name_input)).setText(title);
        ((EditText) activity.findViewById(R.id.add_value_input)).setText(value);
    }

    private static String text(MainActivity activity, int id) {
        // Casts to EditText, so only input fields can be read this way.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
