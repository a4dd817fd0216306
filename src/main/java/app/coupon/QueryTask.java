/*
 * Runs one of several background jobs behind a single Callable, chosen by kind. Kinds 0 to 2 take
 * a prepared RoomSQLiteQuery plus an object exposing the database, run the query and map every row
 * into order entries, shop coupon relations or URL entries. Their query is released only in
 * finalize. Kind 3 pages through owned in-app purchases using the source object and reports the
 * outcome to a listener held in queryStr. Any other kind runs the task's processing call on the
 * input inside a section that is opened first and closed on both success and failure.
 */
package app.coupon;

import app.billing.BillingQueryListener;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.ecm.DateConverter;

import androidx.room.util.CursorUtil;

import W1.E4_2;
import W1.F4_2;
import W1.M4_2;
import W1.N4_2;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.C0_2;
import com.google.android.gms.internal.play_billing.F0_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.mlkit.common.MlKitException;

import de.galrimex.ecm.data.ECMDatabase_Impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryTask implements Callable
{
    /**
     * Selects the branch in call() and whether finalize releases queryStr. Values 0 to 2 are
     * database reads, 3 is the purchase query, and anything else is the processing call.
     */
    public final int kind;
    /**
     * Holds the database owner for kinds 0 to 2, the object whose fields drive the purchase
     * request for kind 3, or the input for the processing call.
     */
    public final Object source;
    /**
     * Holds the RoomSQLiteQuery for kinds 0 to 2, the BillingQueryListener for kind 3, or the task
     * for the processing call.
     */
    public final Object queryStr;

    public QueryTask( Object src, int kind, Object query )
    {
        this.kind = kind; this.source = src; this.queryStr = query;
    }

    /**
     * kind is fixed at 4, which no case matches, so call() takes the default branch. The task goes
     * into queryStr and the input into source, the reverse of the argument order.
     */
    public QueryTask( p3.c_2 detectorTask, q3.a_2 input )
    {
        this.kind = 4;
        this.queryStr = detectorTask;
        this.source = input;
    }

    @Override
    public Object call() throws MlKitException
    {
        switch( this.kind )
        {
            case 0:
            {
                // shop coupon order entries
                RoomSQLiteQuery sql = (RoomSQLiteQuery) queryStr;
                // source must be an OrderDao here, or the cast throws ClassCastException.
                ECMDatabase_Impl db = ((OrderDao) source).database;
                // The cursor is closed in finally, but the query object stays acquired until
                // finalize releases it.
                Cursor cursor = DBUtil.query( db, sql, false, null );
                try
                {
                    // Each lookup throws IllegalArgumentException if the query's columns lack that
                    // name, before any row is read.
                    int orderIndex     = CursorUtil.getColumnIndexOrThrow( cursor, "Order" );
                    int shopIdIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "ShopID" );
                    int couponNameIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "CouponName" );
                    // The list is presized to the row count. An empty result yields an empty list,
                    // never null.
                    ArrayList<ShopCouponEntry> items = new ArrayList<ShopCouponEntry>( cursor.getCount() );
                    while( cursor.moveToNext() )
                    {
                        ShopCouponEntry item = new ShopCouponEntry();
                        item.order = cursor.getInt( orderIndex );
                        item.shopId = cursor.getInt( shopIdIndex );
                        // A NULL column is assigned explicitly, so the field ends up null rather
                        // than keeping its empty-string initial value.
                        if( cursor.isNull( couponNameIndex ) ) { item.couponName = null; }
                        else { item.couponName = cursor.getString( couponNameIndex ); }
                        items.add( item );
                    }
                    return items;
                }
                finally
                {
                    cursor.close();
                }
            }
            case 1:
            {
                // shop coupon relations
                RoomSQLiteQuery query = (RoomSQLiteQuery) queryStr;
                // Unlike kind 0, the database comes from a CouponDatabaseHolder rather than a DAO.
                CouponDatabaseHolder holder = (CouponDatabaseHolder) source;
                ECMDatabase_Impl db = holder.database;
                Cursor cursor = DBUtil.query( db, query, false, null );
                try
                {
                    int idIndex     = CursorUtil.getColumnIndexOrThrow( cursor, "ID" );
                    int shopIdIndex = CursorUtil.getColumnIndexOrThrow( cursor, "SHOP_ID" );
                    int codeIndex   = CursorUtil.getColumnIndexOrThrow( cursor, "COUPON_CODE" );
                    int cardIndex   = CursorUtil.getColumnIndexOrThrow( cursor, "CARD_ID" );
                    int dateIndex      = CursorUtil.getColumnIndexOrThrow( cursor, "CASH_DATE" );
                    int reusableIndex  = CursorUtil.getColumnIndexOrThrow( cursor, "isReusable" );
                    int payedIndex     = CursorUtil.getColumnIndexOrThrow( cursor, "isPartnerPayed" );
                    int syncedIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "isSynced" );
                    int deletedIndex   = CursorUtil.getColumnIndexOrThrow( cursor, "mustDeleted" );
                    ArrayList<ShopCouponRelation> items = new ArrayList<ShopCouponRelation>( cursor.getCount() );
                    while( cursor.moveToNext() )
                    {
                        ShopCouponRelation item = new ShopCouponRelation();
                        // ID is read as a long here, while URL entries read their ID as an int.
                        item.id     = cursor.getLong( idIndex );
                        item.shopId = cursor.getInt( shopIdIndex );
                        if( cursor.isNull( codeIndex ) ) { item.couponCode = null; }
                        else { item.couponCode = cursor.getString( codeIndex ); }
                        item.cardId      = cursor.getInt( cardIndex );
                        // A NULL timestamp passes null to DateConverter.fromTimestamp. Any other
                        // value is boxed as a Long first.
                        item.cashDate    = DateConverter.fromTimestamp( cursor.isNull( dateIndex )
                                ? null : Long.valueOf( cursor.getLong( dateIndex ) ) );
                        // Each flag is stored as an integer column, and any non-zero value maps to
                        // true.
                        item.isReusable      = cursor.getInt( reusableIndex ) != 0;
                        item.isPartnerPayed  = cursor.getInt( payedIndex ) != 0;
                        item.isSynced        = cursor.getInt( syncedIndex ) != 0;
                        item.mustDeleted     = cursor.getInt( deletedIndex ) != 0;
                        items.add( item );
                    }
                    return items;
                }
                finally
                {
                    cursor.close();
                }
            }
            case 2:
            {
                // URL entries
                RoomSQLiteQuery query = (RoomSQLiteQuery) queryStr;
                // source must be a UrlDao for this kind.
                ECMDatabase_Impl db = ((UrlDao) source).database;
                Cursor cursor = DBUtil.query( db, query, false, null );
                try
                {
                    int idIndex      = CursorUtil.getColumnIndexOrThrow( cursor, "ID" );
                    int nameIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "UrlName" );
                    int urlIndex     = CursorUtil.getColumnIndexOrThrow( cursor, "URL" );
                    int lastIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "lastReceivedDate" );
                    int genIndex     = CursorUtil.getColumnIndexOrThrow( cursor, "generetedDate" );
                    int lastOkayIndex = CursorUtil.getColumnIndexOrThrow( cursor, "isLastOkay" );
                    int activeIndex   = CursorUtil.getColumnIndexOrThrow( cursor, "isActive" );
                    ArrayList<UrlEntry> items = new ArrayList<UrlEntry>( cursor.getCount() );
                    while( cursor.moveToNext() )
                    {
                        UrlEntry item = new UrlEntry();
                        // The name and URL columns may be NULL and are then kept as null fields.
                        item.id = cursor.getInt( idIndex );
                        if( cursor.isNull( nameIndex ) ) { item.name = null; }
                        else { item.name = cursor.getString( nameIndex ); }
                        if( cursor.isNull( urlIndex ) ) { item.url = null; }
                        else { item.url = cursor.getString( urlIndex ); }
                        // Both dates go through the same null-aware conversion as CASH_DATE in the
                        // relation mapping.
                        item.lastReceivedDate = DateConverter.fromTimestamp( cursor.isNull( lastIndex )
                                ? null : Long.valueOf( cursor.getLong( lastIndex ) ) );
                        item.generatedDate    = DateConverter.fromTimestamp( cursor.isNull( genIndex )
                                ? null : Long.valueOf( cursor.getLong( genIndex ) ) );
                        item.isLastOkay       = cursor.getInt( lastOkayIndex ) != 0;
                        item.isActive         = cursor.getInt( activeIndex ) != 0;
                        items.add( item );
                    }
                    return items;
                }
                finally
                {
                    cursor.close();
                }
            }
            case 3:
            {
                // pages through the owned in-app purchases and hands them to the listener
                o1.a_2 client = ((o1.a_2)source);
                d_2.e("BillingClient", "Querying owned items, item type: " + "inapp");
                ArrayList purchasesList = new ArrayList();
                // client.l is read once here to decide whether the extra boolean goes into the
                // request bundle. It is read again on every page to choose which request form is
                // sent.
                boolean billingNow = client.l;
                String clientVersion = client.b;
                // The request bundle is built once and reused for every page.
                Bundle requestParams = new Bundle();
                requestParams.putString( "playBillingLibraryVersion", clientVersion );
                if( billingNow )
                {
                    requestParams.putBoolean( "enablePendingPurchases", true );
                }
                // nextPageToken starts null, so the first request carries no token. config stays
                // null while paging succeeds and is set only by a failure that ends the loop.
                String nextPageToken = null;
                o1.b_2 config = null;
                // The label lets a decode failure inside the per-item loop leave the whole paging
                // loop, not just the item loop.
                pages:
                do
                {
                    Bundle result;
                    try
                    {
                        // The two branches differ in the leading int written, in whether the
                        // request bundle is appended, and in the second argument passed to serv.f.
                        if( client.l )
                        {
                            int apiVersion = !client.q ? 9 : 19;
                            String pkgName = client.e.getPackageName();
                            C0_2 serv = (C0_2) client.g;
                            Parcel pObj = serv.d();
                            pObj.writeInt( apiVersion );
                            pObj.writeString( pkgName );
                            pObj.writeString( "inapp" );
                            pObj.writeString( nextPageToken );
                            int pint = F0_2.a;
                            pObj.writeInt( 1 );
                            requestParams.writeToParcel( pObj, 0 );
                            Parcel pResObj = serv.f( pObj, 11 );
                            result = (Bundle) F0_2.a( pResObj, Bundle.CREATOR );
                            // The reply parcel is recycled once the Bundle has been read out of
                            // it.
                            pResObj.recycle();
                        }
                        else
                        {
                            String pkgName = client.e.getPackageName();
                            C0_2 serv = (C0_2) client.g;
                            Parcel pObj = serv.d();
                            pObj.writeInt( 3 );
                            pObj.writeString( pkgName );
                            pObj.writeString( "inapp" );
                            pObj.writeString( nextPageToken );
                            Parcel pResObj = serv.f( pObj, 4 );
                            result = (Bundle) F0_2.a( pResObj, Bundle.CREATOR );
                            pResObj.recycle();
                        }
                    }
                    catch( Exception exception)
                    {
                        BillingLogger logger  = client.f;
                        o1.d_2 selResult = o1.o_2.j;
                        logger.logEvent( o1.m_2.b( 52, 9, selResult ) );
                        d_2.g("BillingClient", "Got exception trying to get purchasesm try to reconnect", exception );
                        config = new o1.b_2( selResult, 1, null );
                        break;
                    }
                    o1.d_2 selResult = o1.o_2.h;
                    Bundle response = result;
                    D3.d_2 verifyRespResult;
                    // Checks run in this order: null bundle, non-zero response code, missing keys,
                    // then each of the three lists being null. The first failing check picks the
                    // logged event, and only a bundle passing all of them gets o1.o_2.i.
                    if( response == null )
                    {
                        d_2.f("BillingClient", "getPurchase() got null owned items list");
                        verifyRespResult = new D3.d_2( 54, selResult );
                    }
                    else
                    {
                        int responseResultCode = d_2.a("BillingClient", response);
                        String debugMessage = d_2.c("BillingClient", response);
                        o1.d_2 builder = o1.d_2.b();
                        builder.b = responseResultCode;
                        builder.c = debugMessage;
                        o1.d_2 responseResult = builder.a();
                        if( responseResultCode != 0 )
                        {
                            d_2.f("BillingClient", "getPurchase() failed. Response code: " + responseResultCode);
                            verifyRespResult = new D3.d_2(23, responseResult);
                        }
                        else if (!response.containsKey("INAPP_PURCHASE_ITEM_LIST") || !response.containsKey("INAPP_PURCHASE_DATA_LIST") || !response.containsKey("INAPP_DATA_SIGNATURE_LIST"))
                        {
                            d_2.f("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                            verifyRespResult = new D3.d_2(55, selResult);
                        }
                        else
                        {
                            ArrayList skuList = response.getStringArrayList( "INAPP_PURCHASE_ITEM_LIST");
                            ArrayList purchases = response.getStringArrayList( "INAPP_PURCHASE_DATA_LIST");
                            ArrayList sigList = response.getStringArrayList( "INAPP_DATA_SIGNATURE_LIST");
                            if( skuList == null)
                            {
                                d_2.f("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                                verifyRespResult = new D3.d_2(56, selResult);
                            }
                            else if (purchases == null)
                            {
                                d_2.f("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                                verifyRespResult = new D3.d_2(57, selResult);
                            }
                            else if (sigList == null)
                            {
                                d_2.f("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                                verifyRespResult = new D3.d_2(58, selResult);
                            }
                            else
                            {
                                verifyRespResult = new D3.d_2(1, o1.o_2.i);
                            }
                        }
                    }
                    // Any result other than o1.o_2.i ends paging, with that result and a null
                    // list.
                    selResult = (o1.d_2)verifyRespResult.N;
                    if( selResult != o1.o_2.i)
                    {
                        client.f.logEvent( o1.m_2.b( verifyRespResult.M, 9, selResult ) );
                        config = new o1.b_2( selResult, 1, null );
                        break;
                    }
                    else
                    {
                        // The same three lists are fetched again from the validated bundle; at
                        // this point none of them is null.
                        ArrayList<String> skuItemList = result.getStringArrayList( "INAPP_PURCHASE_ITEM_LIST" );
                        ArrayList<String> purchaseDataList = result.getStringArrayList( "INAPP_PURCHASE_DATA_LIST" );
                        ArrayList<String> signatureList = result.getStringArrayList( "INAPP_DATA_SIGNATURE_LIST" );
                        boolean invalidPurchase = false;
                        // The lists are matched by position in the purchase data list. The
                        // signature and item lists must be at least as long, or get(i) throws
                        // IndexOutOfBoundsException.
                        for( int i = 0; i < purchaseDataList.size(); ++i )
                        {
                            String purchaseData = purchaseDataList.get(i);
                            String signature = signatureList.get(i);
                            String sku = (String)skuItemList.get(i);
                            d_2.e("BillingClient", "Sku is owned: ".concat( String.valueOf( sku ) ) );
                            Purchase purchase;
                            // A Purchase that fails JSON parsing aborts all paging with an error
                            // result and a null list, discarding the purchases already collected.
                            try
                            {
                                 purchase = new Purchase(purchaseData, signature);
                            }
                            catch(JSONException jsonException)
                            {
                                d_2.g("BillingClient", "Got an exception trying to decode the purchase!", jsonException );
                                BillingLogger logger = client.f;
                                o1.d_2 errorResult = o1.o_2.h;
                                logger.logEvent( o1.m_2.b( 51, 9, errorResult ) );
                                config = new o1.b_2( errorResult, 1, null );
                                break pages;
                            }
                            JSONObject purchaseJson = purchase.c;
                            // The "token" field is preferred, with "purchaseToken" as the
                            // fallback. A purchase with neither is still added; it only sets a
                            // flag that triggers one logged event after the page.
                            String purchaseToken = purchaseJson.optString( "token", purchaseJson.optString("purchaseToken"));
                            if (TextUtils.isEmpty(purchaseToken))
                            {
                                d_2.f("BillingClient", "BUG: empty/null token!");
                                invalidPurchase = true;
                            }
                            purchasesList.add( purchase );
                        }

                        // The event is logged at most once per page, however many tokens on that
                        // page were empty.
                        if( invalidPurchase )
                        {
                            client.f.logEvent( o1.m_2.b( 26, 9, o1.o_2.h ) );
                        }
                        // A missing or empty continuation token ends the do-while. Otherwise the
                        // next pass requests that page with the same bundle.
                        nextPageToken = result.getString( "INAPP_CONTINUATION_TOKEN" );
                        d_2.e("BillingClient", "Continuation token: ".concat( String.valueOf( nextPageToken ) ) );
                    }
                }
                while (!TextUtils.isEmpty( nextPageToken ) );

                // config is still null only when the loop ended without a failure. It then carries
                // o1.o_2.i and every purchase collected across all pages.
                if( config == null )
                {
                    config = new o1.b_2( o1.o_2.i, 1, purchasesList );
                }

                // Failure paths store a null list, so in that case the listener receives zzai.o()
                // instead of a list.
                ArrayList validPurchases = (ArrayList)config.N;
                if (validPurchases != null) {
                    ((BillingQueryListener)queryStr).onPurchasesResponse( (o1.d_2) config.O, validPurchases );
                } else {
                    ((BillingQueryListener)queryStr).onPurchasesResponse( (o1.d_2) config.O, zzai.o() );
                }

                // The listener gets the outcome, and call() itself always returns null for this
                // kind.
                return null;
            }
            default:
            {
                // runs the detector inside a timed section
                q3.a_2 input = (q3.a_2) source;
                r3.c_2 task = (p3.c_2) queryStr;
                HashMap<String, F4_2> layouts = F4_2.R;
                N4_2.b();
                int i = M4_2.a;
                N4_2.b();
                F4_2 section;
                if( !Boolean.parseBoolean( "" ) )
                {
                    section = E4_2.S;
                }
                else
                {
                    HashMap<String, F4_2> layouts2 = F4_2.R;
                    if( ( F4_2 ) layouts2.get( "detectorTaskWithResource#run" ) == null )
                    {
                        F4_2 result = new F4_2( "detectorTaskWithResource#run" );
                        layouts2.put( "detectorTaskWithResource#run", result );
                    }
                    section = layouts2.get("detectorTaskWithResource#run");
                }
                // section.c() runs before the task call. After that, exactly one close runs on
                // each path.
                section.c();
                List processingResult;
                try
                {
                    processingResult = task.N.b( input );
                }
                catch( Throwable error )
                {
                    try
                    {
                        section.close();
                    }
                    catch( Throwable closeError )
                    {
                        Object[] suppressedArgs = new Object[]{ closeError };
                        try
                        {
                            Class[] paramTypes = new Class[]{ Throwable.class };
                            Method method = Throwable.class.getDeclaredMethod( "addSuppressed", paramTypes );
                            method.invoke( error, suppressedArgs );
                        }
                        catch( Exception exception ) {}
                    }
                    throw error;
                }
                // On success, close runs after the result is captured. An exception from close
                // here propagates, and the result is not returned.
                section.close();
                return processingResult;
            }
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        // call() never releases the RoomSQLiteQuery for kinds 0 to 2, so it goes back to Room's
        // pool only when the garbage collector finalizes this task. Other kinds defer to the
        // superclass.
        switch( this.kind )
        {
            case 0: ((RoomSQLiteQuery)queryStr).release(); break;
            case 1: ((RoomSQLiteQuery)queryStr).release(); break;
            case 2: ((RoomSQLiteQuery)queryStr).release(); break;
            default: super.finalize(); break;
        }
    }
}
