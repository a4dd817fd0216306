/*
 * Checks the redemption statistics. Coupons and their cashings are inserted with SQL, and the
 * statistics screen groups them by shop, together with the card used. The test then approves one
 * coupon, deletes another and rebinds the rows. Votes go to the test server of the
 * AppRun.ServerApp rule and are also written to coupon_table, while a delete with partner sync
 * enabled only flags the cashing. Screen work is asynchronous, so each step polls with waitUntil
 * before asserting.
 */
package de.galrimex.ecm.coupons;

import static de.galrimex.ecm.AppRun.DAY;
import static de.galrimex.ecm.AppRun.count;
import static de.galrimex.ecm.AppRun.coupon;
import static de.galrimex.ecm.AppRun.db;
import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.navigate;
import static de.galrimex.ecm.AppRun.prefs;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.startServer;
import static de.galrimex.ecm.AppRun.stopServer;
import static de.galrimex.ecm.AppRun.texts;
import static de.galrimex.ecm.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.Map;


/** The redemption history grouped by day and shop, its soft delete and the votes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StatisticsTest {
    @Rule
    public AppRun.ServerApp app = new AppRun.ServerApp();

    @Test
    public void groupsRedeemedCouponsDeletesSoftlyAndSendsVotes() throws Exception {
        // Partner sync with a secret key is what makes the delete below a soft delete.
        prefs().edit()
                .putBoolean("prefPartnerSyncEnabled", true).putString("prefPartnerSyncSecretKey", "secret").commit();
        // Shop 1 is Rewe and 2 is Penny, matching the SHOP_ID of the cashings; card 1 is Payback.
        db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rewe', 0), (2, 'Penny', 0)");
        db().execSQL("INSERT INTO card_table (ID, Name, Code, Type) VALUES (1, 'Payback', '123', 'EAN_13')");
        long end = System.currentTimeMillis() + 30 * DAY;
        coupon("4000000000001", "Kaffee", 1, end, 0, 0);
        coupon("4000000000002", "Brot", 1, end, 0, 0);
        coupon("4000000000003", "Milch", 2, end, 0, 0);
        coupon("4000000000004", "Geloescht", 2, end, 0, 0);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 10, 10, 0, 0);
        // All four cashings fall on one day around this fixed 10:00 time, so the grouping depends
        // only on the shop.
        long ten = day.getTimeInMillis();
        // Rewe's cashings use card 1 at 10:00 and 10:05; Penny's use card -1 at 09:00 and 08:00.
        relation(1, "4000000000001", 1, ten, 0);
        relation(1, "4000000000002", 1, ten + 5 * 60000, 0);
        relation(2, "4000000000003", -1, ten - 3600000, 0);
        // The last cashing is flagged mustDeleted and is expected to be hidden.
        relation(2, "4000000000004", -1, ten - 7200000, 1);

        MainActivity activity = launch();
        navigate(activity, R.id.nav_statistics, null);
        RecyclerView groups = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> groups.getAdapter() != null);

        // Two groups: Rewe (with the card) holding two coupons, Penny holding one; the deleted cashing is left out.
        assertEquals(2, groups.getAdapter().getItemCount());
        List<String> texts = texts(groups);
        // Rewe's cashings are the later ones, and its group is listed before Penny's.
        assertTrue(texts.toString(), texts.indexOf("Rewe") < texts.indexOf("Penny"));
        assertTrue(texts.toString(), texts.contains("Payback") && texts.contains("Kaffee") && texts.contains("Brot")
                && texts.contains("Milch") && !texts.contains("Geloescht"));

        // Approve Milch: the vote is stored and sent with the user's UUID.
        rowOf(groups, "Milch").findViewById(R.id.coupon_button_approve).performClick();
        waitUntil(() -> app.server.votes.containsKey("Milch"));
        assertEquals(Map.of("uuid-1", 1), app.server.votes.get("Milch"));
        // The vote is also stored locally as ratingUser 1, written asynchronously.
        waitUntil(() -> count("SELECT ratingUser FROM coupon_table WHERE EanCode='4000000000003'") == 1);
        assertEquals(1, count("SELECT ratingUser FROM coupon_table WHERE EanCode='4000000000003'"));

        // Delete Kaffee while partner sync is on: the cashing stays, marked for deletion and not synced.
        rowOf(groups, "Kaffee").findViewById(R.id.coupon_button).performClick();
        waitUntil(() -> !texts(groups).contains("Kaffee"));
        // The cashing row remains, flagged mustDeleted=1 and isSynced=0.
        assertEquals(1, count("SELECT COUNT(*) FROM shop_coupon_relation WHERE COUPON_CODE='4000000000001' AND mustDeleted=1 AND isSynced=0"));
        assertTrue(texts(groups).contains("Brot"));

        // Rows bound again (as in scrolling) keep one divider each.
        groups.getAdapter().notifyDataSetChanged();
        AppRun.layout(groups);
        // Each group's inner coupon_group_items list must keep exactly one divider after
        // rebinding, not one more per bind.
        assertEquals(1, ((RecyclerView) groups.getChildAt(0).findViewById(R.id.coupon_group_items)).getItemDecorationCount());
    }

    private void relation(int shop, String code, int card, long date, int deleted) {
        // Every cashing is inserted as synced, with isReusable and isPartnerPayed set to 0.
        db().execSQL("INSERT INTO shop_coupon_relation (SHOP_ID, COUPON_CODE, CARD_ID, CASH_DATE, isReusable, isPartnerPayed, isSynced, mustDeleted)"
                + " VALUES (?, ?, ?, ?, 0, 0, 1, ?)", new Object[]{shop, code, card, date, deleted});
    }

    /** The coupon row (statistics_coupon_item) whose title is the given text. */
    static View rowOf(View root, String title) {
        // A coupon_title TextView with the given text is the match, and its ancestors are climbed
        // until one contains coupon_button, which is taken as the row.
        if (root.getId() == R.id.coupon_title && title.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (row.findViewById(R.id.coupon_button) == null) {
                row = (View) row.getParent();
            }
            return row;
        }
        // Children are searched depth-first in order, so the first row with that title wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches; callers chain findViewById on the result, so a
        // missing title ends in a NullPointerException.
        return null;
    }
}
