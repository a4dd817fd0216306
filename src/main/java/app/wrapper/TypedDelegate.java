/*
 * Packs many unrelated roles into one object: the final int kind, fixed at construction, names the
 * role, and the public Object target holds whatever that role works on. Methods that use target
 * cast it to the type their role expects, so calling one on an instance built for another kind
 * fails with a ClassCastException. The roles are Room data access, a ContentInfo wrapper and
 * builder, menu presenter callbacks, bottom sheet insets, swipe dismissal, a camera save callback
 * and a step in the community submit flow. Static helpers create and validate the SQLite schema
 * that the query methods read and write.
 */
package app.wrapper;

import A.O_2;
import A.h0_2;

import androidx.room.RoomOpenHelper;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import V1.g7;
import androidx.appcompat.app.ActionBar;

import androidx.room.util.TableInfo;

import a2.h_2;

import android.app.Application;
import android.content.ClipData;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.ActionMenuView;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunitySubmitFragment;

import app.coupon.SharedRequestHolder;
import app.coupon.CardShopRelation;
import app.coupon.RelationDao;
import app.coupon.ShopCouponRelation;
import app.coupon.CouponDatabaseHolder;

import app.community.CommunityDraft;

import app.ecm.DateConverter;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import m.j_2;
import m.l_2;
import m.n_2;
import m.w_2;

import n.S_2;
import n.y0_2;

import q0.L_2;
import q0.e_2;
import q0.f;
import androidx.core.view.WindowInsetsCompat;

import r0.q_2;

/**
 * Multi-purpose delegate: {@code kind} selects the role, {@code target} holds the wrapped object.
 */
public class TypedDelegate implements q_2, androidx.core.view.OnApplyWindowInsetsListener, ImageCapture.OnImageSavedCallback,
    y0_2,
    w_2,
    j_2,
    S_2,
    O_2, q0.c_2,
    e_2 {

    /**
     * Left mutable and untyped on purpose of the shared design: each method casts it, so it must
     * stay the type the kind's methods expect (a DAO holder, ContentInfo, ContentInfo.Builder,
     * presenter, popup, dialog, behavior or fragment).
     */
    public Object target;
    /**
     * Chosen by each constructor and never changed afterwards; toString and getValue branch on it
     * (26 and 23), and the constructors below fix 3 to 6, 9, 21, 25, 26 and 29.
     */
    public final int kind;

    public TypedDelegate(int kindIn) {
        this.kind = kindIn;
    }

    /**
     * Caller supplies both the role and the wrapped object; nothing checks that they match, so a
     * mismatch only surfaces when a method casts target.
     */
    public TypedDelegate(int kindIn, Object target) {
        this.kind = kindIn;
        this.target = target;
    }
    /**
     * Looks up the shared database from the Application and stores one of its DAOs: types 3 to 6
     * pick card, shop-card relation, shop-coupon relation and order DAOs.
     */
    public TypedDelegate(Application application,int type){
        this.kind=type;
    switch (type) {
        case 3:
            this.target = ECMDatabase.getDatabase(application).cardDao();
            break;
        case 4:
            this.target = ECMDatabase.getDatabase(application).shopCardRelationDao();
            break;
        case 5:
            this.target = ECMDatabase.getDatabase(application).shopCouponRelationDao();
            break;
        case 6:
            this.target = ECMDatabase.getDatabase(application).orderDao();
            break;
        // Any other type value, including 0 or a negative one, falls through to the url DAO while
        // kind still records the value passed in.
        default:
        this.target = ECMDatabase.getDatabase(application).urlDao();
        break;
    }
    }

    /**
     * Only kind 26 gets the wrapped ContentInfo in the text, as ContentInfoCompat{...}; every
     * other kind uses Object's default class-and-hash form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 26:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Casts the argument to List, so a non-List throws ClassCastException; the list is handed to a
     * fresh h_2 through i and that h_2 is returned.
     */
    public h_2 wrapList(Object obj) {
        List list = (List) obj;
        h_2 task = new h_2();
        task.i(list);
        return task;
    }

    /**
     * This accessor and those after it (h, n, e) cast target to ContentInfo, so they only work on
     * the kind-26 instance made by the ContentInfo constructor; a, n and e pass it to A2.e_2
     * helpers.
     */
    @Override
    public ClipData a() {
        return A2.e_2.d((ContentInfo) this.target);
    }

    @Override
    public ContentInfo h() {
        return (ContentInfo) this.target;
    }

    @Override
    public int n() {
        return A2.e_2.n((ContentInfo) this.target);
    }

    @Override
    public int e() {
        return A2.e_2.b((ContentInfo) this.target);
    }

    /**
     * Creates the seven tables, the coupon index and the master table. IF NOT EXISTS makes a
     * repeat call leave existing tables and rows alone. The SQL must stay column-for-column in
     * line with validateSchema, or opening an existing database reports a mismatch.
     */
    public static void createTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `coupon_table` (`EanCode` TEXT NOT NULL, `EanCodeType` TEXT, `StartDate` INTEGER, `EndDate` INTEGER, `ID_Shop` INTEGER NOT NULL, `FactorValue` REAL NOT NULL, `FactorType` INTEGER NOT NULL, `Title` TEXT, `OverMoney` REAL NOT NULL, `isReusable` INTEGER NOT NULL, `CountReused` INTEGER NOT NULL, `couponSource` TEXT, `ratingPositive` INTEGER NOT NULL, `ratingNegative` INTEGER NOT NULL, `ratingUser` INTEGER NOT NULL, `ratingHasChanged` INTEGER NOT NULL, PRIMARY KEY(`EanCode`))");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ean_code` ON `coupon_table` (`EanCode`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `shop_table` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `optNumber1` TEXT, `optNumber2` TEXT, `is_favorite` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `card_table` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Code` TEXT, `Type` TEXT, `custumerNumber` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `shop_card_relation` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CARD_ID` INTEGER NOT NULL, `SHOP_ID` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `shop_coupon_relation` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SHOP_ID` INTEGER NOT NULL, `COUPON_CODE` TEXT, `CARD_ID` INTEGER NOT NULL, `CASH_DATE` INTEGER, `isReusable` INTEGER NOT NULL, `isPartnerPayed` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `mustDeleted` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `order_table` (`Order` INTEGER NOT NULL DEFAULT 1000, `ShopID` INTEGER NOT NULL, `CouponName` TEXT NOT NULL, PRIMARY KEY(`CouponName`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `url_table` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UrlName` TEXT, `URL` TEXT, `lastReceivedDate` INTEGER, `generetedDate` INTEGER, `isLastOkay` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        // Room keeps the schema identity in this table and compares it on open, so the hash below
        // has to change together with the table definitions.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running createTables again
        // overwrites the hash instead of adding a second one.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8674f024db149bbd4d96b0d0f29f3a83')");
    }

    /**
     * Checks the seven tables in a fixed order: coupon, shop, card, shop-card relation,
     * shop-coupon relation, order and url. Each expected TableInfo is compared with TableInfo.read
     * of the live database. The first mismatch returns a failed result whose message shows both
     * expected and found; only when all match is the result valid.
     */
    public static RoomOpenHelper.ValidationResult validateSchema(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Capacity equals the column count (16 here); each Column gives name, type, not-null flag,
        // primary key position (0 means not part of the key) and default. For example EanCode is
        // TEXT, not null, key position 1, matching TEXT NOT NULL and PRIMARY KEY(`EanCode`) in
        // createTables.
        HashMap columnsCouponTable = new HashMap(16);
        columnsCouponTable.put("EanCode", new TableInfo.Column("EanCode", "TEXT", true, 1, null, 1));
        columnsCouponTable.put("EanCodeType", new TableInfo.Column("EanCodeType", "TEXT", false, 0, null, 1));
        columnsCouponTable.put("StartDate", new TableInfo.Column("StartDate", "INTEGER", false, 0, null, 1));
        columnsCouponTable.put("EndDate", new TableInfo.Column("EndDate", "INTEGER", false, 0, null, 1));
        columnsCouponTable.put("ID_Shop", new TableInfo.Column("ID_Shop", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("FactorValue", new TableInfo.Column("FactorValue", "REAL", true, 0, null, 1));
        columnsCouponTable.put("FactorType", new TableInfo.Column("FactorType", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, 1));
        columnsCouponTable.put("OverMoney", new TableInfo.Column("OverMoney", "REAL", true, 0, null, 1));
        columnsCouponTable.put("isReusable", new TableInfo.Column("isReusable", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("CountReused", new TableInfo.Column("CountReused", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("couponSource", new TableInfo.Column("couponSource", "TEXT", false, 0, null, 1));
        columnsCouponTable.put("ratingPositive", new TableInfo.Column("ratingPositive", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("ratingNegative", new TableInfo.Column("ratingNegative", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("ratingUser", new TableInfo.Column("ratingUser", "INTEGER", true, 0, null, 1));
        columnsCouponTable.put("ratingHasChanged", new TableInfo.Column("ratingHasChanged", "INTEGER", true, 0, null, 1));
        // Coupon_table is the only table with an index; the others pass empty foreign key and
        // index sets.
        HashSet foreignKeysCouponTable = new HashSet(0);
        HashSet indicesCouponTable = new HashSet(1);
        // Must match the CREATE INDEX in createTables by name, uniqueness (false), column and ASC
        // order, or equals fails even when the columns agree.
        indicesCouponTable.add(new TableInfo.Index("index_ean_code", false, Arrays.asList("EanCode"), Arrays.asList("ASC")));
        TableInfo infoCouponTable = new TableInfo("coupon_table", columnsCouponTable, foreignKeysCouponTable, indicesCouponTable);
        // Reads the live schema so that any drift, such as a column renamed or its nullability
        // changed, is caught here rather than by a later query.
        TableInfo existingCouponTable = TableInfo.read(database, "coupon_table");
        if (!infoCouponTable.equals(existingCouponTable)) {
            return new RoomOpenHelper.ValidationResult(false, "coupon_table(de.galrimex.ecm.data.Coupon).\n Expected:\n" + infoCouponTable + "\n Found:\n" + existingCouponTable);
        }
        HashMap columnsShopTable = new HashMap(5);
        columnsShopTable.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        columnsShopTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
        columnsShopTable.put("optNumber1", new TableInfo.Column("optNumber1", "TEXT", false, 0, null, 1));
        columnsShopTable.put("optNumber2", new TableInfo.Column("optNumber2", "TEXT", false, 0, null, 1));
        columnsShopTable.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        TableInfo infoShopTable = new TableInfo("shop_table", columnsShopTable, new HashSet(0), new HashSet(0));
        TableInfo existingShopTable = TableInfo.read(database, "shop_table");
        if (!infoShopTable.equals(existingShopTable)) {
            return new RoomOpenHelper.ValidationResult(false, "shop_table(de.galrimex.ecm.data.Shop).\n Expected:\n" + infoShopTable + "\n Found:\n" + existingShopTable);
        }
        HashMap columnsCardTable = new HashMap(5);
        columnsCardTable.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        columnsCardTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
        columnsCardTable.put("Code", new TableInfo.Column("Code", "TEXT", false, 0, null, 1));
        columnsCardTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, 1));
        columnsCardTable.put("custumerNumber", new TableInfo.Column("custumerNumber", "TEXT", false, 0, null, 1));
        TableInfo infoCardTable = new TableInfo("card_table", columnsCardTable, new HashSet(0), new HashSet(0));
        TableInfo existingCardTable = TableInfo.read(database, "card_table");
        if (!infoCardTable.equals(existingCardTable)) {
            return new RoomOpenHelper.ValidationResult(false, "card_table(de.galrimex.ecm.data.Card).\n Expected:\n" + infoCardTable + "\n Found:\n" + existingCardTable);
        }
        HashMap columnsShopCardRelation = new HashMap(3);
        columnsShopCardRelation.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        columnsShopCardRelation.put("CARD_ID", new TableInfo.Column("CARD_ID", "INTEGER", true, 0, null, 1));
        columnsShopCardRelation.put("SHOP_ID", new TableInfo.Column("SHOP_ID", "INTEGER", true, 0, null, 1));
        TableInfo infoShopCardRelation = new TableInfo("shop_card_relation", columnsShopCardRelation, new HashSet(0), new HashSet(0));
        TableInfo existingShopCardRelation = TableInfo.read(database, "shop_card_relation");
        if (!infoShopCardRelation.equals(existingShopCardRelation)) {
            return new RoomOpenHelper.ValidationResult(false, "shop_card_relation(de.galrimex.ecm.data.ShopCardRelation).\n Expected:\n" + infoShopCardRelation + "\n Found:\n" + existingShopCardRelation);
        }
        HashMap columnsShopCouponRelation = new HashMap(9);
        columnsShopCouponRelation.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        columnsShopCouponRelation.put("SHOP_ID", new TableInfo.Column("SHOP_ID", "INTEGER", true, 0, null, 1));
        columnsShopCouponRelation.put("COUPON_CODE", new TableInfo.Column("COUPON_CODE", "TEXT", false, 0, null, 1));
        columnsShopCouponRelation.put("CARD_ID", new TableInfo.Column("CARD_ID", "INTEGER", true, 0, null, 1));
        columnsShopCouponRelation.put("CASH_DATE", new TableInfo.Column("CASH_DATE", "INTEGER", false, 0, null, 1));
        columnsShopCouponRelation.put("isReusable", new TableInfo.Column("isReusable", "INTEGER", true, 0, null, 1));
        columnsShopCouponRelation.put("isPartnerPayed", new TableInfo.Column("isPartnerPayed", "INTEGER", true, 0, null, 1));
        columnsShopCouponRelation.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        columnsShopCouponRelation.put("mustDeleted", new TableInfo.Column("mustDeleted", "INTEGER", true, 0, null, 1));
        TableInfo infoShopCouponRelation = new TableInfo("shop_coupon_relation", columnsShopCouponRelation, new HashSet(0), new HashSet(0));
        TableInfo existingShopCouponRelation = TableInfo.read(database, "shop_coupon_relation");
        if (!infoShopCouponRelation.equals(existingShopCouponRelation)) {
            return new RoomOpenHelper.ValidationResult(false, "shop_coupon_relation(de.galrimex.ecm.data.ShopCouponRelation).\n Expected:\n" + infoShopCouponRelation + "\n Found:\n" + existingShopCouponRelation);
        }
        HashMap columnsOrderTable = new HashMap(3);
        // The default is compared as the string "1000" to match DEFAULT 1000 in the CREATE TABLE;
        // dropping either side makes validation fail.
        columnsOrderTable.put("Order", new TableInfo.Column("Order", "INTEGER", true, 0, "1000", 1));
        columnsOrderTable.put("ShopID", new TableInfo.Column("ShopID", "INTEGER", true, 0, null, 1));
        // CouponName, not an ID, is the key here (position 1), matching PRIMARY KEY(`CouponName`).
        columnsOrderTable.put("CouponName", new TableInfo.Column("CouponName", "TEXT", true, 1, null, 1));
        TableInfo infoOrderTable = new TableInfo("order_table", columnsOrderTable, new HashSet(0), new HashSet(0));
        TableInfo existingOrderTable = TableInfo.read(database, "order_table");
        if (!infoOrderTable.equals(existingOrderTable)) {
            return new RoomOpenHelper.ValidationResult(false, "order_table(de.galrimex.ecm.data.Order).\n Expected:\n" + infoOrderTable + "\n Found:\n" + existingOrderTable);
        }
        HashMap columnsUrlTable = new HashMap(7);
        columnsUrlTable.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        columnsUrlTable.put("UrlName", new TableInfo.Column("UrlName", "TEXT", false, 0, null, 1));
        columnsUrlTable.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, 1));
        columnsUrlTable.put("lastReceivedDate", new TableInfo.Column("lastReceivedDate", "INTEGER", false, 0, null, 1));
        columnsUrlTable.put("generetedDate", new TableInfo.Column("generetedDate", "INTEGER", false, 0, null, 1));
        columnsUrlTable.put("isLastOkay", new TableInfo.Column("isLastOkay", "INTEGER", true, 0, null, 1));
        columnsUrlTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        TableInfo infoUrlTable = new TableInfo("url_table", columnsUrlTable, new HashSet(0), new HashSet(0));
        TableInfo existingUrlTable = TableInfo.read(database, "url_table");
        if (!infoUrlTable.equals(existingUrlTable)) {
            return new RoomOpenHelper.ValidationResult(false, "url_table(de.galrimex.ecm.data.UrlData).\n Expected:\n" + infoUrlTable + "\n Found:\n" + existingUrlTable);
        }
        // Reached only when all seven tables matched; a null message means no error text.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Kind 25 stores what A2.e_2.g returns for the clip and flags; j, l, t and c cast that target
     * to ContentInfo.Builder.
     */
    public TypedDelegate(ClipData data, int flags) {
        this.kind=25;
        this.target = A2.e_2.g(data, flags);
    }

    /**
     * Fails fast with NullPointerException on a null info before passing it to A2.e_2.i; the
     * result becomes the target that a, h, n and e cast to ContentInfo.
     */
    public TypedDelegate(ContentInfo info) {
        this.kind=26;
        Objects.requireNonNull(info);
        this.target = A2.e_2.i(info);
    }

    /**
     * Of the four views only the first Button is kept as target; the layout, checkbox and second
     * button are not stored.
     */
    public TypedDelegate(ConstraintLayout layout, CheckBox checkbox, Button button, Button secondButton) {
        this.kind=9;
        this.target = button;
    }

    /**
     * Only source is kept; the two int arguments are not stored.
     */
    public TypedDelegate(p3.c_2 source,int d,int f){
        this.kind=21;
        this.target = source;
    }


    @Override
    public void i(int interval) {
    }

    /**
     * Builds from the wrapped builder through A2.e_2.h and wraps the outcome twice: in a new
     * kind-26 delegate (via the ContentInfo constructor, which rejects null) and then in a new f.
     */
    @Override
    public f c() {
        return new f(new TypedDelegate(A2.e_2.h((ContentInfo.Builder) this.target)));
    }

    /**
     * j, l and t each pass the wrapped builder and one value to an A2.e_2 helper; they return
     * nothing, so the effect is on the builder held in target.
     */
    @Override
    public void j(Bundle bundle) {
        A2.e_2.m((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void k(int i) {
    }

    @Override
    public void l(Uri uri) {
        A2.e_2.l((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void p(int i, float f) {
    }

    @Override
    public void t(int i) {
        A2.e_2.k((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void r(l_2 menu) {
    }

    /**
     * Target is the presenter; its field O is treated specially and returns false without touching
     * k0 or forwarding.
     */
    @Override
    public boolean f(l_2 menu) {
        androidx.appcompat.widget.b_2 presenter = (androidx.appcompat.widget.b_2) this.target;
        if (menu == presenter.O) {
            return false;
        }
        // Casts menu to m.D_2 with no instanceof check, so any menu other than O must be an m.D_2
        // or this throws ClassCastException; unlike b, which checks first.
        presenter.k0 = ((m.D_2) menu).A_3.a;
        // Forwards to the presenter's Q callback when set; with none, the answer is false.
        w_2 presenterCallback = presenter.Q;
        if (presenterCallback != null) {
            return presenterCallback.f(menu);
        }
        return false;
    }

    /**
     * Target must be the same presenter type as in f; b passes both arguments on to its Q callback
     * unchanged.
     */
    @Override
    public void b(l_2 menu, boolean allMenusAreClosing) {
        // Guarded by instanceof, so menus of other types skip this step and are still forwarded
        // below.
        if (menu instanceof m.D_2) {
            ((m.D_2) menu).z.k().c(false);
        }
        w_2 presenterCallback = ((androidx.appcompat.widget.b_2) this.target).Q;
        if (presenterCallback != null) {
            presenterCallback.b(menu, allMenusAreClosing);
        }
    }

    /**
     * Target is an m.f. Clears every pending message on its handler, finds menu's entry in T by
     * identity on field b, and schedules a g7 runnable 200 ms ahead that gets the following entry
     * (or null), the item and the menu.
     */
    @Override
    public void g(l_2 menu, n_2 item) {
        m.f popup = (m.f) this.target;
        Handler handler = popup.R;
        // A null token removes all callbacks and messages, not just those for this menu, so only
        // the newest g call has a runnable pending.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.T;
        int size = arrayList.size();
        int index = 0;
        // Linear search that leaves index at the first entry whose b is menu, or at -1 once the
        // end is passed. For example, with T of size 3 and menu in entry 1, index stops at 1.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((m.e_2) arrayList.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        // When menu is not in T nothing is scheduled, though the handler was already cleared
        // above.
        if (index != -1) {
            int nextIndex = index + 1;
            // The entry after the match, or null when the match is the last one. For example, with
            // size 3 and match at 2, nextIndex 3 is out of range, so nextInfo is null.
            m.e_2 nextInfo = nextIndex < arrayList.size() ? (m.e_2) arrayList.get(nextIndex) : null;
            final g7 runnable = new g7(this, nextInfo, item, menu);

            // Posting with menu as the token is what lets o cancel exactly this runnable via
            // removeCallbacksAndMessages(menu).
            popup.R.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void o(l_2 menu, n_2 item) {
        ((m.f) this.target).R.removeCallbacksAndMessages(menu);
    }

    /**
     * Always false, whatever the menu or item.
     */
    @Override
    public boolean d(l_2 menu, MenuItem menuItem) {
        return false;
    }

    /**
     * Target is the dialog, h2.d_2. Each insets pass swaps in a fresh h2.c_2 built from dialog.U
     * and the new insets: the old one is removed from the behavior in R, the new one is stored in
     * Y, applied to the window with e, then registered.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        h2.d_2 dialog = (h2.d_2) this.target;
        h2.c_2 oldCallback = dialog.Y;
        // Removing the previous callback first keeps exactly one registered; without it every
        // insets pass would add another.
        if (oldCallback != null) {
            dialog.R.removeBottomSheetCallback(oldCallback);
        }
        h2.c_2 newCallback = new h2.c_2(dialog.U, windowInsets);
        dialog.Y = newCallback;
        newCallback.e(dialog.getWindow());
        BottomSheetBehavior bottomSheetBehavior = dialog.R;
        h2.c_2 currentCallback = dialog.Y;
        bottomSheetBehavior.addBottomSheetCallback(currentCallback);
        // The insets are returned as received, not consumed, so child views still see them.
        return windowInsets;
    }

    /**
     * Copies the saved Uri into the CommunityStepOne's coupon as its front Uri; nothing else is
     * updated here.
     */
    @Override
    public void onImageSaved(ImageCapture.OutputFileResults result) {
        ((CommunityStepOne) this.target).coupon.frontUri=result.getSavedUri();
    }

    @Override
    public void onError(ImageCaptureException exception) {
    }

    /**
     * Target is a SwipeDismissBehavior. When it allows dismissing view, the view is moved left by
     * its own width, made fully transparent, and the listener (if any) is told; returns true.
     * Otherwise nothing changes and it returns false.
     */
    @Override
    public boolean m(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            WeakHashMap weakHashMap = L_2.a;
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            boolean dismissToLeft = true;
            // The factor is -1 here, so offsetLeftAndRight shifts the view by minus its width. For
            // example, a 300 px wide view moves 300 px to the left.
            view.offsetLeftAndRight((dismissToLeft ? -1 : 1) * view.getWidth());
            view.setAlpha(0.0f);
            // A missing listener is allowed; the view is still moved and hidden, and true is still
            // returned.
            SwipeDismissBehavior.OnDismissListener dismissListener = swipeDismissBehavior.getListener();
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    /**
     * Target is a CommunitySubmitFragment. A non-null draft contributes only its back Uri to the
     * fragment's coupon. The coupon then goes to the pager adapter as its draft, the pager moves
     * one page forward, and the action bar title changes.
     */
    public void onSubmitResult(CommunityDraft draft) {
        CommunitySubmitFragment fragment = (CommunitySubmitFragment) this.target;
        // A null draft leaves the coupon's existing back Uri unchanged but still advances the
        // flow.
        if (draft != null) {
            fragment.coupon.backUri=draft.backUri;
        }
        // Set before changing page so the next page's adapter sees the updated coupon.
        fragment.pagerAdapter.draft=fragment.coupon;
        ViewPager2 viewpager = (ViewPager2) fragment.binding.secondary;
        // Advances by one from the current page; setCurrentItem limits the value to the adapter's
        // range, so on the last page it stays put.
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        // requireActivity throws if the fragment is not attached, the cast assumes MainActivity,
        // and requireNonNull throws when that activity has no support action bar.
        ActionBar b = ((MainActivity) fragment.requireActivity()).getSupportActionBar();
        Objects.requireNonNull(b);
        b.setTitle(R.string.community_title_details);
    }

    /**
     * Looks up one card's Name by ID through the Room database held in the holder's primary field.
     * Returns null both when no row matches and when the Name column is NULL, so callers cannot
     * tell those cases apart.
     */
    public String getCardName(int cardId){
        SharedRequestHolder dao=(SharedRequestHolder)this.target;
        RoomSQLiteQuery query=RoomSQLiteQuery.acquire("SELECT Name FROM card_table WHERE ID=?",1);
        query.bindLong(1,cardId);
        RoomDatabase db=(ECMDatabase_Impl)dao.primary;
        // Room throws here if called inside a suspending transaction; the query then runs on the
        // calling thread.
        db.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied into memory, so it must be closed, which
        // the finally does.
        Cursor cursor=DBUtil.query(db,query,false,null);
        try{
            // Only the first row is read; ID is the primary key, so at most one row can match.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        }finally{
            // Closing the cursor and releasing the query in finally returns the query to Room's
            // pool even when reading throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Kind 23 reads field N of the zzyb target; every other kind, whatever its value, casts target
     * to zzu and reads O.
     */
    public String getValue() {
        switch (this.kind) {
            case 23:
                return ((zzyb) this.target).N;
            default:
                return ((zzu) this.target).O;
        }
    }

    /** Throws for the first element, if the list has any. */
    public static void checkEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw h0_2.h(iterator);
        }
    }

    /**
     * Runs the holder's shared delete statement with code bound to parameter 1, inside a
     * transaction. A null code is bound as SQL NULL rather than rejected.
     */
    public void deleteByCode(String code){
        CouponDatabaseHolder dao=(CouponDatabaseHolder)this.target;
        RoomDatabase db=dao.database;
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired once and must be released; the outer finally below
        // returns it even if the transaction or the delete throws.
        androidx.room.SharedSQLiteStatement statement=dao.deleteByCodeStatement;
        androidx.sqlite.db.SupportSQLiteStatement sharedSQLiteStatement = statement.acquire();
        if (code == null) {
            sharedSQLiteStatement.bindNull(1);
        } else {
            sharedSQLiteStatement.bindString(1, code);
        }
        // The inner finally always ends the transaction; it only commits when
        // setTransactionSuccessful ran, so a failed delete is rolled back.
        try {
            db.beginTransaction();
            try {
                sharedSQLiteStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(sharedSQLiteStatement);
        }
    }

    /**
     * Inserts through the holder's insertion adapter inside a transaction, so a throwing insert
     * ends without setTransactionSuccessful and is rolled back.
     */
    public void insertRelation(ShopCouponRelation relation){
        CouponDatabaseHolder dao=(CouponDatabaseHolder)this.target;
        RoomDatabase db=dao.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try{
            dao.insertionAdapter.insert(relation);
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Returns the shop-coupon relations for one shop and coupon code, limited to rows with
     * isReusable 0, as a new list that is empty when nothing matches.
     */
    public ArrayList getRelationsByCoupon(String code,int shopId){
        CouponDatabaseHolder dao=(CouponDatabaseHolder)this.target;
        RoomSQLiteQuery query=RoomSQLiteQuery.acquire("SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND isReusable=0",2);
        query.bindLong(1,shopId);
        // A null code binds NULL; since COUPON_CODE = NULL is never true in SQLite, the result is
        // then an empty list.
        if(code==null){
            query.bindNull(2);
        }else{
            query.bindString(2,code);
        }
        RoomDatabase db=dao.database;
        db.assertNotSuspendingTransaction();
        ArrayList<ShopCouponRelation> list;
        Cursor cursor=DBUtil.query(db,query,false,null);
        try{
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
            // the table lacks a column, which validateSchema would already have reported.
            int indexOfId=CursorUtil.getColumnIndexOrThrow(cursor,"ID");
            int indexOfShopId=CursorUtil.getColumnIndexOrThrow(cursor,"SHOP_ID");
            int indexOfCouponCode=CursorUtil.getColumnIndexOrThrow(cursor,"COUPON_CODE");
            int indexOfCardId=CursorUtil.getColumnIndexOrThrow(cursor,"CARD_ID");
            int indexOfCashDate=CursorUtil.getColumnIndexOrThrow(cursor,"CASH_DATE");
            int indexOfIsReusable=CursorUtil.getColumnIndexOrThrow(cursor,"isReusable");
            int indexOfIsPartnerPayed=CursorUtil.getColumnIndexOrThrow(cursor,"isPartnerPayed");
            int indexOfIsSynced=CursorUtil.getColumnIndexOrThrow(cursor,"isSynced");
            int indexOfMustDeleted=CursorUtil.getColumnIndexOrThrow(cursor,"mustDeleted");
            // Sized from the row count so the list does not grow while filling.
            list=new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()){
                ShopCouponRelation relation=new ShopCouponRelation();
                relation.id=cursor.getLong(indexOfId);
                relation.shopId=cursor.getInt(indexOfShopId);
                if(cursor.isNull(indexOfCouponCode)==true){
                    relation.couponCode=null;
                }else{
                    relation.couponCode=cursor.getString(indexOfCouponCode);
                }
                relation.cardId=cursor.getInt(indexOfCardId);
                // A NULL CASH_DATE stays a null Long, and DateConverter.fromTimestamp receives
                // null instead of 0.
                Long timestamp=null;
                if(!cursor.isNull(indexOfCashDate)){
                    timestamp=Long.valueOf(cursor.getLong(indexOfCashDate));
                }
                relation.cashDate=DateConverter.fromTimestamp(timestamp);
                // Any non-zero stored value reads as true. For example, 1 and 2 both give true and
                // only 0 gives false; the same rule holds for the three flags below.
                relation.isReusable=cursor.getInt(indexOfIsReusable)==0?false:true;
                relation.isPartnerPayed=cursor.getInt(indexOfIsPartnerPayed)==0?false:true;
                relation.isSynced=cursor.getInt(indexOfIsSynced)==0?false:true;
                relation.mustDeleted=cursor.getInt(indexOfMustDeleted)==0?false:true;
                list.add(relation);
            }
        }finally{
            cursor.close();
            query.release();
        }
        // Assigned inside the try, so the return is only reached after the loop finished and the
        // cursor and query were released.
        return list;
    }

    /**
     * Kind 29 wraps a CollectionInfo with the given row count, column count and selection mode;
     * the hierarchical flag is always false.
     */
    public static TypedDelegate createCollectionInfo(int rowCount,int columnCount,int selectionMode) {
        return new TypedDelegate(29, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount,columnCount,false,selectionMode));
    }

    /**
     * Returns every shop-card relation for one shop ID, reading ID, CARD_ID and SHOP_ID from each
     * row; no match gives an empty list.
     */
    public ArrayList getCardRelations(int shopId){
        RelationDao dao=(RelationDao)this.target;
        // One bound parameter, SHOP_ID, with no other filter, so every relation of that shop is
        // returned in the order SQLite yields them.
        RoomSQLiteQuery query=RoomSQLiteQuery.acquire("SELECT * FROM shop_card_relation WHERE SHOP_ID=?",1);
        query.bindLong(1,shopId);
        RoomDatabase db=dao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor=DBUtil.query(db,query,false,null);
        ArrayList<CardShopRelation> list;
        try{
            // Indices are resolved by name, so the mapping does not depend on the column order
            // that SELECT * produces.
            int indexOfId=CursorUtil.getColumnIndexOrThrow(cursor,"ID");
            int indexOfCardId=CursorUtil.getColumnIndexOrThrow(cursor,"CARD_ID");
            int indexOfShopId=CursorUtil.getColumnIndexOrThrow(cursor,"SHOP_ID");
            list=new ArrayList<CardShopRelation>(cursor.getCount());
            while(cursor.moveToNext()){
                CardShopRelation cardShopRelation=new CardShopRelation();
                cardShopRelation.id=cursor.getLong(indexOfId);
                cardShopRelation.cardId=cursor.getInt(indexOfCardId);
                cardShopRelation.shopId=cursor.getInt(indexOfShopId);
                list.add(cardShopRelation);
            }
        }finally{
            cursor.close();
            query.release();
        }
        // The list is new on each call, so callers may change it without affecting later results.
        return list;
    }
}
