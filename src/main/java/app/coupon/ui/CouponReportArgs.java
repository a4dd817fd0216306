/*
 * Reads five coupon report arguments from a string-keyed map and gives them value equality,
 * hashing and a text form. Each getter casts the map entry, so a non-String value under one of
 * these keys throws ClassCastException.
 */
package app.coupon.ui;

import java.util.HashMap;

public final class CouponReportArgs {
    public final HashMap values = new HashMap();

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    public final String getCouponCode() {
        return (String) this.values.get("couponCode");
    }

    public final String getCouponEnddate() {
        return (String) this.values.get("couponEnddate");
    }

    public final String getCouponGroup() {
        return (String) this.values.get("couponGroup");
    }

    public final String getCouponShop() {
        return (String) this.values.get("couponShop");
    }

    public final String getCouponSource() {
        return (String) this.values.get("couponSource");
    }

    /**
     * Two instances are equal only when, for each of the five keys in turn, both maps agree on
     * whether the key is present and on its value. A key mapped to null therefore differs from an
     * absent key, even though both getters return null.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CouponReportArgs.class != obj.getClass()) {
            return false;
        }
        CouponReportArgs couponReportArgs = (CouponReportArgs) obj;
        HashMap hashMap = this.values;
        boolean containsKey = hashMap.containsKey("couponCode");
        HashMap hashMap2 = couponReportArgs.values;
        if (containsKey != hashMap2.containsKey("couponCode")) {
            return false;
        }
        if (getCouponCode() == null ? couponReportArgs.getCouponCode() != null : !getCouponCode().equals(couponReportArgs.getCouponCode())) {
            return false;
        }
        if (hashMap.containsKey("couponShop") != hashMap2.containsKey("couponShop")) {
            return false;
        }
        if (getCouponShop() == null ? couponReportArgs.getCouponShop() != null : !getCouponShop().equals(couponReportArgs.getCouponShop())) {
            return false;
        }
        if (hashMap.containsKey("couponSource") != hashMap2.containsKey("couponSource")) {
            return false;
        }
        if (getCouponSource() == null ? couponReportArgs.getCouponSource() != null : !getCouponSource().equals(couponReportArgs.getCouponSource())) {
            return false;
        }
        if (hashMap.containsKey("couponGroup") != hashMap2.containsKey("couponGroup")) {
            return false;
        }
        if (getCouponGroup() == null ? couponReportArgs.getCouponGroup() != null : !getCouponGroup().equals(couponReportArgs.getCouponGroup())) {
            return false;
        }
        if (hashMap.containsKey("couponEnddate") != hashMap2.containsKey("couponEnddate")) {
            return false;
        }
        return getCouponEnddate() == null ? couponReportArgs.getCouponEnddate() == null : getCouponEnddate().equals(couponReportArgs.getCouponEnddate());
    }

    /**
     * Each field adds its hash, or 0 for null, and the running sum is multiplied by 31; with all
     * five null the result is 31 to the fifth power, 28629151. Absent and null-valued keys hash
     * alike, which stays consistent with equals.
     */
    public final int hashCode() {
        return (((((((((getCouponCode() != null ? getCouponCode().hashCode() : 0) + 31) * 31) + (getCouponShop() != null ? getCouponShop().hashCode() : 0)) * 31) + (getCouponSource() != null ? getCouponSource().hashCode() : 0)) * 31) + (getCouponGroup() != null ? getCouponGroup().hashCode() : 0)) * 31) + (getCouponEnddate() != null ? getCouponEnddate().hashCode() : 0);
    }

    /**
     * Null values print as the text null.
     */
    public final String toString() {
        return "StatisticCouponReportFragmentArgs{couponCode=" + getCouponCode() + ", couponShop=" + getCouponShop() + ", couponSource=" + getCouponSource() + ", couponGroup=" + getCouponGroup() + ", couponEnddate=" + getCouponEnddate() + "}";
    }
}
