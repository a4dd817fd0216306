/*
 * Checks, for one coupon at one shop, whether a given linked card already has a non-reusable use
 * of that coupon, and updates shared counters when it has none. The checker is applied to each
 * CardShopRelation of the shop. The AtomicBoolean shared across those calls means the coupon adds
 * at most one to the count, however many of its cards qualify. The lookup runs a parameterised
 * query directly on the Room database behind the shop-coupon repository and maps at most the first
 * matching row.
 */
package app.coupon;

import app.ecm.AppUtils;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.ecm.DateConverter;


import android.database.Cursor;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class CouponUsageChecker implements Consumer
{
    public final ShopInfo      shop;
    public final MainViewModel viewModel;
    public final Coupon        coupon;
    public final AtomicBoolean counted;
    public final int[]         counts;
    public final Calendar      startDate;
    public final Calendar      endDate;

    public CouponUsageChecker( MainViewModel vm, ShopInfo shop, Coupon coupon,
            AtomicBoolean counted, int[] counts,
            Calendar start, Calendar end )
    {
        this.viewModel = vm; this.shop = shop; this.coupon = coupon;
        this.counted = counted; this.counts = counts;
        this.startDate = start; this.endDate = end;
    }

    @Override
    public void accept( Object o )
    {
        CardShopRelation link = (CardShopRelation) o;
        int shopId = shop.shopId;
        String code = coupon.eanCode;
        int cardId = link.cardId;
        // The repository's target must be a CouponDatabaseHolder, or this cast throws
        // ClassCastException.
        CouponDatabaseHolder holder = (CouponDatabaseHolder) viewModel.shopCouponRepository.target;
        // looks for a non-reusable use of this coupon at the shop with this card
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND CARD_ID=? AND isReusable=0",
                3 );
        query.bindLong( 1, shopId );
        // A null code binds SQL NULL, and COUPON_CODE=NULL is never true in SQL, so such a coupon
        // never finds a row here and is treated as unused.
        if( code == null ) { query.bindNull( 2 ); }
        else { query.bindString( 2, code ); }
        query.bindLong( 3, cardId );
        RoomDatabase db = holder.database;
        // Room throws here instead of running a blocking query while a suspending transaction is
        // open on this thread.
        db.assertNotSuspendingTransaction();
        // The cursor is read with no cancellation signal. The finally block closes it and returns
        // the query to Room's pool even if a column lookup throws.
        Cursor cursor = DBUtil.query( db, query, false, null );
        ShopCouponRelation relation;
        try
        {
            int idIndex        = CursorUtil.getColumnIndexOrThrow( cursor, "ID" );
            int shopIdIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "SHOP_ID" );
            int codeIndex      = CursorUtil.getColumnIndexOrThrow( cursor, "COUPON_CODE" );
            int cardIndex      = CursorUtil.getColumnIndexOrThrow( cursor, "CARD_ID" );
            int dateIndex      = CursorUtil.getColumnIndexOrThrow( cursor, "CASH_DATE" );
            int reusableIndex  = CursorUtil.getColumnIndexOrThrow( cursor, "isReusable" );
            int payedIndex     = CursorUtil.getColumnIndexOrThrow( cursor, "isPartnerPayed" );
            int syncedIndex    = CursorUtil.getColumnIndexOrThrow( cursor, "isSynced" );
            int deletedIndex   = CursorUtil.getColumnIndexOrThrow( cursor, "mustDeleted" );
            // Only whether a row exists matters, so any further matching rows are ignored.
            if( cursor.moveToFirst() )
            {
                relation = new ShopCouponRelation();
                relation.id     = cursor.getLong( idIndex );
                relation.shopId = cursor.getInt( shopIdIndex );
                if( cursor.isNull( codeIndex ) ) { relation.couponCode = null; }
                else { relation.couponCode = cursor.getString( codeIndex ); }
                relation.cardId      = cursor.getInt( cardIndex );
                relation.cashDate    = DateConverter.fromTimestamp( cursor.isNull( dateIndex )
                        ? null : Long.valueOf( cursor.getLong( dateIndex ) ) );
                relation.isReusable      = cursor.getInt( reusableIndex ) != 0;
                relation.isPartnerPayed  = cursor.getInt( payedIndex ) != 0;
                relation.isSynced        = cursor.getInt( syncedIndex ) != 0;
                relation.mustDeleted     = cursor.getInt( deletedIndex ) != 0;
            }
            else
            {
                relation = null;
            }
        }
        finally
        {
            cursor.close();
            query.release();
        }
        // When no such use exists and no earlier card has counted this coupon, it is counted once
        // and marked, so later cards of the same shop skip it.
        if( relation == null
                && !counted.get() )
        {
            counts[0]++;
            counted.set( true );
            // counts[1] is set to 1 when AppUtils.isSameDay matches the coupon's end date against
            // either bound of the range. It is only ever raised, never reset.
            if( AppUtils.isSameDay( startDate, coupon.endDate )
                || AppUtils.isSameDay( endDate, coupon.endDate ) )
            {
                counts[1] = 1;
            }
        }
    }
}
