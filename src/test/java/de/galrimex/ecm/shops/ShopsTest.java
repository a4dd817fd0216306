/*
 * Drives MainActivity under Robolectric through the shop form: one test adds a shop from home with
 * a linked card, and the other opens an existing shop from the shops list, unlinks its card and
 * renames it. Each test seeds rows through AppRun.db() before AppRun.start(), then checks
 * navigation destinations, the form's error and the rows read back with AppRun.rows, where each
 * row is its column values joined by "|". tearDown closes the database after every test.
 */
package de.galrimex.ecm.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import de.galrimex.ecm.AppRun;
import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** Adding a shop from the home screen, editing it, and the shops list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShopsTest {

    @After
    public void tearDown() throws Exception {
        AppRun.closeDatabase();
    }

    @Test
    public void addShopFromHomeWithLinkedCardThenListIt() {
        // Card 7 is the only card the form offers; its ID is what shop_card_relation must hold
        // after saving.
        AppRun.db().execSQL("INSERT INTO card_table (ID, Name, Code, Type, custumerNumber) VALUES (7, 'Payback', '123', 'CODE_128', '')");
        MainActivity activity = AppRun.start();
        activity.findViewById(R.id.home_add_shop_button).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_shopsAddFragment, AppRun.currentDestination(activity));

        // Saving with an empty name shows the missing-name error on the name field and stays on
        // the form.
        activity.findViewById(R.id.shop_save_button).performClick();
        assertEquals(activity.getString(R.string.shops_name_missing),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.shop_name_layout)).getError()));
        assertEquals(R.id.nav_shopsAddFragment, AppRun.currentDestination(activity));

        ((EditText) activity.findViewById(R.id.shop_name_input)).setText(" Rewe ");
        ((EditText) activity.findViewById(R.id.shop_extra_info_input)).setText("Info ");
        ((EditText) activity.findViewById(R.id.shop_extra_code_input)).setText("C42");
        ((CheckBox) activity.findViewById(R.id.shop_check_box)).setChecked(true);
        // The inputs above hold " Rewe " and "Info " with spaces that the saved row no longer has,
        // and the checked box is saved as is_favorite 1.
        RecyclerView cards = AppRun.layout(activity.findViewById(R.id.shop_card_list));
        assertTrue(AppRun.texts(cards).contains("Payback"));
        // Tapping the first card row links card 7 to the shop being added.
        cards.getChildAt(0).performClick();
        activity.findViewById(R.id.shop_save_button).performClick();
        AppRun.settle();

        assertEquals(R.id.nav_shops, AppRun.currentDestination(activity));
        // Column order is Name, optNumber1, optNumber2, is_favorite: the extra code input (C42) is
        // saved to optNumber1 and the extra info input to optNumber2.
        assertEquals(Collections.singletonList("Rewe|C42|Info|1"),
                AppRun.rows("SELECT Name, optNumber1, optNumber2, is_favorite FROM shop_table"));
        assertEquals(Collections.singletonList("7"), AppRun.rows("SELECT r.CARD_ID FROM shop_card_relation r"
                + " JOIN shop_table s ON s.ID = r.SHOP_ID WHERE s.Name = 'Rewe'"));
        java.util.List<String> shown = AppRun.texts(AppRun.layout(activity.findViewById(R.id.shops_recycler_view)));
        assertTrue(shown.toString(), shown.contains("Rewe"));

        // The saved form is off the stack (Back leads home), and the drawer's "Start" works from the list.
        assertEquals(R.id.nav_coupon1, activity.navController.getPreviousBackStackEntry().getDestination().getId());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_coupon1, 0);
        // performIdentifierAction runs the drawer's Start item as a tap would, and it has to reach
        // home from the shops list.
        AppRun.settle();
        assertEquals(R.id.nav_coupon1, AppRun.currentDestination(activity));
    }

    @Test
    public void tappedShopOpensItsFormWhichUnlinksCardAndClearsExtrasOfOtherNames() {
        // Shop 3 has both extras and the favourite flag and is linked to card 7, so its form opens
        // filled in.
        AppRun.db().execSQL("INSERT INTO shop_table (ID, Name, optNumber1, optNumber2, is_favorite) VALUES (3, 'Rewe', 'C42', 'Info', 1)");
        AppRun.db().execSQL("INSERT INTO card_table (ID, Name, Code, Type, custumerNumber) VALUES (7, 'Payback', '123', 'CODE_128', '')");
        AppRun.db().execSQL("INSERT INTO shop_card_relation (CARD_ID, SHOP_ID) VALUES (7, 3)");
        MainActivity activity = AppRun.start();
        AppRun.navigate(activity, R.id.nav_shops, null);
        // Shop 3 is the only shop, so the first row of the list is the one that opens its form.
        AppRun.layout(activity.findViewById(R.id.shops_recycler_view)).getChildAt(0).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_shopsAddFragment, AppRun.currentDestination(activity));

        assertEquals("Rewe", ((EditText) activity.findViewById(R.id.shop_name_input)).getText().toString());
        assertEquals("C42", ((EditText) activity.findViewById(R.id.shop_extra_code_input)).getText().toString());
        // Tapping the linked card on the edit form unlinks it at once: the relation table is
        // already empty before Save is pressed.
        AppRun.layout(activity.findViewById(R.id.shop_card_list)).getChildAt(0).performClick();
        AppRun.settle();
        assertEquals(Collections.emptyList(), AppRun.rows("SELECT ID FROM shop_card_relation"));

        ((EditText) activity.findViewById(R.id.shop_name_input)).setText("Penny");
        // After the rename the row keeps ID 3 and is_favorite 1, while both extras, C42 and Info,
        // come back empty.
        activity.findViewById(R.id.shop_save_button).performClick();
        AppRun.settle();
        assertEquals(R.id.nav_shops, AppRun.currentDestination(activity));
        assertEquals(Arrays.asList("3|Penny|||1"), AppRun.rows("SELECT ID, Name, optNumber1, optNumber2, is_favorite FROM shop_table"));
    }
}
