/*
 * Tests the import/export screen: export through the document picker, import from a picked file,
 * and the managed URL lists with download. The ServerApp rule provides the app and a server whose
 * folder the list test writes into. Each test seeds rows with the AppRun helpers, launches and
 * navigates to nav_imexport, then answers picker intents through Robolectric's shadow activity.
 * Imports and exports finish off the main thread, so outcomes are polled with waitUntil on row
 * counts or dialogs. The line helper builds import lines whose code column is AES/CTR encrypted
 * and then Base64 encoded.
 */
package de.galrimex.ecm.imexport;

import static de.galrimex.ecm.AppRun.DAY;
import static de.galrimex.ecm.AppRun.count;
import static de.galrimex.ecm.AppRun.coupon;
import static de.galrimex.ecm.AppRun.db;
import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.idle;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.navigate;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.startServer;
import static de.galrimex.ecm.AppRun.stopServer;
import static de.galrimex.ecm.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


/** File export, file import and the URL lists, with the PRO gating of the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImportExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public AppRun.ServerApp app = new AppRun.ServerApp();

    @Test
    public void exportWritesCouponsEndingTodayOrLaterAndProGatingHolds() throws Exception {
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        long today = AppRun.todayMidnight();
        // The second argument onward set the title, shop and a time: today's midnight, one minute
        // earlier, and forty days later for shop 7, which has no shop row.
        coupon("4000000000001", "Heute", 1, today, 0, 0);
        coupon("4000000000002", "Gestern", 1, today - 60000, 0, 0);
        coupon("4000000000003", "Ohne Laden", 7, today + 40 * DAY, 0, 0);
        MainActivity activity = launch();
        navigate(activity, R.id.nav_imexport, null);

        // FREE (the billing stand-in's answer): the PRO cards are hidden, the upgrade card shows.
        assertEquals(View.GONE, activity.findViewById(R.id.imexport_pro_feature_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imexport_pro_options_check).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imexport_upgrade_card).getVisibility());

        activity.findViewById(R.id.imexport_export_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        // The suggested name is "ECM " then five number groups of two, two, four, two and two
        // digits joined by underscores, ending in .ecm.
        assertTrue(request.intent.getStringExtra(Intent.EXTRA_TITLE),
                request.intent.getStringExtra(Intent.EXTRA_TITLE).matches("ECM \\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d\\.ecm"));
        File file = folder.newFile("export.ecm");
        // A file uri on disk, so the export's bytes land in the temporary file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits for a non-empty file and a closed progress dialog, which together show the export
        // has finished.
        waitUntil(() -> file.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // Two lines: the coupon ending a minute before midnight is left out.
        assertEquals(2, lines.size());
        // The code is exported in plain text, followed by type, "%" and factor 10; the line ends
        // with the title, the shop's name, manual 0 and the list name Flyer.
        assertTrue(lines.get(0), lines.get(0).startsWith(";4000000000001;EAN_13;%;10;;") && lines.get(0).endsWith(";Heute;Rewe;0;Flyer"));
        // Shop 7 has no shop row, so the shop column holds "ECM".
        assertTrue(lines.get(1), lines.get(1).endsWith(";Ohne Laden;ECM;0;Flyer"));

        // Only a test's own call sets PRO: the upgrade card goes.
        activity.viewModel.billingRepository.billingVersion.setValue(MainViewModel.BillingVersion.PRO);
        idle();
        // With PRO set, the upgrade card is expected to hide.
        assertEquals(View.GONE, activity.findViewById(R.id.imexport_upgrade_card).getVisibility());
    }

    @Test
    public void importAppliesNewChangedAndDeletedLinesAndCountsAFaultyOne() throws Exception {
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        coupon("4000000000002", "Brot", 1, System.currentTimeMillis() + DAY, 0, 0);
        coupon("4000000000003", "Milch", 1, System.currentTimeMillis() + DAY, 0, 0);
        File file = folder.newFile("ECM 01_01_2030_10_00.ecm");
        // Five lines: factor "zehn" that cannot be read, a new Kaffee, Brot changed through {CHG},
        // Milch removed through {DEL}, and a new Tee whose list column is emptied.
        Files.write(file.toPath(), String.join("\n",
                line("4000000000004", "zehn", "Kaputt"),
                line("4000000000001", "10", "Kaffee"),
                line("4000000000002", "20", "Brot 20%") + ";{CHG}",
                line("4000000000003", "10", "Milch") + ";{DEL}",
                line("4000000000005", "10", "Tee").replace(";Liste", ";")).getBytes(StandardCharsets.UTF_8));
        MainActivity activity = launch();
        navigate(activity, R.id.nav_imexport, null);
        // The picked file's stream tells when it is closed.
        byte[] bytes = Files.readAllBytes(file.toPath());
        AtomicBoolean closed = new AtomicBoolean();
        // A fresh stream is made for each open, and its close only sets the flag, so the test can
        // check the import closed what it opened.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(file), () -> new ByteArrayInputStream(bytes) {
            @Override
            public void close() {
                closed.set(true);
            }
        });

        activity.findViewById(R.id.imexport_import_file_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The summary dialog appears first; the table count can lag behind it, so both are waited
        // for.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fehlerhaft) != null);
        // 3 rows: Brot changed, Milch deleted, Kaffee and Tee added, and the faulty line skipped.
        waitUntil(() -> count("SELECT COUNT(*) FROM coupon_table") == 3);

        Dialog summary = ShadowDialog.getLatestDialog();
        // One changed, one deleted and one faulty line, each counted once.
        for (int label : new int[]{R.id.bearbeitet, R.id.geloescht, R.id.fehlerhaft}) {
            assertEquals("1", ((TextView) summary.findViewById(label)).getText().toString());
        }
        // Kaffee and Tee, whose last column (the list) is empty: from a file, it has no owner.
        assertEquals("2", ((TextView) summary.findViewById(R.id.neuC)).getText().toString());
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_table WHERE EanCode='4000000000005' AND Title='Tee' AND couponSource=''"));
        // FactorType 4 is what a "%" line is expected to be stored as.
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_table WHERE EanCode='4000000000001' AND Title='Kaffee' AND FactorType=4"));
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_table WHERE EanCode='4000000000002' AND Title='Brot 20%' AND FactorValue=20"));
        // The deleted Milch and the faulty line must both be absent.
        assertEquals(0, count("SELECT COUNT(*) FROM coupon_table WHERE EanCode IN ('4000000000003', '4000000000004')"));
        // The import must have closed the picked file's stream by now.
        assertTrue(closed.get());
    }

    @Test
    public void urlListsAreAddedStoppedActivatedDeletedAndDownloaded() throws Exception {
        // The file is written under the server folder's Download directory, with a header row and
        // one encrypted line.
        File lists = new File(app.server.folder, "Download");
        lists.mkdirs();
        Files.write(new File(lists, "ECM_Coupon_List.txt").toPath(), ("Ab_Wert;EAN_Code;Notiz;Typ;Faktor;Von;Bis;Rabatt;Laden;Manuell;Liste\n"
                + line("4000000000001", "10", "Kaffee") + "\n").getBytes(StandardCharsets.UTF_8));
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        MainActivity activity = launch();
        navigate(activity, R.id.nav_imexport, null);
        activity.findViewById(R.id.imexport_import_url_button).performClick();
        idle();
        assertEquals(R.id.nav_imp_url, activity.navController.getCurrentDestination().getId());

        // The offer of the community list: accepted, it becomes the first list.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT COUNT(*) FROM url_table") == 1);
        // An own list through the add button; an address without http(s) is refused.
        addList(activity, "ftp://lists.example/x.txt", "FTP");
        addList(activity, "https://www.lists.example/Download/ECM_Coupon_List.txt", "Eigene");
        waitUntil(() -> count("SELECT COUNT(*) FROM url_table") == 2);
        assertEquals(1, count("SELECT COUNT(*) FROM url_table WHERE UrlName='Eigene' AND isActive=1"));

        RecyclerView recycler = activity.findViewById(R.id.url_recycler_view);
        waitUntil(() -> recycler.getChildCount() == 2);
        // An active row's menu offers stop and delete, so item 0 stops it.
        contextMenu(recycler.getChildAt(1), 0);   // stop (menu: stop, delete)
        waitUntil(() -> count("SELECT COUNT(*) FROM url_table WHERE UrlName='Eigene' AND isActive=0") == 1);
        // A stopped row is drawn with alpha below 1, which shows the list refreshed after the
        // database change.
        waitUntil(() -> recycler.getChildAt(1) != null && recycler.getChildAt(1).getAlpha() < 1f);
        // A stopped row's menu offers activate and delete, so item 0 now activates it.
        contextMenu(recycler.getChildAt(1), 0);   // activate (menu: activate, delete)
        waitUntil(() -> count("SELECT COUNT(*) FROM url_table WHERE UrlName='Eigene' AND isActive=1") == 1);
        waitUntil(() -> recycler.getChildAt(1) != null && recycler.getChildAt(1).getAlpha() == 1f);
        // Item 1 deletes the community list in row 0.
        contextMenu(recycler.getChildAt(0), 1);   // delete the community list
        waitUntil(() -> count("SELECT COUNT(*) FROM url_table") == 1);
        assertEquals(0, count("SELECT COUNT(*) FROM url_table WHERE UrlName='ECM Community Liste'"));

        // A tap downloads the list from the stand-in and imports it.
        waitUntil(() -> recycler.getChildCount() == 1);
        // The tap is expected to download the remaining list and import its one line for shop 1.
        recycler.getChildAt(0).performClick();
        waitUntil(() -> count("SELECT COUNT(*) FROM coupon_table") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_table WHERE EanCode='4000000000001' AND ID_Shop=1 AND Title='Kaffee'"));
    }

    private static void addList(MainActivity activity, String url, String name) {
        activity.findViewById(R.id.url_add_fab).performClick();
        idle();
        // The latest dialog is the add dialog opened by the button just clicked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_url)).setText(url);
        ((EditText) dialog.findViewById(R.id.edittext_coupons)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Long-presses the row and picks the item at the position in the context menu dialog. */
    private static void contextMenu(View row, int position) {
        // performLongClick returns true only when the long press was handled, here by opening the
        // context menu.
        assertTrue(row.performLongClick());
        idle();
        // The context menu is a framework AlertDialog, not the AndroidX one used in addList.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getChildAt needs the item to have a view, so the position must be on screen in the menu
        // list.
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        idle();
    }

    /** A list line: price;code (AES/CTR with the key and IV SizeCodecHolder gives, Base64);notes;type;factor;from;to;title;shop;manual;list */
    private static String line(String ean, String factor, String title) throws Exception {
        // CTR mode without padding keeps the length: a 13-digit EAN gives 13 encrypted bytes,
        // which Base64 turns into 20 characters.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_PLACEHOLDER_000000000000".getBytes(), "AES"),
                new IvParameterSpec("IV_PLACEHOLDER00".getBytes()));
        String code = Base64.getEncoder().encodeToString(cipher.doFinal(ean.getBytes(StandardCharsets.UTF_8)));
        // The price, from-date and notes columns stay empty; the type is EAN_13, the discount kind
        // is "%", the shop is the seeded shop's name and manual is 0.
        return ";" + code + ";EAN_13;%;" + factor + ";;31.12.2099;" + title + ";Rewe;0;Liste";
    }
}
