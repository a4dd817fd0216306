package app.wrapper;

import A.O_2;
import A.h0_2;

import I1.v_2;

import V0.o_2;
import V0.p_2;

import V1.A4_2;
import V1.B4_2;
import V1.g7;
import V1.x5;

import X0.d_2;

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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunitySubmitFragment;

import coupon.CardDao;
import app.coupon.CardShopRelation;
import app.coupon.RelationDao;
import app.coupon.ShopCouponRelation;
import app.coupon.CouponDatabaseHolder;
import app.coupon.DeleteQueryStatement;
import app.coupon.RowInsertAdapter;

import app.community.CommunityDraft;

import app.ecm.DateConverter;

import h.F_2;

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
import n.W0;
import n.a1_2;
import n.m_2;
import n.y0_2;

import q0.L_2;
import q0.e_2;
import q0.f;
import q0.j0_2;

import r0.q_2;

/**
 * Multi-purpose delegate: {@code kind} selects the role, {@code target} holds the wrapped object.
 */
public class TypedDelegate implements q_2, q0.q_2, i2.a_2,
    y0_2,
    w_2,
    j_2,
    S_2,
    O_2, q0.c_2,
    e_2 {

    /**
     * The methods cast target to the type their role needs. Calling a method that does not belong
     * to the current kind throws ClassCastException.
     */
    public Object target;
    public final int kind;

    public TypedDelegate(int kindIn) {
        this.kind = kindIn;
    }

    public TypedDelegate(int kindIn, Object target) {
        this.kind = kindIn;
        this.target = target;
    }
    /**
     * Picks the DAO by type. Every type other than 3 to 6 falls to the default DAO, but kind still
     * records the given type.
     */
    public TypedDelegate(Application application,int type){
        this.kind=type;
    switch (type) {
        case 3:
            this.target = ECMDatabase.v(application).w();
            break;
        case 4:
            this.target = ECMDatabase.v(application).x();
            break;
        case 5:
            this.target = ECMDatabase.v(application).y();
            break;
        case 6:
            this.target = ECMDatabase.v(application).A();
            break;
        default:
        this.target = ECMDatabase.v(application).t();
        break;
    }
    }

    @Override
    public String toString() {
        // Only kind 26 prints its wrapped content; every other kind uses the Object form.
        switch (this.kind) {
            case 26:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * A non-List argument throws ClassCastException.
     */
    public h_2 wrapList(Object obj) {
        List list = (List) obj;
        h_2 task = new h_2();
        task.i(list);
        return task;
    }

    /**
     * These accessors need a ContentInfo target, as set up by the kind-26 constructor.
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
     * Every statement uses IF NOT EXISTS, so running this on an existing file leaves data
     * untouched. Any column or index change here needs the same change in validateSchema, or
     * validation reports a mismatch.
     */
    public static void createTables(androidx.sqlite.db.framework.b_2 database) {
        database.t("CREATE TABLE IF NOT EXISTS `coupon_table` (`EanCode` TEXT NOT NULL, `EanCodeType` TEXT, `StartDate` INTEGER, `EndDate` INTEGER, `ID_Shop` INTEGER NOT NULL, `FactorValue` REAL NOT NULL, `FactorType` INTEGER NOT NULL, `Title` TEXT, `OverMoney` REAL NOT NULL, `isReusable` INTEGER NOT NULL, `CountReused` INTEGER NOT NULL, `couponSource` TEXT, `ratingPositive` INTEGER NOT NULL, `ratingNegative` INTEGER NOT NULL, `ratingUser` INTEGER NOT NULL, `ratingHasChanged` INTEGER NOT NULL, PRIMARY KEY(`EanCode`))");
        database.t("CREATE INDEX IF NOT EXISTS `index_ean_code` ON `coupon_table` (`EanCode`)");
        database.t("CREATE TABLE IF NOT EXISTS `shop_table` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `optNumber1` TEXT, `optNumber2` TEXT, `is_favorite` INTEGER NOT NULL)");
        database.t("CREATE TABLE IF NOT EXISTS `card_table` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Code` TEXT, `Type` TEXT, `custumerNumber` TEXT)");
        database.t("CREATE TABLE IF NOT EXISTS `shop_card_relation` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CARD_ID` INTEGER NOT NULL, `SHOP_ID` INTEGER NOT NULL)");
        database.t("CREATE TABLE IF NOT EXISTS `shop_coupon_relation` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SHOP_ID` INTEGER NOT NULL, `COUPON_CODE` TEXT, `CARD_ID` INTEGER NOT NULL, `CASH_DATE` INTEGER, `isReusable` INTEGER NOT NULL, `isPartnerPayed` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `mustDeleted` INTEGER NOT NULL)");
        database.t("CREATE TABLE IF NOT EXISTS `order_table` (`Order` INTEGER NOT NULL DEFAULT 1000, `ShopID` INTEGER NOT NULL, `CouponName` TEXT NOT NULL, PRIMARY KEY(`CouponName`))");
        database.t("CREATE TABLE IF NOT EXISTS `url_table` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UrlName` TEXT, `URL` TEXT, `lastReceivedDate` INTEGER, `generetedDate` INTEGER, `isLastOkay` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        database.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 keeps exactly one hash row. The hash must change whenever the
        // schema above changes.
        database.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8674f024db149bbd4d96b0d0f29f3a83')");
    }

    /**
     * Tables are checked in a fixed order, and the first mismatch is returned with the expected
     * and found descriptions. Later tables are not checked after a mismatch. Success is reported
     * as true with a null message.
     */
    public static v_2 validateSchema(androidx.sqlite.db.framework.b_2 database) {
        HashMap hashMap = new HashMap(16);
        // Each entry must mirror the CREATE statement: NOT NULL columns carry true, and only the
        // primary key column carries 1 in the fourth argument.
        hashMap.put("EanCode", new X0.a_2("EanCode", "TEXT", true, 1, (String) null, 1));
        hashMap.put("EanCodeType", new X0.a_2("EanCodeType", "TEXT", false, 0, (String) null, 1));
        hashMap.put("StartDate", new X0.a_2("StartDate", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("EndDate", new X0.a_2("EndDate", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("ID_Shop", new X0.a_2("ID_Shop", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("FactorValue", new X0.a_2("FactorValue", "REAL", true, 0, (String) null, 1));
        hashMap.put("FactorType", new X0.a_2("FactorType", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("Title", new X0.a_2("Title", "TEXT", false, 0, (String) null, 1));
        hashMap.put("OverMoney", new X0.a_2("OverMoney", "REAL", true, 0, (String) null, 1));
        hashMap.put("isReusable", new X0.a_2("isReusable", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("CountReused", new X0.a_2("CountReused", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("couponSource", new X0.a_2("couponSource", "TEXT", false, 0, (String) null, 1));
        hashMap.put("ratingPositive", new X0.a_2("ratingPositive", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("ratingNegative", new X0.a_2("ratingNegative", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("ratingUser", new X0.a_2("ratingUser", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("ratingHasChanged", new X0.a_2("ratingHasChanged", "INTEGER", true, 0, (String) null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        // Mirrors index_ean_code in createTables: non-unique, one column, ascending.
        hashSet2.add(new d_2("index_ean_code", false, Arrays.asList("EanCode"), Arrays.asList("ASC")));
        X0.e_2 tableInfo = new X0.e_2("coupon_table", hashMap, hashSet, hashSet2);
        X0.e_2 existing = X0.e_2.a(database, "coupon_table");
        if (!tableInfo.equals(existing)) {
            return new v_2(false, "coupon_table(de.galrimex.ecm.data.Coupon).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
        }
        HashMap hashMap2 = new HashMap(5);
        hashMap2.put("ID", new X0.a_2("ID", "INTEGER", true, 1, (String) null, 1));
        hashMap2.put("Name", new X0.a_2("Name", "TEXT", false, 0, (String) null, 1));
        hashMap2.put("optNumber1", new X0.a_2("optNumber1", "TEXT", false, 0, (String) null, 1));
        hashMap2.put("optNumber2", new X0.a_2("optNumber2", "TEXT", false, 0, (String) null, 1));
        hashMap2.put("is_favorite", new X0.a_2("is_favorite", "INTEGER", true, 0, (String) null, 1));
        X0.e_2 tableInfo2 = new X0.e_2("shop_table", hashMap2, new HashSet(0), new HashSet(0));
        X0.e_2 existing2 = X0.e_2.a(database, "shop_table");
        if (!tableInfo2.equals(existing2)) {
            return new v_2(false, "shop_table(de.galrimex.ecm.data.Shop).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
        }
        HashMap hashMap3 = new HashMap(5);
        hashMap3.put("ID", new X0.a_2("ID", "INTEGER", true, 1, (String) null, 1));
        hashMap3.put("Name", new X0.a_2("Name", "TEXT", false, 0, (String) null, 1));
        hashMap3.put("Code", new X0.a_2("Code", "TEXT", false, 0, (String) null, 1));
        hashMap3.put("Type", new X0.a_2("Type", "TEXT", false, 0, (String) null, 1));
        hashMap3.put("custumerNumber", new X0.a_2("custumerNumber", "TEXT", false, 0, (String) null, 1));
        X0.e_2 tableInfo3 = new X0.e_2("card_table", hashMap3, new HashSet(0), new HashSet(0));
        X0.e_2 existing3 = X0.e_2.a(database, "card_table");
        if (!tableInfo3.equals(existing3)) {
            return new v_2(false, "card_table(de.galrimex.ecm.data.Card).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3);
        }
        HashMap hashMap4 = new HashMap(3);
        hashMap4.put("ID", new X0.a_2("ID", "INTEGER", true, 1, (String) null, 1));
        hashMap4.put("CARD_ID", new X0.a_2("CARD_ID", "INTEGER", true, 0, (String) null, 1));
        hashMap4.put("SHOP_ID", new X0.a_2("SHOP_ID", "INTEGER", true, 0, (String) null, 1));
        X0.e_2 tableInfo4 = new X0.e_2("shop_card_relation", hashMap4, new HashSet(0), new HashSet(0));
        X0.e_2 existing4 = X0.e_2.a(database, "shop_card_relation");
        if (!tableInfo4.equals(existing4)) {
            return new v_2(false, "shop_card_relation(de.galrimex.ecm.data.ShopCardRelation).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existing4);
        }
        HashMap hashMap5 = new HashMap(9);
        hashMap5.put("ID", new X0.a_2("ID", "INTEGER", true, 1, (String) null, 1));
        hashMap5.put("SHOP_ID", new X0.a_2("SHOP_ID", "INTEGER", true, 0, (String) null, 1));
        hashMap5.put("COUPON_CODE", new X0.a_2("COUPON_CODE", "TEXT", false, 0, (String) null, 1));
        hashMap5.put("CARD_ID", new X0.a_2("CARD_ID", "INTEGER", true, 0, (String) null, 1));
        hashMap5.put("CASH_DATE", new X0.a_2("CASH_DATE", "INTEGER", false, 0, (String) null, 1));
        hashMap5.put("isReusable", new X0.a_2("isReusable", "INTEGER", true, 0, (String) null, 1));
        hashMap5.put("isPartnerPayed", new X0.a_2("isPartnerPayed", "INTEGER", true, 0, (String) null, 1));
        hashMap5.put("isSynced", new X0.a_2("isSynced", "INTEGER", true, 0, (String) null, 1));
        hashMap5.put("mustDeleted", new X0.a_2("mustDeleted", "INTEGER", true, 0, (String) null, 1));
        X0.e_2 tableInfo5 = new X0.e_2("shop_coupon_relation", hashMap5, new HashSet(0), new HashSet(0));
        X0.e_2 existing5 = X0.e_2.a(database, "shop_coupon_relation");
        if (!tableInfo5.equals(existing5)) {
            return new v_2(false, "shop_coupon_relation(de.galrimex.ecm.data.ShopCouponRelation).\n Expected:\n" + tableInfo5 + "\n Found:\n" + existing5);
        }
        HashMap hashMap6 = new HashMap(3);
        // The default text "1000" must match DEFAULT 1000 in createTables, or order_table never
        // validates.
        hashMap6.put("Order", new X0.a_2("Order", "INTEGER", true, 0, "1000", 1));
        hashMap6.put("ShopID", new X0.a_2("ShopID", "INTEGER", true, 0, (String) null, 1));
        hashMap6.put("CouponName", new X0.a_2("CouponName", "TEXT", true, 1, (String) null, 1));
        X0.e_2 tableInfo6 = new X0.e_2("order_table", hashMap6, new HashSet(0), new HashSet(0));
        X0.e_2 existing6 = X0.e_2.a(database, "order_table");
        if (!tableInfo6.equals(existing6)) {
            return new v_2(false, "order_table(de.galrimex.ecm.data.Order).\n Expected:\n" + tableInfo6 + "\n Found:\n" + existing6);
        }
        HashMap hashMap7 = new HashMap(7);
        hashMap7.put("ID", new X0.a_2("ID", "INTEGER", true, 1, (String) null, 1));
        hashMap7.put("UrlName", new X0.a_2("UrlName", "TEXT", false, 0, (String) null, 1));
        hashMap7.put("URL", new X0.a_2("URL", "TEXT", false, 0, (String) null, 1));
        hashMap7.put("lastReceivedDate", new X0.a_2("lastReceivedDate", "INTEGER", false, 0, (String) null, 1));
        hashMap7.put("generetedDate", new X0.a_2("generetedDate", "INTEGER", false, 0, (String) null, 1));
        hashMap7.put("isLastOkay", new X0.a_2("isLastOkay", "INTEGER", true, 0, (String) null, 1));
        hashMap7.put("isActive", new X0.a_2("isActive", "INTEGER", true, 0, (String) null, 1));
        X0.e_2 tableInfo7 = new X0.e_2("url_table", hashMap7, new HashSet(0), new HashSet(0));
        X0.e_2 existing7 = X0.e_2.a(database, "url_table");
        if (!tableInfo7.equals(existing7)) {
            return new v_2(false, "url_table(de.galrimex.ecm.data.UrlData).\n Expected:\n" + tableInfo7 + "\n Found:\n" + existing7);
        }
        return new v_2(true, null);
    }

    public TypedDelegate(ClipData data, int flags) {
        this.kind=25;
        this.target = A2.e_2.g(data, flags);
    }

    public TypedDelegate(ContentInfo info) {
        this.kind=26;
        // Throws NullPointerException on null before anything is wrapped.
        Objects.requireNonNull(info);
        this.target = A2.e_2.i(info);
    }

    public TypedDelegate(ConstraintLayout layout, CheckBox checkbox, Button button, Button secondButton) {
        this.kind=9;
        this.target = button;
    }

    public TypedDelegate(p3.c_2 source,int d,int f){
        this.kind=21;
        this.target = source;
    }


    @Override
    public void i(int interval) {
    }

    /**
     * Valid only while target is a ContentInfo.Builder. The same holds for j, l and t.
     */
    @Override
    public f c() {
        return new f(new TypedDelegate(A2.e_2.h((ContentInfo.Builder) this.target)));
    }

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
        j_2 menuCallback = ((ActionMenuView) this.target).k0;
        if (menuCallback != null) {
            menuCallback.r(menu);
        }
    }

    @Override
    public boolean f(l_2 menu) {
        androidx.appcompat.widget.b_2 presenter = (androidx.appcompat.widget.b_2) this.target;
        // Returns false for the presenter's own O menu without touching k0 or calling Q.
        if (menu == presenter.O) {
            return false;
        }
        presenter.k0 = ((m.D_2) menu).A_3.a;
        w_2 presenterCallback = presenter.Q;
        if (presenterCallback != null) {
            return presenterCallback.f(menu);
        }
        return false;
    }

    @Override
    public void b(l_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof m.D_2) {
            ((m.D_2) menu).z.k().c(false);
        }
        w_2 presenterCallback = ((androidx.appcompat.widget.b_2) this.target).Q;
        if (presenterCallback != null) {
            presenterCallback.b(menu, allMenusAreClosing);
        }
    }

    /**
     * Clears every pending callback on the handler, then looks for the menu in T. If the menu is
     * found, the runnable gets the entry after it, or null when the menu is last. For example, a
     * menu at index 2 of 3 entries gets null. If the menu is not in T, nothing is posted, but the
     * earlier callbacks stay cleared.
     */
    @Override
    public void g(l_2 menu, n_2 item) {
        m.f popup = (m.f) this.target;
        Handler handler = popup.R;
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.T;
        int size = arrayList.size();
        int index = 0;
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
        if (index != -1) {
            int nextIndex = index + 1;
            m.e_2 nextInfo = nextIndex < arrayList.size() ? (m.e_2) arrayList.get(nextIndex) : null;
            final g7 runnable = new g7(this, nextInfo, item, menu);

            // The menu is the token, so o() can cancel just this runnable. It runs 200 ms after
            // now on the uptime clock, which does not advance during deep sleep.
            popup.R.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void o(l_2 menu, n_2 item) {
        ((m.f) this.target).R.removeCallbacksAndMessages(menu);
    }

    @Override
    public boolean d(l_2 menu, MenuItem menuItem) {
        // Listeners in v0.O are asked in order, and the first that returns true ends the search.
        // x0 is tried only when none handled the item. Iterating the copy-on-write list walks a
        // snapshot, so listeners added or removed meanwhile do not disturb the loop.
        m_2 listener = ((ActionMenuView) this.target).p0;
        if (listener != null) {
            Toolbar toolbar = ((W0) listener).M;
            boolean handled = false;
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.v0.O).iterator();
            while (iterator.hasNext()) {
                if (((q0.l_2) iterator.next()).c(menuItem)) {
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                a1_2 itemClickListener = toolbar.x0;
                handled = itemClickListener != null && ((F_2) itemClickListener).M.b.M.onMenuItemSelected(0, menuItem);
            }
            return handled;
        }
        return false;
    }

    /**
     * Removes the previous callback before creating the new one, so the sheet never keeps a stale
     * callback from this dialog. The contains check stops duplicates if the same callback is
     * already registered. The insets are returned unchanged, not consumed.
     */
    @Override
    public j0_2 s(View view, j0_2 windowInsets) {
        h2.d_2 dialog = (h2.d_2) this.target;
        h2.c_2 oldCallback = dialog.Y;
        if (oldCallback != null) {
            dialog.R.I0.remove(oldCallback);
        }
        h2.c_2 newCallback = new h2.c_2(dialog.U, windowInsets);
        dialog.Y = newCallback;
        newCallback.e(dialog.getWindow());
        BottomSheetBehavior bottomSheetBehavior = dialog.R;
        h2.c_2 currentCallback = dialog.Y;
        ArrayList arrayList = bottomSheetBehavior.I0;
        if (!arrayList.contains(currentCallback)) {
            arrayList.add(currentCallback);
        }
        return windowInsets;
    }

    @Override
    public void q(i3.c_2 result) {
        ((CommunityStepOne) this.target).coupon.frontUri=(Uri) result.N;
    }

    /**
     * Shifts the view one full width off screen and hides it before notifying the listener. RTL
     * means a layout direction of 1. The shift goes left when Q is 0 in RTL or Q is 1 in LTR, and
     * right otherwise, including any other Q. For example, a 300-wide view with Q 0 in LTR is
     * offset by +300. When w(view) is false, nothing is moved and false is returned.
     */
    @Override
    public boolean m(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.w(view)) {
            WeakHashMap weakHashMap = L_2.a;
            boolean z = view.getLayoutDirection() == 1;
            int i = swipeDismissBehavior.Q;
            boolean z2 = true;
            if (!(i == 0 && z) && (i != 1 || z)) {
                z2 = false;
            }
            view.offsetLeftAndRight((z2 ? -1 : 1) * view.getWidth());
            view.setAlpha(0.0f);
            F2.f dismissListener = swipeDismissBehavior.N;
            if (dismissListener != null) {
                dismissListener.a(view);
            }
            return true;
        }
        return false;
    }

    /**
     * A null draft keeps the current backUri. The adapter gets the coupon before the page moves,
     * so the next page sees it.
     */
    public void onSubmitResult(CommunityDraft draft) {
        CommunitySubmitFragment fragment = (CommunitySubmitFragment) this.target;
        if (draft != null) {
            fragment.coupon.backUri=draft.backUri;
        }
        fragment.pagerAdapter.coupon=fragment.coupon;
        ViewPager2 viewpager = (ViewPager2) fragment.binding.viewPager;
        // Advances exactly one page from the current one.
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        x5 b = ((MainActivity) fragment.V()).n();
        // Throws NullPointerException if n() returns null, before the title is set.
        Objects.requireNonNull(b);
        b.r(2131951794);
    }

    /**
     * Returns null when no card has this ID or its Name is NULL. The cursor is closed and the
     * query released even if reading throws.
     */
    public String getCardName(int i){
        CardDao dao=(CardDao)this.target;
        p_2 query=p_2.c("SELECT Name FROM card_table WHERE ID=?",1);
        query.h(1,(long) i);
        o_2 db=(ECMDatabase_Impl)dao.database;
        db.b();
        Cursor cursor3=B4_2.a(db,query,false);
        try{
            return cursor3.moveToFirst() && !cursor3.isNull(0) ? cursor3.getString(0) : null;
        }finally{
            cursor3.close();
            query.p();
        }
    }

    /**
     * Kind 23 reads from zzyb. Every other kind assumes a zzu target.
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

    public void deleteByCode(String code){
        CouponDatabaseHolder a=(CouponDatabaseHolder)this.target;
        o_2 db=(ECMDatabase_Impl) a.database;
        db.b();
        // The statement is acquired here and handed back in the outer finally, even if the
        // transaction step throws.
        androidx.room.a_2 statement=(DeleteQueryStatement) a.deleteStatement;
        b1.c_2 sharedSQLiteStatement = statement.a();
        if (code == null) {
            sharedSQLiteStatement.m(1);
        } else {
            // The parameter index is 1-based.
            sharedSQLiteStatement.n(code, 1);
        }
        try {
            db.c();
            try {
                // If execution throws, m is skipped and k still runs.
                sharedSQLiteStatement.f();
                db.m();
            } finally {
                db.k();
            }
        } finally {
            statement.d(sharedSQLiteStatement);
        }
    }

    /**
     * If the insert throws, m is skipped and k still runs.
     */
    public void insertRelation(ShopCouponRelation relation){
        CouponDatabaseHolder a=(CouponDatabaseHolder)this.target;
        o_2 db=(ECMDatabase_Impl)a.database;
        db.b();
        db.c();
        try{
            ((RowInsertAdapter)a.insertionAdapter).g(relation);
            db.m();
        }finally{
            db.k();
        }
    }

    public ArrayList getRelationsByCoupon(String code,int shopId){
        CouponDatabaseHolder a=(CouponDatabaseHolder)this.target;
        // Returns only non-reusable relations. shopId binds to index 1 and code to index 2. A null
        // code goes through m rather than n.
        p_2 query=p_2.c("SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND isReusable=0",2);
        query.h(1,(long)shopId);
        if(code==null){
            query.m(2);
        }else{
            query.n(code,2);
        }
        o_2 db=(ECMDatabase_Impl)a.database;
        db.b();
        ArrayList<ShopCouponRelation> list;
        Cursor cursor3=B4_2.a(db,query,false);
        try{
            // Column positions are looked up by name once, before the loop, so the row reads do
            // not depend on the column order of SELECT *.
            int id=A4_2.b(cursor3,"ID");
            int shop_id=A4_2.b(cursor3,"SHOP_ID");
            int coupon_c=A4_2.b(cursor3,"COUPON_CODE");
            int card_id=A4_2.b(cursor3,"CARD_ID");
            int cash_date=A4_2.b(cursor3,"CASH_DATE");
            int is_rea=A4_2.b(cursor3,"isReusable");
            int is_partner=A4_2.b(cursor3,"isPartnerPayed");
            int is_sync=A4_2.b(cursor3,"isSynced");
            int must_del=A4_2.b(cursor3,"mustDeleted");
            // Presized to the row count. No matches gives an empty list, never null.
            list=new ArrayList<>(cursor3.getCount());
            while(cursor3.moveToNext()){
                ShopCouponRelation shopCouponR=new ShopCouponRelation();
                shopCouponR.id=cursor3.getLong(id);
                shopCouponR.shopId=cursor3.getInt(shop_id);
                if(cursor3.isNull(coupon_c)==true){
                    shopCouponR.couponCode=null;
                }else{
                    shopCouponR.couponCode=cursor3.getString(coupon_c);
                }
                shopCouponR.cardId=cursor3.getInt(card_id);
                Long l2=null;
                // A NULL CASH_DATE passes null to DateConverter rather than 0.
                if(!cursor3.isNull(cash_date)){
                    l2=Long.valueOf(cursor3.getLong(cash_date));
                }
                shopCouponR.cashDate=DateConverter.toDate(l2);
                // Any nonzero stored integer reads as true, and only 0 reads as false.
                shopCouponR.isReusable=cursor3.getInt(is_rea)==0?false:true;
                shopCouponR.isPartnerPayed=cursor3.getInt(is_partner)==0?false:true;
                shopCouponR.isSynced=cursor3.getInt(is_sync)==0?false:true;
                shopCouponR.mustDeleted=cursor3.getInt(must_del)==0?false:true;
                list.add(shopCouponR);
            }
        }finally{
            cursor3.close();
            query.p();
        }
        return list;
    }

    /**
     * Kind 29. The hierarchical flag is always false.
     */
    public static TypedDelegate createCollectionInfo(int rc,int cc,int selectionMode) {
        return new TypedDelegate(29, AccessibilityNodeInfo.CollectionInfo.obtain(rc,cc,false,selectionMode));
    }

    /**
     * Returns every relation for the shop, or an empty list when there are none. The cursor is
     * closed and the query released in all cases.
     */
    public ArrayList getCardRelationsByShop(int shopId){
        RelationDao a=(RelationDao)this.target;
        p_2 query=p_2.c("SELECT * FROM shop_card_relation WHERE SHOP_ID=?",1);
        query.h(1,(long)shopId);
        o_2 db=(ECMDatabase_Impl)a.database;
        db.b();
        Cursor cursor3=B4_2.a(db,query,false);
        ArrayList<CardShopRelation> list;
        try{
            int id=A4_2.b(cursor3,"ID");
            int card_id=A4_2.b(cursor3,"CARD_ID");
            int shop_id=A4_2.b(cursor3,"SHOP_ID");
            list=new ArrayList<CardShopRelation>(cursor3.getCount());
            while(cursor3.moveToNext()){
                CardShopRelation cardShopRelation=new CardShopRelation();
                cardShopRelation.id=cursor3.getLong(id);
                cardShopRelation.cardId=cursor3.getInt(card_id);
                cardShopRelation.shopId=cursor3.getInt(shop_id);
                list.add(cardShopRelation);
            }
        }finally{
            cursor3.close();
            query.p();
        }
        return list;
    }
}
