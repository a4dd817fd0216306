/*
 * Holds the three optional string arguments of the coupon add screen in one untyped map and gives
 * value equality over them. Getters cast whatever is stored under a key to String, so absent keys
 * read as null.
 */
package app.coupon.ui;

import java.util.HashMap;

/**
 * Navigation arguments for CouponAddFragment, keyed by argument name.
 */
public final class CouponAddFragmentArgs {

    /**
     * Keys are ArgumentScanCode, ArgumentScanType and ArgumentCouponCode. A non-String value under
     * one of them makes its getter throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    public String getScanCode() {
        return (String) arguments.get("ArgumentScanCode");
    }

    public String getScanType() {
        return (String) arguments.get("ArgumentScanType");
    }

    public String getCouponCode() {
        return (String) arguments.get("ArgumentCouponCode");
    }

    @Override
    public boolean equals(Object object) {
        // Key presence is compared as well as value. A map holding ArgumentScanCode mapped to null
        // therefore differs from one without that key, even though both getters return null.
        if (this == object) {
            return true;
        } else if (object != null && CouponAddFragmentArgs.class == object.getClass()) {
            CouponAddFragmentArgs that = (CouponAddFragmentArgs) object;
            if (arguments.containsKey("ArgumentScanCode") != that.arguments.containsKey("ArgumentScanCode")) {
                return false;
            } else if (getScanCode() != null ? !getScanCode().equals(that.getScanCode()) : that.getScanCode() != null) {
                return false;
            } else if (arguments.containsKey("ArgumentScanType") != that.arguments.containsKey("ArgumentScanType")) {
                return false;
            } else if (getScanType() != null ? !getScanType().equals(that.getScanType()) : that.getScanType() != null) {
                return false;
            } else if (arguments.containsKey("ArgumentCouponCode") != that.arguments.containsKey("ArgumentCouponCode")) {
                return false;
            } else if (getCouponCode() != null ? !getCouponCode().equals(that.getCouponCode()) : that.getCouponCode() != null) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Presence is not hashed, which stays consistent with equals because equal objects have
        // equal values. With all three absent: 31, then 31*31 = 961, then 31*961 = 29791.
        int result = 31 + (getScanCode() != null ? getScanCode().hashCode() : 0);
        result = 31 * result + (getScanType() != null ? getScanType().hashCode() : 0);
        result = 31 * result + (getCouponCode() != null ? getCouponCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CouponAddFragmentArgs{"
                + "ArgumentScanCode=" + getScanCode()
                + ", ArgumentScanType=" + getScanType()
                + ", ArgumentCouponCode=" + getCouponCode()
                + "}";
    }
}
