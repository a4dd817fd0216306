/*
 * Tests the coupon report form and the rating sync against a local test server run by the
 * AppRun.ServerApp rule, whose reports and votes record what the app sent. The report tests seed a
 * redeemed Kaffee coupon and open its report form, either by a navigation action or from its
 * statistics row. They send the report and follow the thanks dialog back to the statistics. One
 * test points the client at an unreachable address to show the dialog also follows a failed send.
 * The rating test checks the upload of a changed rating at launch and the download of totals per
 * title.
 */
package de.galrimex.ecm.coupons;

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
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon2.DispatchRunnable;
import app.ecm.NetworkClient;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;


/** A coupon report sent to the report server and its thanks dialog, and the ratings download and upload. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReportAndRatingsTest {
    /**
     * Gives each test the app and the test server; app.server holds what the server received.
     */
    @Rule
    public AppRun.ServerApp app = new AppRun.ServerApp();

    @Test
    public void reportIsSentWithTheUserUuidThenTheResultDestinationOpens() throws Exception {
        MainActivity activity = redeemedKaffee("Flyer");
        Bundle args = new Bundle();
        args.putString("couponCode", "4000000000001");
        args.putString("couponShop", "Rewe");
        args.putString("couponSource", "Flyer");
        args.putString("couponGroup", "");
        args.putString("couponEnddate", "2030-01-01T00:00Z");
        // The report form reads the code, shop, source, group and end date from these arguments.
        navigate(activity, R.id.action_statisticsFragment_to_statisticCouponReportFragment, args);

        // Entry 1 of the report_group array is typed into the dropdown as text.
        String group = activity.getResources().getStringArray(R.array.report_group)[1];
        ((AutoCompleteTextView) activity.findViewById(R.id.report_group_dropdown)).setText(group);
        ((EditText) activity.findViewById(R.id.report_text)).setText("Code wird abgelehnt");
        activity.findViewById(R.id.report_button).performClick();
        thanksDialogLeadsOn(activity);
        assertEquals(1, app.server.reports.size());
        Map<String, String> report = app.server.reports.get(0);
        // The server records each field as its raw JSON value, hence the quotes; uuid-1 is the
        // user UUID the test expects the app to send.
        assertEquals("\"uuid-1\"", report.get("user_uuid"));
        assertEquals("\"" + group + "\"", report.get("report_group"));
        assertEquals("\"Code wird abgelehnt\"", report.get("report_text"));
        assertEquals("\"4000000000001\"", report.get("coupon_ean"));
    }

    @Test
    public void couponWithoutSourceIsReportedFromItsStatisticsRowWithAnEmptySource() throws Exception {
        MainActivity activity = redeemedKaffee(null);
        // coupon_button_second on a statistics row opens the report form for that coupon; idle
        // lets the navigation finish before report_button is looked up.
        StatisticsTest.rowOf(activity.findViewById(R.id.recycler_view), "Kaffee").findViewById(R.id.coupon_button_second).performClick();
        idle();
        activity.findViewById(R.id.report_button).performClick();
        // The report is sent in the background, so the test polls until it arrives.
        waitUntil(() -> app.server.reports.size() == 1);
        // A null couponSource is sent as an empty JSON string.
        assertEquals("\"\"", app.server.reports.get(0).get("coupon_source"));
    }

    @Test
    public void reportWithoutAnAnswerStillShowsTheThanksDialog() throws Exception {
        MainActivity activity = redeemedKaffee("Flyer");
        // Port 1 on the loopback address is expected to refuse the connection, so the send fails
        // without an answer.
        System.setProperty(NetworkClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        StatisticsTest.rowOf(activity.findViewById(R.id.recycler_view), "Kaffee").findViewById(R.id.coupon_button_second).performClick();
        idle();
        activity.findViewById(R.id.report_button).performClick();
        thanksDialogLeadsOn(activity);
        // The failed send never reached the test server, yet the thanks dialog still appeared and
        // led on.
        assertEquals(0, app.server.reports.size());
    }

    /** The statistics listing a redeemed coupon "Kaffee" of the shop Rewe, with the given couponSource. */
    private static MainActivity redeemedKaffee(String source) {
        // Shop 1 must exist for the cashing's SHOP_ID.
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        coupon("4000000000001", "Kaffee", 1, System.currentTimeMillis() + DAY, 0, 0);
        // Sets couponSource on every row of coupon_table, which here is only this coupon; a null
        // source leaves it empty.
        db().execSQL("UPDATE coupon_table SET couponSource = ?", new Object[]{source});
        // The cashing marks the coupon as redeemed, so it appears in the statistics.
        db().execSQL("INSERT INTO shop_coupon_relation (SHOP_ID, COUPON_CODE, CARD_ID, CASH_DATE, isReusable, isPartnerPayed, isSynced, mustDeleted)"
                + " VALUES (1, '4000000000001', -1, ?, 0, 0, 1, 0)", new Object[]{System.currentTimeMillis()});
        MainActivity activity = launch();
        navigate(activity, R.id.nav_statistics, null);
        // The statistics load asynchronously, and their adapter is set only when the load is done.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter() != null);
        return activity;
    }

    /** The report's answer shows the thanks dialog; its button leads on to the statistics. */
    private static void thanksDialogLeadsOn(MainActivity activity) {
        // The dialog appears only after the send ends, so the test waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Danke für deine Meldung!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's navigation completes asynchronously, so the test waits until statistics is
        // the current destination.
        waitUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.nav_statistics);
        assertEquals(R.id.nav_statistics, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void ratingsAreDownloadedAndChangedRatingsUploadedAtStart() throws Exception {
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0)");
        long end = System.currentTimeMillis() + DAY;
        coupon("4000000000001", "Kaffee", 1, end, 0, 0);
        // Brot is the coupon whose rating the test expects to be uploaded at launch as -1.
        coupon("4000000000002", "Brot", 1, end, -1, 1);
        Map<String, Integer> others = new LinkedHashMap<>();
        others.put("u2", 1);
        others.put("u3", 1);
        others.put("u4", -1);
        // Other users' votes on Kaffee: two +1 and one -1.
        app.server.votes.put("Kaffee", others);

        // MainActivity starts the upload of the changed rating (TaskRunner 28 -> 27).
        MainActivity activity = launch();
        // The upload clears ratingHasChanged, so zero changed rows means it has finished.
        waitUntil(() -> count("SELECT COUNT(*) FROM coupon_table WHERE ratingHasChanged=1") == 0);
        assertEquals(Map.of("uuid-1", -1), app.server.votes.get("Brot"));
        // The user's own -1 is counted into Brot's ratingNegative.
        assertEquals(1, count("SELECT ratingNegative FROM coupon_table WHERE EanCode='4000000000002'"));

        // The download (DispatchRunnable 13; nothing in the app starts it yet) stores the totals per title.
        new DispatchRunnable("uuid-1", 13, activity.viewModel).run();
        // From u2 +1, u3 +1 and u4 -1, the download stores ratingPositive 2 and ratingNegative 1
        // for the title Kaffee.
        waitUntil(() -> count("SELECT ratingPositive FROM coupon_table WHERE EanCode='4000000000001'") == 2);
        assertEquals(2, count("SELECT ratingPositive FROM coupon_table WHERE EanCode='4000000000001'"));
        assertEquals(1, count("SELECT ratingNegative FROM coupon_table WHERE EanCode='4000000000001'"));
    }
}
