/*
 * Keeps an int type tag and two untyped slots, primary and secondary, that each constructor fills
 * for one use; instance methods cast the slots to the types they need, so a method called on a
 * holder built for another use fails with ClassCastException or NullPointerException. The QR
 * helpers chain estimateDimension through measureDistanceAcross into measureTransitionDistance on
 * a BitGrid, and findAlignmentPattern scans the same grid. The Room helpers query and insert
 * through DAOs held in primary. Other methods keep per-ViewHolder LayoutInfo records, choose Gson
 * ObjectConstructors, drive action modes, parse ConstraintSet XML, validate billing params and
 * relay Flow collection.
 */
package app.multi;

import core.CallbackTask;
import core.DeviceQuirkSet;

import api.ExecutorHolder;

import telemetry.LoggingOptions;

import client.TelemetryClient;

import androidx.collection.SimpleArrayMap;
import collection.LongMap;
import collection.SparseMarkers;

import recycler.BoundsCallback;
import androidx.recyclerview.widget.RecyclerView;
import recycler.LayoutInfo;

import com.google.zxing.common.detector.MathUtils;
import util.SortedCollectionFactory;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.gson.ReflectionAccessFilter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.ecm.DateConverter;
import app.ecm.ListValidator;
import app.ecm.ResultCache;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import channel.ChannelHelper;

import androidx.constraintlayout.widget.ConstraintAttribute;
import constraint.ConstraintInfo;
import constraint.ConstraintSetData;

import launch.Builder;

import billing.ProductInfo;
import billing.ProductParams;
import billing.UpdateParams;

import grid.BitGrid;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import collect.CollectorState;
import collect.StateCollector;

import common.UnitValue;

import kotlin.coroutines.Continuation;

import bounds.ViewBounds;

import instance.EnumInstanceFactory;
import com.google.gson.internal.ObjectConstructor;

import typing.TypeRef;

import reflection.Reflection;

import creator.ConstructorCreator;

import sets.SetFactory;

import queues.QueueFactory;

import lists.ListFactory;

import anim.AnimatorTracker;

import maps.ConcurrentMapFactory;

import androidx.sqlite.db.SupportSQLiteStatement;

import compat.AnimListener;
import compat.DelegateImpl;

import mode.ActionModeView;

import menu.MenuAdapter;
import menu.MenuModel;

import androidx.core.view.ViewPropertyAnimatorCompat;
import viewcompat.ViewCompatHelper;
import viewcompat.ViewGroupHelper;

import result.ResultEvent;

import exec.TaskExecutor;

import app.wrapper.TypedDelegate;

import future.FutureListener;

import itemanim.Callback;

import solver.TextBuffer;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.NotFoundException;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.ECMDatabase_Impl;

import app.coupon.ActionModeWrapper;
import app.coupon.BillingLogger;
import app.coupon.CouponQueryTask;
import app.coupon.CouponRepository;
import app.coupon.FragmentRegistry;
import app.coupon.RowInsertAdapter;
import app.coupon.ShopInfo;
import app.coupon.CursorQuery;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MultiHolder implements Flow {
    /**
     * Set by every constructor; only toString branches on it (11 and 14), and every other method
     * trusts the caller to have built the holder for that method's use.
     */
    public final int type;
    /**
     * Meaning depends on the constructor: a BitGrid for the QR scans, a DAO for the Room calls, a
     * SimpleArrayMap of LayoutInfo for the view-holder methods, a BoundsCallback for the bounds
     * checks.
     */
    public Object primary;
    /**
     * Partner of primary, for example the reused ViewBounds scratch object, the LongMap of view
     * holders, or the SparseArray that loadConstraintSet fills.
     */
    public Object secondary;

    public MultiHolder(int kind) {
        this.type = kind;
        // Kind 6 builds the two empty maps that setPostCallback, consumeCallback, clearPending and
        // removeEntry use; kind 17 builds two empty Rects; any other kind builds two
        // SparseIntArrays, which clearSparse empties.
        switch (kind) {
            case 6: {
                this.primary = new SimpleArrayMap(0);
                this.secondary = new LongMap();
                return;
            }
            case 17: {
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            }
            default: {
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            }
        }
    }

    /**
     * Two colour values in primary with positions 0 and 1 in secondary, matched index for index.
     */
    public MultiHolder(int color1, int color2){
        this.type = 23;
        this.primary = new int[]{color1, color2};
        this.secondary = new float[]{0, 1};
    }

    /**
     * Three colours at positions 0, 0.5 and 1, so mid sits halfway between start and end.
     */
    public MultiHolder(int start, int mid, int end){
        this.type = 23;
        this.primary = new int[]{start, mid, end};
        this.secondary = new float[]{0, .5f, 1};
    }

    /**
     * Only secondary is set; primary stays null.
     */
    public MultiHolder(int kind, Object value) {
        this.type = kind;
        this.secondary = value;
    }

    /**
     * The flag is not stored and both slots stay null.
     */
    public MultiHolder(int kind, boolean flag) {
        this.type = kind;
    }

    /**
     * Type 5; the ViewBounds starts with flags 0, and findViewInRange and isInBounds overwrite all
     * its fields on each call, so this one object is reused as scratch by both.
     */
    public MultiHolder(BoundsCallback boundsCallback) {
        this.type = 5;
        this.primary = boundsCallback;
        ViewBounds viewBounds = new ViewBounds();
        viewBounds.flags = 0;
        this.secondary = viewBounds;
    }

    public MultiHolder(Application application, int kind) {
        this.type = kind;
        // Kind 21 builds a LiveData of the shop row count; any other kind builds a LiveData of
        // distinct coupon titles in title order. Both register with Room's InvalidationTracker on
        // the named table, so the query reruns whenever that table changes.
        switch (kind) {
            case 21: {
                FragmentRegistry shopDao = ECMDatabase.getDatabase(application).shopDao();
                this.primary = shopDao;
                // getClass throws NullPointerException here if the DAO is null, before any query
                // is acquired.
                shopDao.getClass();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(ID) FROM shop_table", 0);
                RoomDatabase database = (ECMDatabase_Impl) shopDao.items;
                String[] tables = {"shop_table"};
                CursorQuery task = new CursorQuery(shopDao, query, 1);
                // The false argument asks for a LiveData whose query runs outside a transaction;
                // the CursorQuery task maps the cursor.
                this.secondary = database.getInvalidationTracker().createLiveData(tables, false, task);
                return;
            }
            default: {
                CouponRepository couponRepository = ECMDatabase.getDatabase(application).couponDao();
                this.primary = couponRepository;
                // Same null check as the shop branch, done before the query is acquired.
                couponRepository.getClass();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Title FROM COUPON_TABLE GROUP BY Title ORDER BY Title", 0);
                RoomDatabase database = (ECMDatabase_Impl) couponRepository.dataSource;
                String[] tables = {"COUPON_TABLE"};
                CouponQueryTask task = new CouponQueryTask(couponRepository, query, 0);
                this.secondary = database.getInvalidationTracker().createLiveData(tables, false, task);
                return;
            }
        }
    }

    /**
     * Type 10; the counter starts at -1 and the client is built with logging options tagged
     * "mlkit:vision" on the default executor.
     */
    public MultiHolder(Context context) {
        this.type = 10;
        this.secondary = new AtomicLong(-1L);
        LoggingOptions loggingOptions = new LoggingOptions("mlkit:vision");
        this.primary = new TelemetryClient(context, TelemetryClient.API, loggingOptions, ExecutorHolder.DEFAULT);
    }

    /**
     * The button is not stored; only the layout and the WebView are kept.
     */
    public MultiHolder(ConstraintLayout layout, FloatingActionButton button, WebView view) {
        this.type = 26;
        this.primary = layout;
        this.secondary = view;
    }

    public MultiHolder(ECMDatabase_Impl database) {
        this.type = 8;
        this.primary = database;
        // Membership compares with == rather than equals, so two equal but distinct objects are
        // both kept in the set.
        Set set = Collections.newSetFromMap(new IdentityHashMap<>());
        this.secondary = set;
    }

    /**
     * ChannelHelper.init runs on every construction of this kind, after both slots are set.
     */
    public MultiHolder(BillingLogger logger) {
        this.type = 12;
        this.secondary = new ResultCache();
        this.primary = logger;
        ChannelHelper.init();
    }

    /**
     * Note the argument order: the first parameter goes to secondary and the last to primary.
     */
    public MultiHolder(Object second, int kind, Object first) {
        this.type = kind;
        this.secondary = second;
        this.primary = first;
    }

    /**
     * The flag is ignored; first and second map straight to primary and secondary.
     */
    public MultiHolder(Object first, Object second, int kind, boolean flag) {
        this.type = kind;
        this.primary = first;
        this.secondary = second;
    }

    // Constructor for ArrayList<Integer>, ArrayList<Float>
    @SuppressWarnings("unchecked")
    public MultiHolder(ArrayList<Integer> list1, ArrayList<Float> list2) {
        // Sizes come from list1, so list2 must hold at least as many entries or get throws
        // IndexOutOfBoundsException; a null element throws NullPointerException on unboxing.
        // Example: [c1, c2] and [0f, 1f] give int[]{c1, c2} and float[]{0, 1}.
        this.type = 23;
        int size = list1.size();
        int[] colorArr = new int[size];
        float[] posArr = new float[size];
        for (int i = 0; i < size; i++) {
            colorArr[i] = list1.get(i);
            posArr[i] = list2.get(i);
        }
        this.primary = colorArr;
        this.secondary = posArr;
    }

    /**
     * secondary stays null, so findAlignmentPattern hands the finder a null ResultPointCallback.
     */
    public MultiHolder(BitGrid bitGrid) {
        this.type = 0;
        this.primary = bitGrid;
    }

    /**
     * Returns a message for interfaces and abstract classes and null for concrete classes.
     * Interfaces are tested first because an interface also carries the abstract modifier, so the
     * order picks the more specific message.
     */
    public static String instantiationError(Class<?> rawType) {
        int modifiers = rawType.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(rawType.getName());
        } else if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ".concat(rawType.getName());
        } else {
            return null;
        }
    }

    /**
     * Counts how many groups of cellSize fit into length items by resetting sum each time it
     * reaches cellSize. Example: length 7 and cellSize 3 reach 3 at i 2 and i 5, leaving sum 1; 1
     * + 1 > 3 is false, so 2 is returned.
     */
    public static int countWraps(int length, int cellSize) {
        int wraps = 0;
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum++;
            if (sum == cellSize) {
                wraps += 1;
                sum = 0;
            } else if (sum > cellSize) {
                wraps += 1;
                sum = 1;
            }
        }
        if (sum + 1 > cellSize) {
            wraps += 1;
        }
        return wraps;
    }

    /**
     * Needs a Flow in primary and a CollectorState in secondary. A suspended result is
     * returned unchanged so the caller suspends; any other result becomes UnitValue.INSTANCE.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Each value from the upstream Flow in primary passes through a StateCollector, which
        // holds the downstream collector and the shared CollectorState from secondary.
        StateCollector stateCollector = new StateCollector(collector, (CollectorState) this.secondary);
        Object result = ((Flow) this.primary).collect(stateCollector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    /**
     * Finds or creates the LayoutInfo for this holder, taking a pooled one from LayoutInfo.obtain
     * when absent, then stores the post callback and sets bit 8, which consumeCallback(holder, 8)
     * later reads and clears.
     */
    public void setPostCallback(RecyclerView.ViewHolder viewHolder, Callback callback) {
        SimpleArrayMap layoutInfos = (SimpleArrayMap) this.primary;
        LayoutInfo layoutInfo = (LayoutInfo) layoutInfos.get(viewHolder);
        if (layoutInfo == null) {
            layoutInfo = LayoutInfo.obtain();
            layoutInfos.put(viewHolder, layoutInfo);
        }
        layoutInfo.postInfo = callback;
        layoutInfo.flags |= 8;
    }

    public Builder buildLaunchParams() {
        ArrayList arrayList = (ArrayList) this.primary;
        // A null or empty product list is rejected before any entry is read.
        boolean hasProducts = (arrayList == null || arrayList.isEmpty()) ? false : true;
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        ProductParams firstParams = (ProductParams) ((ArrayList) this.primary).get(0);
        // Every entry is checked for null, and every entry after the first must share the first
        // entry's productType unless its own type is "play_pass_subs". Example: first "subs" with
        // a second "play_pass_subs" passes, while a second "inapp" throws.
        for (int index = 0; index < ((ArrayList) this.primary).size(); index++) {
            ProductParams params = (ProductParams) ((ArrayList) this.primary).get(index);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (index != 0) {
                ProductInfo productInfo = params.productInfo;
                String productType = productInfo.productType;
                String firstType = firstParams.productInfo.productType;
                if (!productType.equals(firstType) && !productInfo.productType.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        // optString yields "" for a missing key, so the package-name check is skipped when either
        // the first or the current entry is "play_pass_subs", and two entries that both lack the
        // key still match.
        String packageName = firstParams.productInfo.json.optString("packageName");
        for (ProductParams params : (ArrayList<ProductParams>) this.primary) {
            if (!firstParams.productInfo.productType.equals("play_pass_subs") && !params.productInfo.productType.equals("play_pass_subs") && !packageName.equals(params.productInfo.json.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        Builder builder = new Builder();
        // True only when the list is non-empty and the first product's packageName is non-empty.
        builder.hasPackageName = hasProducts && !((ProductParams) ((ArrayList) this.primary).get(0)).productInfo.json.optString("packageName").isEmpty();
        ((UpdateParams) this.secondary).getClass();
        boolean hasOldPurchase = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? false : true;
        boolean noExternalId = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // The builder always gets a fresh UpdateParams and an empty extraParams list, whatever
        // secondary held.
        builder.updateParams = new UpdateParams();
        builder.extraParams = new ArrayList();
        ArrayList productList = (ArrayList) this.primary;
        builder.productList = productList != null ? zzai.n(productList) : zzai.o();
        return builder;
    }

    /**
     * Each FinderPoint's coordinates are truncated to ints, and measureDistanceAcross runs from
     * each point toward the other, so the two results measure the same pair of points from
     * opposite ends.
     */
    public float estimateDimension(FinderPoint pattern, FinderPoint pattern2) {
        float firstToSecond = measureDistanceAcross((int) pattern.x, (int) pattern.y, (int) pattern2.x, (int) pattern2.y);
        float secondToFirst = measureDistanceAcross((int) pattern2.x, (int) pattern2.y, (int) pattern.x, (int) pattern.y);
        // Each measurement spans the seven modules of a QR finder pattern; NaN marks a failed
        // direction, and the other one is used alone. Example: 70 and 72 give 142 / 14 ≈ 10.14,
        // while 70 and NaN give 70 / 7 = 10.
        return Float.isNaN(firstToSecond) ? secondToFirst / 7.0f : Float.isNaN(secondToFirst) ? firstToSecond / 7.0f : (firstToSecond + secondToFirst) / 14.0f;
    }

    public AlignmentPattern findAlignmentPattern(float estimatedModuleSize, float allowanceFactor, int startX, int startY) throws NotFoundException {
        // The search window is ±allowance around (startX, startY), clipped to the grid. Example:
        // module 4, factor 15 and startX 100 give allowance 60, left 40 and width 120 on a grid at
        // least 161 wide; minSize is 12.
        int allowance = (int) (allowanceFactor * estimatedModuleSize);
        int left = Math.max(0, startX - allowance);
        BitGrid bitGrid = (BitGrid) this.primary;
        int searchWidth = Math.min(bitGrid.width - 1, startX + allowance) - left;
        float minSize = 3.0f * estimatedModuleSize;
        // A window narrower or shorter than three modules cannot hold the pattern, so the method
        // fails before building the finder.
        if (searchWidth < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        int top = Math.max(0, startY - allowance);
        int searchHeight = Math.min(bitGrid.height - 1, startY + allowance) - top;
        if (searchHeight < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        // secondary is passed on as the point callback; the BitGrid constructor leaves it null.
        AlignmentMarkFinder finder = new AlignmentMarkFinder((BitGrid) this.primary, left, top, searchWidth, searchHeight, estimatedModuleSize, (ResultPointCallback) this.secondary);
        int finderWidth = finder.width;
        int finderStartX = finder.startX;
        int maxX = finderWidth + finderStartX;
        int finderHeight = finder.height;
        int halfHeight = finderHeight / 2;
        int middleY = finder.startY + halfHeight;
        int[] stateCount = new int[3];
        for (int rowGen = 0; rowGen < finderHeight; rowGen++) {
            // Rows are scanned alternately below and above the middle row
            int row = ((rowGen & 1) == 0 ? ((rowGen + 1) / 2) * 1 : (-((rowGen + 1) / 2)) * 1) + middleY;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            // Leading unset pixels are skipped so that the first counted run starts on a set
            // pixel.
            int column = finderStartX;
            while (column < maxX && !finder.image.get(column, row)) {
                column++;
            }
            // stateCount holds the run lengths unset, set, unset; currentState indexes the run
            // being counted.
            int currentState = 0;
            while (column < maxX) {
                if (finder.image.get(column, row)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (currentState == 2) {
                        // A set pixel seen in state 2 closes an unset, set, unset triple. The
                        // triple is tested, and then the counts shift so that the last unset run
                        // becomes the first and the new set run starts at 1. Example: [3, 4, 5]
                        // becomes [5, 1, 0].
                        if (finder.matchesRatios(stateCount)) {
                            AlignmentPattern confirmed = finder.checkCenter(row, column, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        // Only reached in state 0, so this moves to state 1 and counts the first
                        // set pixel.
                        currentState++;
                        stateCount[currentState] = stateCount[currentState] + 1;
                    }
                } else {
                    // An unset pixel in state 1 ends the set run; in state 0 or 2 it only
                    // lengthens the current unset run.
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState] = stateCount[currentState] + 1;
                }
                column++;
            }
            // A row can end inside the final unset run with no set pixel to close it, so that
            // triple is tested here with maxX as its end column.
            if (finder.matchesRatios(stateCount)) {
                AlignmentPattern confirmed = finder.checkCenter(row, maxX, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // If no row confirmed a centre, the first entry the finder keeps in candidates is
        // returned, and failing that NotFoundException is thrown.
        ArrayList candidates = finder.candidates;
        if (!candidates.isEmpty()) {
            return (AlignmentPattern) candidates.get(0);
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Walks child indices from start toward end, with end excluded, stepping ±1. The first child
     * that passes boundsFlag is returned at once; otherwise the last child that passed
     * acceptableBoundsFlag is returned, or null. Example: start 5 and end 0 visit 5, 4, 3, 2, 1.
     */
    public View findViewInRange(int start, int end, int boundsFlag, int acceptableBoundsFlag) {
        BoundsCallback boundsCallback = (BoundsCallback) this.primary;
        int parentStart = boundsCallback.getParentStart();
        int parentEnd = boundsCallback.getParentEnd();
        int step = end > start ? 1 : -1;
        View view = null;
        while (start != end) {
            View childAt;
            switch (boundsCallback.kind) {
                case 0:
                    childAt = boundsCallback.layoutManager.getChildAt(start);
                    break;
                default:
                    childAt = boundsCallback.layoutManager.getChildAt(start);
                    break;
            }
            int childStart = boundsCallback.getChildStart(childAt);
            int childEnd = boundsCallback.getChildEnd(childAt);
            // The shared scratch ViewBounds is refilled for every child, so nothing from the
            // previous child carries over.
            ViewBounds viewBounds = (ViewBounds) this.secondary;
            viewBounds.parentStart = parentStart;
            viewBounds.parentEnd = parentEnd;
            viewBounds.childStart = childStart;
            viewBounds.childEnd = childEnd;
            // A zero flag switches that test off; with both flags zero the method returns null.
            if (boundsFlag != 0) {
                viewBounds.flags = boundsFlag;
                if (viewBounds.check()) {
                    return childAt;
                }
            }
            if (acceptableBoundsFlag != 0) {
                viewBounds.flags = acceptableBoundsFlag;
                if (viewBounds.check()) {
                    view = childAt;
                }
            }
            start += step;
        }
        return view;
    }

    /**
     * Chooses an ObjectConstructor in a fixed order: enum collections, then a no-arg constructor,
     * then default collection and map types, then an error holder for interfaces and abstract
     * classes, and last a ConstructorCreator on the raw class.
     */
    public ObjectConstructor createTypeAdapter(TypeRef typeRef) {
        Map map = (Map) this.primary;
        Type type = typeRef.type;
        if (map.get(type) != null) {
            throw new ClassCastException();
        }
        Class rawType = typeRef.rawType;
        if (map.get(rawType) != null) {
            throw new ClassCastException();
        }
        ObjectConstructor enumFactory;
        // EnumSet is abstract and EnumMap has no no-arg constructor, so both are built from the
        // full type with mode 0 or 1 before any constructor lookup.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumFactory = new EnumInstanceFactory(type, 0);
        } else if (rawType == EnumMap.class) {
            enumFactory = new EnumInstanceFactory(type, 1);
        } else {
            enumFactory = null;
        }
        if (enumFactory != null) {
            return enumFactory;
        }
        List list = (List) this.secondary;
        ListValidator.check(list);
        ObjectConstructor constructorFactory = null;
        // Abstract classes skip the lookup; a missing no-arg constructor raises
        // NoSuchMethodException, which falls through to the collection defaults.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            try {
                Constructor declaredConstructor = rawType.getDeclaredConstructor(null);
                ReflectionAccessFilter accessPolicy = Reflection.ACCESS_POLICY;
                Exception failure = null;
                String message = null;
                try {
                    // A failure to make the constructor accessible is not thrown here; it becomes
                    // a message held by a DeviceQuirkSet that is returned instead of a working
                    // constructor.
                    declaredConstructor.setAccessible(true);
                } catch (Exception e) {
                    failure = e;
                }
                if (failure != null) {
                    StringBuilder text = new StringBuilder("Failed making constructor '").append(Reflection.describe(declaredConstructor)).append("' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                    text.append(failure.getMessage());
                    message = text.toString();
                }
                if (message != null) {
                    constructorFactory = new DeviceQuirkSet(message, 3);
                } else {
                    constructorFactory = new ConstructorCreator(14, declaredConstructor);
                }
            } catch (NoSuchMethodException unused) {
            }
        }
        if (constructorFactory != null) {
            return constructorFactory;
        }
        ObjectConstructor collectionFactory = null;
        // Subtypes are tested before their supertypes, SortedSet before Set before Queue, because
        // a SortedSet would also match Set; any other Collection gets ListFactory(7).
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                collectionFactory = new SortedCollectionFactory(7);
            } else if (Set.class.isAssignableFrom(rawType)) {
                collectionFactory = new SetFactory(7);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                collectionFactory = new QueueFactory(7);
            } else {
                collectionFactory = new ListFactory(7);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is tested before ConcurrentMap and SortedMap, for the same
            // reason; an unparameterized Map gets QueueFactory(8).
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                collectionFactory = new AnimatorTracker(8);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                collectionFactory = new ConcurrentMapFactory(8);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                collectionFactory = new SortedCollectionFactory(8);
            } else if (type instanceof ParameterizedType) {
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                Objects.requireNonNull(keyType);
                // The key type is canonicalized before its raw class is taken. Example:
                // Map<String, Integer> has raw key String and gets QueueFactory(8), while
                // Map<Long, X> gets SetFactory(8).
                Type canonicalKeyType = com.google.gson.internal.$Gson$Types.canonicalize(keyType);
                Class keyClass = com.google.gson.internal.$Gson$Types.getRawType(canonicalKeyType);
                canonicalKeyType.hashCode();
                if (!String.class.isAssignableFrom(keyClass)) {
                    collectionFactory = new SetFactory(8);
                } else {
                    collectionFactory = new QueueFactory(8);
                }
            } else {
                collectionFactory = new QueueFactory(8);
            }
        }
        if (collectionFactory != null) {
            return collectionFactory;
        }
        // Only a concrete class with no usable constructor or collection default reaches the final
        // ConstructorCreator.
        String errorMessage = instantiationError(rawType);
        if (errorMessage != null) {
            return new DeviceQuirkSet(errorMessage, 2);
        }
        return new ConstructorCreator(13, rawType);
    }

    /**
     * Runs synchronously on the calling thread, with favourites first and then names ascending,
     * capped at limit rows. Columns optNumber1 and optNumber2 fill code and label.
     */
    public ArrayList<ShopInfo> loadFavoriteShops(int limit) {
        FragmentRegistry shopDao = (FragmentRegistry) this.primary;
        shopDao.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shop_table order by is_favorite DESC, Name ASC LIMIT ?", 1);
        query.bindLong(1, limit);
        RoomDatabase database = (ECMDatabase_Impl) shopDao.items;
        // Room throws here if the call is made inside a suspending transaction, before any cursor
        // is opened.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            int optNumber1Index = CursorUtil.getColumnIndexOrThrow(cursor, "optNumber1");
            int optNumber2Index = CursorUtil.getColumnIndexOrThrow(cursor, "optNumber2");
            int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
            // The cursor's row count presizes the list; an empty result returns an empty list, not
            // null.
            ArrayList<ShopInfo> shops = new ArrayList<ShopInfo>(cursor.getCount());
            while (cursor.moveToNext()) {
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.shopId = cursor.getInt(idIndex);
                if (cursor.isNull(nameIndex)) {
                    shopInfo.name = null;
                } else {
                    shopInfo.name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(optNumber1Index)) {
                    shopInfo.code = null;
                } else {
                    shopInfo.code = cursor.getString(optNumber1Index);
                }
                if (cursor.isNull(optNumber2Index)) {
                    shopInfo.label = null;
                } else {
                    shopInfo.label = cursor.getString(optNumber2Index);
                }
                shopInfo.selected = cursor.getInt(favoriteIndex) != 0;
                shops.add(shopInfo);
            }
            return shops;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects a shop's coupons that are active today: EndDate on or after today's midnight and
     * StartDate before now, capped at limit. Example: at 15:30, a coupon ending at midnight today
     * is kept, while one starting at 16:00 is left out.
     */
    public ArrayList<Coupon> getCoupons(int limit, long shopId) {
        Calendar current = Calendar.getInstance();
        Calendar startOfDay = Calendar.getInstance();
        // The hour, minute, second and millisecond are set to 0.
        startOfDay.set(startOfDay.get(Calendar.YEAR), startOfDay.get(Calendar.MONTH), startOfDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);
        // Both bounds are epoch milliseconds and are bound as longs, matching the stored StartDate
        // and EndDate values the query compares.
        long now = current.getTime().getTime();
        long today = startOfDay.getTime().getTime();
        CouponRepository couponRepository = (CouponRepository) this.primary;
        couponRepository.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM coupon_table WHERE EndDate >= ? AND StartDate < ? AND ID_Shop = ? LIMIT ?", 4);
        query.bindLong(1, today);
        query.bindLong(2, now);
        query.bindLong(3, shopId);
        query.bindLong(4, limit);
        RoomDatabase database = (ECMDatabase_Impl) couponRepository.dataSource;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int eanCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCode");
            int eanCodeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCodeType");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StartDate");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EndDate");
            int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID_Shop");
            int factorValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorValue");
            int factorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorType");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Title");
            int overMoneyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OverMoney");
            int reusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
            int countReusedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CountReused");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "couponSource");
            int ratingPositiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingPositive");
            int ratingNegativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingNegative");
            int ratingUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingUser");
            int ratingChangedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingHasChanged");
            ArrayList<Coupon> coupons = new ArrayList<Coupon>(cursor.getCount());
            while (cursor.moveToNext()) {
                Coupon coupon = new Coupon();
                if (cursor.isNull(eanCodeIndex)) {
                    coupon.eanCode = null;
                } else {
                    coupon.eanCode = cursor.getString(eanCodeIndex);
                }
                if (cursor.isNull(eanCodeTypeIndex)) {
                    coupon.eanCodeType = null;
                } else {
                    coupon.eanCodeType = cursor.getString(eanCodeTypeIndex);
                }
                // A null date column becomes a null Long before conversion, so DateConverter
                // receives null rather than 0.
                coupon.startDate = DateConverter.fromTimestamp(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex)));
                coupon.endDate = DateConverter.fromTimestamp(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex)));
                coupon.shopId = cursor.getInt(shopIdIndex);
                coupon.factorValue = cursor.getDouble(factorValueIndex);
                coupon.factorType = cursor.getInt(factorTypeIndex);
                if (cursor.isNull(titleIndex)) {
                    coupon.title = null;
                } else {
                    coupon.title = cursor.getString(titleIndex);
                }
                coupon.overMoney = cursor.getDouble(overMoneyIndex);
                // Integer columns are read as booleans, with any non-zero value meaning true.
                coupon.isReusable = cursor.getInt(reusableIndex) != 0;
                coupon.countReused = cursor.getInt(countReusedIndex);
                if (cursor.isNull(sourceIndex)) {
                    coupon.couponSource = null;
                } else {
                    coupon.couponSource = cursor.getString(sourceIndex);
                }
                coupon.ratingPositive = cursor.getInt(ratingPositiveIndex);
                coupon.ratingNegative = cursor.getInt(ratingNegativeIndex);
                coupon.ratingUser = cursor.getInt(ratingUserIndex);
                coupon.ratingHasChanged = cursor.getInt(ratingChangedIndex) != 0;
                coupons.add(coupon);
            }
            return coupons;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** insertShop(shopInfo) under the name the coupon import uses. */
    public int insert(ShopInfo shopInfo) {
        return insertShop(shopInfo);
    }

    /**
     * Runs one insert inside a transaction. The statement is released in the inner finally, and
     * setTransactionSuccessful is reached only when the insert returned, so a throw ends the
     * transaction without marking it successful. The long row id is narrowed to int.
     */
    public int insertShop(ShopInfo shopInfo) {
        FragmentRegistry shopDao = (FragmentRegistry) this.primary;
        RoomDatabase database = (ECMDatabase_Impl) shopDao.items;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            RowInsertAdapter insertAdapter = (RowInsertAdapter) shopDao.activeFragments;
            SupportSQLiteStatement statement = insertAdapter.acquire();
            try {
                insertAdapter.bind(statement, shopInfo);
                rowId = statement.executeInsert();
            } finally {
                insertAdapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return (int) rowId;
    }

    /**
     * Works only on holders whose primary is a SparseIntArray, that is the int constructor with a
     * kind other than 6 or 17.
     */
    public void clearSparse() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Loads the parent and child edges into the shared ViewBounds and checks them against a fixed
     * flag set, so the result depends only on the current layout positions.
     */
    public boolean isInBounds(View view) {
        BoundsCallback boundsCallback = (BoundsCallback) this.primary;
        int parentStart = boundsCallback.getParentStart();
        int parentEnd = boundsCallback.getParentEnd();
        int childStart = boundsCallback.getChildStart(view);
        int childEnd = boundsCallback.getChildEnd(view);
        ViewBounds viewBounds = (ViewBounds) this.secondary;
        viewBounds.parentStart = parentStart;
        viewBounds.parentEnd = parentEnd;
        viewBounds.childStart = childStart;
        viewBounds.childEnd = childEnd;
        viewBounds.flags = 24579;
        return viewBounds.check();
    }

    /**
     * Forwards onDestroyActionMode to the wrapped callback, then tears down the delegate's
     * action-mode UI and refreshes its state.
     */
    public void destroyActionMode(androidx.appcompat.view.ActionMode.Callback callback) {
        ActionModeWrapper wrapper = (ActionModeWrapper) this.primary;
        ActionModeView modeView = wrapper.wrap(callback);
        ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(modeView);
        DelegateImpl delegate = (DelegateImpl) this.secondary;
        // Removes the pending show-popup runnable so the popup cannot appear after the mode is
        // destroyed.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            // A running fade is cancelled before a new fade to alpha 0 starts; the new animator is
            // kept in fadeAnim, and its listener receives this holder.
            ViewPropertyAnimatorCompat fadeAnim = delegate.fadeAnim;
            if (fadeAnim != null) {
                fadeAnim.cancel();
            }
            ViewPropertyAnimatorCompat animation = ViewCompatHelper.animate(delegate.actionModeView);
            animation.alpha(0.0f);
            delegate.fadeAnim = animation;
            animation.setListener(new AnimListener(2, this));
        }
        // The mode is cleared before insets are requested and refreshState runs, so both see no
        // active mode.
        delegate.actionMode = null;
        ViewGroup viewGroup = delegate.subDecor;
        WeakHashMap weakHashMap = ViewCompatHelper.weakViews;
        ViewGroupHelper.requestApplyInsets(viewGroup);
        delegate.refreshState();
    }

    /**
     * Requests insets on the sub-decor, then forwards onPrepareActionMode to the wrapped callback
     * with a Menu for menuModel.
     */
    public boolean prepareActionMode(androidx.appcompat.view.ActionMode.Callback callback, MenuModel menuModel) {
        ViewGroup viewGroup = ((DelegateImpl) this.secondary).subDecor;
        WeakHashMap weakHashMap = ViewCompatHelper.weakViews;
        ViewGroupHelper.requestApplyInsets(viewGroup);
        ActionModeWrapper wrapper = (ActionModeWrapper) this.primary;
        ActionModeView modeView = wrapper.wrap(callback);
        SimpleArrayMap menus = (SimpleArrayMap) wrapper.menus;
        Menu menu = (Menu) menus.get(menuModel);
        // One MenuAdapter is cached per MenuModel in wrapper.menus, so repeated prepares reuse the
        // same Menu object.
        if (menu == null) {
            menu = new MenuAdapter((Context) wrapper.context, menuModel);
            menus.put(menuModel, menu);
        }
        return ((ActionMode.Callback) wrapper.callback).onPrepareActionMode(modeView, menu);
    }

    /**
     * Code 0 posts a FutureListener carrying the event value, and any other code posts a
     * CallbackTask carrying the code; both go to the TaskExecutor in secondary rather than running
     * inline here.
     */
    public void onResultReceived(ResultEvent resultEvent) {
        int code = resultEvent.code;
        TaskExecutor taskExecutor = (TaskExecutor) this.secondary;
        TypedDelegate typedDelegate = (TypedDelegate) this.primary;
        if (code == 0) {
            taskExecutor.execute(new FutureListener(typedDelegate, 19, resultEvent.value));
        } else {
            taskExecutor.execute(new CallbackTask(code, 4, typedDelegate));
        }
    }

    /**
     * Reads the current element's id attribute, parses the following elements into a
     * ConstraintSetData until </ConstraintSet> or the end of the document, and stores the set in
     * the SparseArray in secondary under that id.
     */
    public void loadConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSetData constraintSet = new ConstraintSetData();
        int attributeCount = xmlResourceParser.getAttributeCount();
        int index = 0;
        while (index < attributeCount) {
            String attributeName = xmlResourceParser.getAttributeName(index);
            String attributeValue = xmlResourceParser.getAttributeValue(index);
            // Attributes other than "id", and null names or values, are skipped.
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                index++;
                continue;
            }
            int identifier;
            // A value with a slash, such as "@+id/name", is resolved by the part after the slash;
            // a value without one falls back to parsing from its second character, so "@12" gives
            // 12. A one-character value logs an error and keeps -1.
            if (attributeValue.contains("/")) {
                String idName = attributeValue.substring(attributeValue.indexOf('/') + 1);
                identifier = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                int eventType = xmlResourceParser.getEventType();
                ConstraintInfo constraintInfo = null;
                // Parsing starts at the current event, the element whose attributes were just read.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                        xmlResourceParser.getName();
                    } else if (eventType == XmlPullParser.START_TAG) {
                        String name = xmlResourceParser.getName();
                        // The default of 3 survives only for "Barrier", which becomes a constraint
                        // with helperType 1.
                        int tag = 3;
                        switch (name) {
                            case "Layout":
                                tag = 6;
                                break;
                            case "Motion":
                                tag = 7;
                                break;
                            case "ConstraintOverride":
                                tag = 1;
                                break;
                            case "PropertySet":
                                tag = 4;
                                break;
                            case "Transform":
                                tag = 5;
                                break;
                            case "Guideline":
                                tag = 2;
                                break;
                            case "CustomMethod":
                                tag = 9;
                                break;
                            case "Barrier":
                                break;
                            case "CustomAttribute":
                                tag = 8;
                                break;
                            case "Constraint":
                                tag = 0;
                                break;
                            default:
                                // Unknown element names map to -1 and are ignored by the second
                                // switch.
                                tag = -1;
                                break;
                        }
                        switch (tag) {
                            case 0:
                                constraintInfo = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                break;
                            case 1:
                                constraintInfo = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), true);
                                break;
                            case 2:
                                constraintInfo = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                constraintInfo.layout.isGuideline = true;
                                break;
                            case 3:
                                constraintInfo = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                constraintInfo.layout.helperType = 1;
                                break;
                            case 4:
                                // PropertySet, Transform, Layout, Motion and custom children need
                                // an open constraint; otherwise a RuntimeException naming the
                                // parser line is thrown.
                                if (constraintInfo == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                                constraintInfo.propertySet.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                break;
                            case 5:
                                if (constraintInfo == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                                constraintInfo.transform.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                break;
                            case 6:
                                if (constraintInfo == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                                constraintInfo.layout.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                break;
                            case 7:
                                if (constraintInfo == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                                constraintInfo.motion.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                break;
                            case 8:
                            case 9:
                                if (constraintInfo == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                                ConstraintAttribute.parse(context, xmlResourceParser, constraintInfo.customAttributes);
                                break;
                            default:
                                break;
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // End-tag names are compared in lower case, while start-tag names must
                        // match case exactly.
                        String endName = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                        int endTag;
                        switch (endName) {
                            case "guideline":
                                endTag = 3;
                                break;
                            case "constraint":
                                endTag = 1;
                                break;
                            case "constraintoverride":
                                endTag = 2;
                                break;
                            case "constraintset":
                                endTag = 0;
                                break;
                            default:
                                endTag = -1;
                                break;
                        }
                        // The closing ConstraintSet tag stops parsing; this break leaves the event
                        // loop.
                        if (endTag == 0) {
                            break;
                        }
                        if (endTag == 1 || endTag == 2 || endTag == 3) {
                            // Closing Constraint, ConstraintOverride or Guideline stores the open
                            // constraint under its viewId and clears it, so later children need a
                            // new open constraint.
                            constraintSet.constraints.put(constraintInfo.viewId, constraintInfo);
                            constraintInfo = null;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // XML and IO errors are logged, and the partly filled set is still stored below.
                Log.e("ConstraintSet", "Error parsing XML resource", e);
            } catch (IOException e) {
                Log.e("ConstraintSet", "Error parsing XML resource", e);
            }
            ((SparseArray) this.secondary).put(identifier, constraintSet);
            break;
        }
    }

    /**
     * Returns and clears the pre callback (flag 4) or the post callback (flag 8). Example: with
     * flags 12, consuming 4 leaves 8 and keeps the entry, and then consuming 8 leaves 0 and
     * recycles it. Returns null when there is no entry or the bit is not set.
     */
    public Callback consumeCallback(RecyclerView.ViewHolder viewHolder, int flag) {
        SimpleArrayMap layoutInfos = (SimpleArrayMap) this.primary;
        int index = layoutInfos.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        LayoutInfo layoutInfo = (LayoutInfo) layoutInfos.valueAt(index);
        if (layoutInfo != null) {
            int flags = layoutInfo.flags;
            if ((flags & flag) != 0) {
                int remaining = (~flag) & flags;
                layoutInfo.flags = remaining;
                Callback callback;
                if (flag == 4) {
                    callback = layoutInfo.preInfo;
                } else {
                    if (flag != 8) {
                        // A flag that shares bits with the stored flags but is neither 4 nor 8 is
                        // rejected here, after its bits were already cleared.
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    callback = layoutInfo.postInfo;
                }
                // 12 is bits 4 and 8 together; once neither remains, the entry is removed, emptied
                // and returned to the pool, so no stale callback stays reachable.
                if ((remaining & 12) == 0) {
                    layoutInfos.removeAt(index);
                    layoutInfo.flags = 0;
                    layoutInfo.preInfo = null;
                    layoutInfo.postInfo = null;
                    LayoutInfo.POOL.release(layoutInfo);
                }
                return callback;
            }
        }
        return null;
    }

    /**
     * Clears only bit 1 (−2 is all bits except 1) and leaves the pre and post bits; a holder
     * without an entry is ignored.
     */
    public void clearPending(RecyclerView.ViewHolder viewHolder) {
        LayoutInfo layoutInfo = (LayoutInfo) ((SimpleArrayMap) this.primary).get(viewHolder);
        if (layoutInfo == null) {
            return;
        }
        layoutInfo.flags &= -2;
    }

    @Override
    public String toString() {
        // Type 11 lists the first nine strengths of the TextBuffer; type 14 shows the map's own
        // text; other types use Object's default.
        switch (this.type) {
            case 11:
                String text = "[ ";
                // A null buffer skips the loop, so the output is "[ ] null".
                if (((TextBuffer) this.primary) != null) {
                    for (int i = 0; i < 9; i++) {
                        text = text + ((TextBuffer) this.primary).strengths[i] + " ";
                    }
                }
                String result = text + "] " + ((TextBuffer) this.primary);
                return result;
            case 14: {
                return ((Map) this.primary).toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Drops the holder from both maps and recycles its LayoutInfo.
     */
    public void removeEntry(RecyclerView.ViewHolder viewHolder) {
        LongMap longMap = (LongMap) this.secondary;
        // Scanned from the highest index down; only the first match is deleted, by marking its
        // value DELETED and setting garbage so that the LongMap compacts later.
        for (int index = longMap.size() - 1; index >= 0; index--) {
            if (viewHolder == longMap.valueAt(index)) {
                Object[] values = longMap.values;
                Object value = values[index];
                Object deleted = SparseMarkers.DELETED;
                if (value != deleted) {
                    values[index] = deleted;
                    longMap.garbage = true;
                }
                break;
            }
        }
        // The removed LayoutInfo is cleared before it goes back to the pool, so a later obtain
        // starts with empty callbacks and flags.
        LayoutInfo layoutInfo = (LayoutInfo) ((SimpleArrayMap) this.primary).remove(viewHolder);
        if (layoutInfo != null) {
            layoutInfo.flags = 0;
            layoutInfo.preInfo = null;
            layoutInfo.postInfo = null;
            LayoutInfo.POOL.release(layoutInfo);
        }
    }

    /**
     * Only secondary, as a CardView, is used; the padding is passed through unchanged.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        cardView.setContentPadding(left, top, right, bottom);
    }

    /**
     * Walks a Bresenham line from the start to the end, both included, and counts colour changes.
     * State 0 waits for an unset module, state 1 for a set one, and state 2 for an unset one
     * again. The third change returns the distance walked, so a walk that starts on a set module
     * spans a set, unset, set run. Example on one row: set at x 0-2, unset at 3-5, set at 6-8 and
     * unset at 9 returns MathUtils.distance between (9, y) and the start.
     */
    public float measureTransitionDistance(int startX, int startY, int endX, int endY) {
        // Swapping axes for steep lines makes x the long axis, so each step advances one pixel.
        // Example: (0, 0) to (2, 10) is steep and walks x from 0 to 10 in swapped space.
        boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
        int fromX = steep ? startY : startX;
        int fromY = steep ? startX : startY;
        int toX = steep ? endY : endX;
        int toY = steep ? endX : endY;
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error starts at −dx/2, so y steps once the accumulated dy passes half of dx, which
        // rounds the line to the nearest pixel.
        int error = (-dx) / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int x = fromX;
        int state = 0;
        boolean inBlack;
        int y = fromY;
        while (true) {
            // The walk stops one step past toX, so the end pixel is included.
            if (x == (toX + xStep)) {
                break;
            }
            // Coordinates are swapped back for the grid lookup, because the walk runs in swapped
            // space for steep lines.
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            inBlack = state == 1;
            if (inBlack == ((BitGrid) this.primary).get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(x, y, fromX, fromY);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // The walk also stops if y would step past toY.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
            x += xStep;
        }
        // If the second change was seen but the third never came, the run is taken to end one step
        // past the end point, and that distance is returned; fewer changes return NaN.
        if (state == 2) {
            return MathUtils.distance(toX + xStep, toY, fromX, fromY);
        }
        return Float.NaN;
    }

    /**
     * Adds the transition distance toward the end point to the distance in the mirrored direction,
     * each walk starting at the start point. Mirrored end points outside the grid are pulled back
     * along the same line.
     */
    public float measureDistanceAcross(int startX, int startY, int endX, int endY) {
        float forward = measureTransitionDistance(startX, startY, endX, endY);
        // Mirrors the end about the start. Example: startX 10 and endX 30 give −10, so scaleX = 10
        // / 20 = 0.5 and x is clamped to 0.
        int otherToX = startX - (endX - startX);
        BitGrid bitGrid = (BitGrid) this.primary;
        int otherToY = 0;
        float scaleX;
        if (otherToX < 0) {
            scaleX = (float) startX / (startX - otherToX);
            otherToX = 0;
        } else {
            int width = bitGrid.width;
            if (otherToX >= width) {
                scaleX = (float) (width - 1 - startX) / (otherToX - startX);
                width--;
                otherToX = width;
            } else {
                scaleX = 1.0f;
            }
        }
        float fromY = startY;
        // Continuing the example, startY 10 and endY 20 give 10 − 10 × 0.5 = 5, which is inside
        // the grid, so scaleY is 1 and the mirrored walk goes from (10, 10) to (0, 5).
        int projectedY = (int) (fromY - (endY - startY) * scaleX);
        float scaleY;
        if (projectedY < 0) {
            scaleY = fromY / (startY - projectedY);
        } else {
            int height = bitGrid.height;
            if (projectedY >= height) {
                scaleY = (float) (height - 1 - startY) / (projectedY - startY);
                otherToY = height - 1;
            } else {
                otherToY = projectedY;
                scaleY = 1.0f;
            }
        }
        // One is subtracted because both walks begin on the start pixel and would otherwise count
        // it twice.
        return measureTransitionDistance(startX, startY, (int) ((otherToX - startX) * scaleY + startX), otherToY) + forward - 1.0f;
    }
}
