/*
 * Carries the five string arguments of the navigation action from the statistics screen to the
 * coupon report screen. The constructor checks each value and stores it in a map, and getArguments
 * copies the values into the Bundle handed to the destination, under the same keys that
 * CouponReportArgs reads. equals, hashCode and toString compare and print the same map, together
 * with the fixed action id. CouponClickListener creates this action with a formatted end date and
 * passes it to NavController.navigate.
 */
package app.coupon.ui;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import de.galrimex.ecm.R;

import java.util.HashMap;

public final class ToCouponReportAction implements NavDirections {
    /**
     * The map is public and mutable. Entries removed or set to null after construction bypass the
     * constructor checks, and getArguments() then leaves removed keys out of the Bundle.
     */
    public final HashMap values = new HashMap();

    /**
     * The checks run in argument order and stop at the first null, so with a null shop the code is
     * already stored, but the object is never returned. Empty strings pass.
     */
    public ToCouponReportAction(String couponCode, String couponShop, String couponSource, String couponGroup, String couponEnddate) {
        if (couponCode == null) {
            throw new IllegalArgumentException("Argument \"couponCode\" is marked as non-null but was passed a null value.");
        }
        this.values.put("couponCode", couponCode);
        if (couponShop == null) {
            throw new IllegalArgumentException("Argument \"couponShop\" is marked as non-null but was passed a null value.");
        }
        this.values.put("couponShop", couponShop);
        if (couponSource == null) {
            throw new IllegalArgumentException("Argument \"couponSource\" is marked as non-null but was passed a null value.");
        }
        this.values.put("couponSource", couponSource);
        if (couponGroup == null) {
            throw new IllegalArgumentException("Argument \"couponGroup\" is marked as non-null but was passed a null value.");
        }
        this.values.put("couponGroup", couponGroup);
        if (couponEnddate == null) {
            throw new IllegalArgumentException("Argument \"couponEnddate\" is marked as non-null but was passed a null value.");
        }
        this.values.put("couponEnddate", couponEnddate);
    }

    @Override // NavDirections
    public final int getActionId() {
        // hashCode and toString use this same id, so they must be
        // changed together with it.
        return R.id.action_statisticsFragment_to_statisticCouponReportFragment;
    }

    /**
     * Each present key is copied with putString under the same name, so the receiving side must
     * read these exact keys. A key that holds null is still copied, as a null string.
     */
    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("couponCode")) {
            bundle.putString("couponCode", (String) hashMap.get("couponCode"));
        }
        if (hashMap.containsKey("couponShop")) {
            bundle.putString("couponShop", (String) hashMap.get("couponShop"));
        }
        if (hashMap.containsKey("couponSource")) {
            bundle.putString("couponSource", (String) hashMap.get("couponSource"));
        }
        if (hashMap.containsKey("couponGroup")) {
            bundle.putString("couponGroup", (String) hashMap.get("couponGroup"));
        }
        if (hashMap.containsKey("couponEnddate")) {
            bundle.putString("couponEnddate", (String) hashMap.get("couponEnddate"));
        }
        return bundle;
    }

    /**
     * Returns null both when the key is absent and when it holds null; the getters below behave
     * the same way.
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

    /**
     * Equality needs the same class and, for each key in turn, the same presence and the same
     * value. The action id is not compared because it is fixed for the class.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToCouponReportAction.class != obj.getClass()) {
            return false;
        }
        ToCouponReportAction toCouponReportAction = (ToCouponReportAction) obj;
        HashMap hashMap = this.values;
        boolean containsKey = hashMap.containsKey("couponCode");
        HashMap hashMap2 = toCouponReportAction.values;
        if (containsKey != hashMap2.containsKey("couponCode")) {
            return false;
        }
        if (getCouponCode() == null ? toCouponReportAction.getCouponCode() != null : !getCouponCode().equals(toCouponReportAction.getCouponCode())) {
            return false;
        }
        if (hashMap.containsKey("couponShop") != hashMap2.containsKey("couponShop")) {
            return false;
        }
        if (getCouponShop() == null ? toCouponReportAction.getCouponShop() != null : !getCouponShop().equals(toCouponReportAction.getCouponShop())) {
            return false;
        }
        if (hashMap.containsKey("couponSource") != hashMap2.containsKey("couponSource")) {
            return false;
        }
        if (getCouponSource() == null ? toCouponReportAction.getCouponSource() != null : !getCouponSource().equals(toCouponReportAction.getCouponSource())) {
            return false;
        }
        if (hashMap.containsKey("couponGroup") != hashMap2.containsKey("couponGroup")) {
            return false;
        }
        if (getCouponGroup() == null ? toCouponReportAction.getCouponGroup() != null : !getCouponGroup().equals(toCouponReportAction.getCouponGroup())) {
            return false;
        }
        if (hashMap.containsKey("couponEnddate") != hashMap2.containsKey("couponEnddate")) {
            return false;
        }
        if (getCouponEnddate() == null ? toCouponReportAction.getCouponEnddate() == null : getCouponEnddate().equals(toCouponReportAction.getCouponEnddate())) {
            return true;
        }
        return false;
    }

    public final String getCouponShop() {
        return (String) this.values.get("couponShop");
    }

    public final String getCouponSource() {
        return (String) this.values.get("couponSource");
    }

    /**
     * Built like CouponReportArgs.hashCode, except that the five-field result is multiplied by 31
     * once more and the action id is added, so an action and an args object with the same values
     * usually hash differently. int overflow wraps without error.
     */
    public final int hashCode() {
        return (((((((((((getCouponCode() != null ? getCouponCode().hashCode() : 0) + 31) * 31) + (getCouponShop() != null ? getCouponShop().hashCode() : 0)) * 31) + (getCouponSource() != null ? getCouponSource().hashCode() : 0)) * 31) + (getCouponGroup() != null ? getCouponGroup().hashCode() : 0)) * 31) + (getCouponEnddate() != null ? getCouponEnddate().hashCode() : 0)) * 31) + R.id.action_statisticsFragment_to_statisticCouponReportFragment;
    }

    /**
     * Prints the action id as a number, followed by each value; null values print as null.
     */
    public final String toString() {
        return "ActionStatisticsFragmentToStatisticCouponReportFragment(actionId=" + R.id.action_statisticsFragment_to_statisticCouponReportFragment + "){couponCode=" + getCouponCode() + ", couponShop=" + getCouponShop() + ", couponSource=" + getCouponSource() + ", couponGroup=" + getCouponGroup() + ", couponEnddate=" + getCouponEnddate() + "}";
    }
}
