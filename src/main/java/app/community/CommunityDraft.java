/*
 * Mutable holder for one community coupon submission: two image URIs, text fields, validity dates,
 * amount, unit, discount and checked flag.
 */
package app.community;

import android.net.Uri;

import java.util.Date;

public final class CommunityDraft {
    public Uri frontUri;
    public Uri backUri;
    public String title;
    public String comment;
    public String subject;
    public String description;
    public Date startDate;
    public Date endDate;
    public double amount;
    public String unit;
    public double discount;
    public boolean checked;
}
