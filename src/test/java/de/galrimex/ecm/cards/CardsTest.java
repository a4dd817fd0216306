/*
 * Tests the cards list against data written straight into the database. The data covers cards,
 * shops, their links, and coupons added through AppRun.coupon. A swipe is simulated by calling the
 * list's ItemTouchHelper callback directly, and swipeCallback gets that callback by reflection.
 * Each test checks both sides of the change: what the list and snackbar show, and what card_table
 * and shop_card_relation hold. The list's order is never assumed. Names are read back from the
 * rows, or a position is picked by its text.
 */
package de.galrimex.ecm.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The cards list with barcodes; a swipe deletes a card, the snackbar's undo puts it back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CardsTest {

    /**
     * Closes AppRun's database after every test, failed ones included.
     */
    @After
    public void tearDown() throws Exception {
        AppRun.closeDatabase();
    }

    @Test
    public void listShowsBarcodesAndSwipeDeletesWithUndo() throws Exception {
        // The two cards use different barcode types, EAN_13 and CODE_128, so both drawing paths
        // must produce a barcode image.
        AppRun.db().execSQL("INSERT INTO card_table (ID, Name, Code, Type, custumerNumber) VALUES"
                + " (1, 'Payback', '4006381333931', 'EAN_13', ''), (2, 'DM', 'DM-123', 'CODE_128', '')");
        MainActivity activity = AppRun.start();
        AppRun.navigate(activity, R.id.nav_cards, null);
        RecyclerView list = AppRun.layout(activity.findViewById(R.id.cards_recycler_view));
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("Payback", "4006381333931", "DM", "DM-123")));
        for (int i = 0; i < list.getChildCount(); i++) {
            // findImage returns the first ImageView in a row's tree, so this expects the barcode
            // to be that row's first image.
            ImageView barcode = findImage(list.getChildAt(i));
            assertNotNull(barcode);
            assertTrue(((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth() > 0);
        }

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The first text in the first row is taken as the swiped card's name, because the test
        // does not depend on which card sorts first.
        String swiped = AppRun.texts(first.itemView).get(0);
        // Calling onSwiped bypasses the touch gesture itself; LEFT is the swipe direction passed
        // in.
        swipeCallback(list).onSwiped(first, ItemTouchHelper.LEFT);
        AppRun.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.cards_fab).getVisibility());
        // The row is gone from the database as soon as the swipe happens, not only when the
        // snackbar closes; the name is bound as a query parameter.
        assertEquals(Arrays.asList("0"), AppRun.rows("SELECT COUNT(*) FROM card_table WHERE Name = ?", swiped));

        // These texts are compared literally, so they follow the app's German strings.
        assertEquals("Karte gelöscht", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("Rückgängig", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppRun.settle();
        assertEquals(Arrays.asList("DM", "Payback"), AppRun.rows("SELECT Name FROM card_table ORDER BY Name"));
        // The list is laid out again so that the restored card is bound before the item count is
        // read.
        assertEquals(2, AppRun.layout(list).getAdapter().getItemCount());
    }

    @Test
    public void swipeSnackbarShowsAtTheBottomAndTimesOutAndTheCardLeavesItsShops() throws Exception {
        AppRun.db().execSQL("INSERT INTO card_table (ID, Name, Code, Type, custumerNumber) VALUES"
                + " (1, 'Rossmann Club', 'RC-1', 'CODE_128', ''), (2, 'Payback', '4006381333931', 'EAN_13', '')");
        AppRun.db().execSQL("INSERT INTO shop_table (ID, Name, is_favorite) VALUES (1, 'Rossmann', 0), (2, 'dm', 0)");
        AppRun.db().execSQL("INSERT INTO shop_card_relation (CARD_ID, SHOP_ID) VALUES (1, 1), (2, 1), (1, 2)");
        AppRun.coupon("4000000000001", "Rossmann 10", 1, System.currentTimeMillis() + AppRun.DAY, 0, 0);
        AppRun.coupon("4000000000002", "dm 10", 2, System.currentTimeMillis() + AppRun.DAY, 0, 0);
        MainActivity activity = AppRun.start();
        AppRun.navigate(activity, R.id.nav_cards, null);
        RecyclerView list = AppRun.layout(activity.findViewById(R.id.cards_recycler_view));
        // Position 0 is used if the first row shows "Rossmann Club", and position 1 otherwise,
        // since the list's order is not fixed.
        int position = AppRun.texts(list.getChildAt(0)).contains("Rossmann Club") ? 0 : 1;
        swipeCallback(list).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        AppRun.settle();
        // Two parents up from the snackbar's text view is the snackbar's own view, whose
        // background and position are checked.
        View bar = (View) activity.findViewById(com.google.android.material.R.id.snackbar_text).getParent().getParent();
        assertTrue(bar.getBackground() != null);
        // The snackbar's top must lie below half of its parent's height, which puts it at the
        // bottom; on failure the message shows both numbers.
        assertTrue(bar.getTop() + " of " + ((View) bar.getParent()).getHeight(), bar.getTop() > ((View) bar.getParent()).getHeight() / 2);

        // Advances the main looper by five seconds, which is enough for the snackbar to time out
        // and be removed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(null, activity.findViewById(com.google.android.material.R.id.snackbar_text));
        // The FAB, hidden while the snackbar is shown, is visible again once the snackbar is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cards_fab).getVisibility());

        // The deleted card's shop links go with it: Start lists Rossmann with Payback alone and dm without a card.
        assertEquals(Arrays.asList("2|1"), AppRun.rows("SELECT CARD_ID, SHOP_ID FROM shop_card_relation"));
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_coupon1, 0);
        // Opening the drawer's nav_coupon1 item runs the navigation that leads to the home list
        // read below.
        AppRun.settle();
        java.util.List<String> home = AppRun.texts(AppRun.layout(activity.findViewById(R.id.home_recycler_view)));
        // Relies on each shop's name being followed directly by its card line in the text order:
        // Payback after Rossmann, and the no-cards text after dm.
        assertEquals(home.toString(), "Payback", home.get(home.indexOf("Rossmann") + 1));
        assertEquals(home.toString(), activity.getString(R.string.noCardsForShop), home.get(home.indexOf("dm") + 1));
    }

    /**
     * Expects the ItemTouchHelper to be the list's first item decoration, and reads its private
     * mCallback field by reflection. Another decoration added in front of it would cause a
     * ClassCastException, and a renamed field would cause a NoSuchFieldException.
     */
    static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        return (ItemTouchHelper.Callback) field.get(helper);
    }

    /**
     * Searches depth first and returns the first ImageView it finds, or null if there is none.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
