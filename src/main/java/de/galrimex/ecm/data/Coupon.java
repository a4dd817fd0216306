/*
 * Room entity for one coupon row. MainViewModel.queryCoupon maps each column back by name, and
 * CouponMatchConsumer reads shopId and title from the rows it walks.
 */
package de.galrimex.ecm.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * One coupon_table row. The dates go through app.ecm.DateConverter as epoch milliseconds; a coupon
 * with shopId -1 counts for all shops. Not final: the coupon selection list extends it.
 */
@Entity(tableName = "coupon_table", indices = {@Index(value = {"EanCode"}, name = "index_ean_code")})
public class Coupon {
    // The EAN code is both the key and the indexed column, so one code identifies at most one
    // stored coupon.
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "EanCode")
    public String eanCode;
    @ColumnInfo(name = "EanCodeType")
    public String eanCodeType;
    @ColumnInfo(name = "StartDate")
    public Calendar startDate;
    @ColumnInfo(name = "EndDate")
    public Calendar endDate;
    @ColumnInfo(name = "ID_Shop")
    public int shopId;
    @ColumnInfo(name = "FactorValue")
    public double factorValue;
    @ColumnInfo(name = "FactorType")
    public int factorType;
    @ColumnInfo(name = "Title")
    public String title;
    @ColumnInfo(name = "OverMoney")
    public double overMoney;
    // Fields without ColumnInfo use their field name as the column name. queryCoupon reads
    // isReusable and the rating columns under exactly these names, so renaming a field breaks that
    // mapping.
    public boolean isReusable;
    @ColumnInfo(name = "CountReused")
    public int countReused;
    public String couponSource;
    public int ratingPositive;
    public int ratingNegative;
    public int ratingUser;
    public boolean ratingHasChanged;
}
