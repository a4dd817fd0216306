/*
 * Covers the ways of adding a loyalty card, driven through MainActivity with the AppRun helpers: a
 * scan result delivered as an activity result, a picked barcode picture, and hand-typed codes.
 * After each save the tests read card_table back through AppRun.rows, which joins a row's columns
 * with "|". The same table is also seeded directly to open a stored card for editing. clickType
 * and selectedTypes act on the barcode type list; both lay the list out first, because view
 * holders exist only for laid-out positions.
 */
package de.galrimex.ecm.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Adding a card by camera scan or from a picked picture, the barcode type picker and the duplicate check. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsAddTest {

    /**
     * Gives each test its own folder for the generated barcode picture; JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test, also after a failed one, so the database AppRun opened is always
     * closed again.
     */
    @After
    public void tearDown() throws Exception {
        AppRun.closeDatabase();
    }

    @Test
    public void scannedCardIsSavedAndTheSameCodeAgainIsRefused() {
        MainActivity activity = AppRun.start();
        AppRun.navigate(activity, R.id.nav_cards, null);
        activity.findViewById(R.id.cards_fab).performClick();
        // The add options appear in a dialog with its own window, outside the activity's view
        // tree, so it is taken from ShadowDialog rather than found through the activity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cards_add_sheet_scan).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_cardsAddFragment, AppRun.currentDestination(activity));

        // the camera scan opened at once; the scan activity's answer is the host's part
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Builds the reply a ZXing scan activity gives: the read text plus the format's name,
        // which is what ends up in the Type column.
        Intent result = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "4006381333931").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13");
        // Delivers the reply against the request that was actually started, so it reaches the
        // caller that is waiting for it.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        AppRun.settle();
        assertEquals("4006381333931", ((EditText) activity.findViewById(R.id.cards_code_input)).getText().toString());

        ((EditText) activity.findViewById(R.id.cards_name_input)).setText("Payback ");
        // The name was typed as "Payback " with a trailing space and is stored as "Payback";
        // custumerNumber stays empty, which is why the joined row ends in "|".
        activity.findViewById(R.id.cards_save_button).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_cards, AppRun.currentDestination(activity));
        assertEquals(Collections.singletonList("Payback|4006381333931|EAN_13|"),
                AppRun.rows("SELECT Name, Code, Type, custumerNumber FROM card_table"));

        // Enters the same code again by hand through startOption 2; the save must be refused with
        // the duplicate toast, and the table must still hold only the first card.
        Bundle manual = new Bundle();
        manual.putInt("startOption", 2);
        AppRun.navigate(activity, R.id.nav_cardsAddFragment, manual);
        ((EditText) activity.findViewById(R.id.cards_code_input)).setText("4006381333931");
        ((EditText) activity.findViewById(R.id.cards_name_input)).setText("Other");
        activity.findViewById(R.id.cards_save_button).performClick();
        AppRun.settle();
        assertEquals(activity.getString(R.string.cards_duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Payback"), AppRun.rows("SELECT Name FROM card_table"));
    }

    @Test
    public void pickedPictureGivesCodeAndTypeThenPickerChangesType() throws Exception {
        MainActivity activity = AppRun.start();
        Bundle manual = new Bundle();
        manual.putInt("startOption", 2);
        AppRun.navigate(activity, R.id.nav_cardsAddFragment, manual);

        activity.findViewById(R.id.cards_image_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // AppRun.barcodePicture draws the code as EAN-13 into the temp file and returns its URI,
        // which comes back as the data of the picker's result.
        Intent picked = new Intent().setData(AppRun.barcodePicture(folder.newFile("card.png"), "4006381333931", BarcodeFormat.EAN_13));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppRun.settle();
        assertEquals("4006381333931", ((EditText) activity.findViewById(R.id.cards_code_input)).getText().toString());
        RecyclerView types = AppRun.layout(activity.findViewById(R.id.cards_barcode_list));
        // The code read from the picture selects its type in the four-entry list, and EAN-13 sits
        // at position 0.
        assertEquals(Arrays.asList(true, false, false, false), selectedTypes(types));

        // EAN-13 needs 13 characters; other types take any code
        ((EditText) activity.findViewById(R.id.cards_code_input)).setText("DM-123");
        // The preview runs with the six-character code "DM-123", which is not the 13 characters
        // EAN-13 needs.
        activity.findViewById(R.id.cards_preview_button).performClick();
        AppRun.settle();
        clickType(types, 2);
        clickType(types, 0);
        // Choosing position 2 and then EAN-13 at position 0 leaves nothing selected, because
        // EAN-13 is refused for "DM-123" and the earlier choice is cleared as well.
        assertEquals(Arrays.asList(false, false, false, false), selectedTypes(types));
        clickType(types, 2);
        assertEquals(Arrays.asList(false, false, true, false), selectedTypes(types));

        ((EditText) activity.findViewById(R.id.cards_name_input)).setText("DM");
        activity.findViewById(R.id.cards_save_button).performClick();
        AppRun.settle();
        // Position 2 is QRCODE, the type that was chosen last before the save.
        assertEquals(Collections.singletonList("DM|DM-123|QRCODE"), AppRun.rows("SELECT Name, Code, Type FROM card_table"));
    }

    @Test
    public void storedEan13CardOpensWithItsTypeSelected() {
        // Seeds the card with a fixed ID of 4, so that startOption 1 together with cardID 4 opens
        // exactly this card for editing.
        AppRun.db().execSQL("INSERT INTO card_table (ID, Name, Code, Type, custumerNumber) VALUES (4, 'Payback', '4006381333931', 'EAN_13', '')");
        MainActivity activity = AppRun.start();
        Bundle edit = new Bundle();
        edit.putInt("startOption", 1);
        edit.putInt("cardID", 4);
        AppRun.navigate(activity, R.id.nav_cardsAddFragment, edit);
        assertEquals(Arrays.asList(true, false, false, false), selectedTypes(AppRun.layout(activity.findViewById(R.id.cards_barcode_list))));
    }

    /**
     * Lays the list out before the lookup, since findViewHolderForAdapterPosition returns null for
     * positions that are not bound; lays it out again afterwards so the new selection is bound
     * before anyone reads it.
     */
    private static void clickType(RecyclerView types, int position) {
        AppRun.layout(types).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.barcode_sheet_item_card).performClick();
        AppRun.layout(types);
    }

    /**
     * Reads the visibility of each position's selection mark; every position must be laid out, or
     * the holder is null and this throws a NullPointerException.
     */
    private static java.util.List<Boolean> selectedTypes(RecyclerView types) {
        java.util.List<Boolean> selected = new java.util.ArrayList<>();
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            selected.add(types.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.barcode_sheet_item_selected).getVisibility() == View.VISIBLE);
        }
        return selected;
    }
}
