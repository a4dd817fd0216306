/*
 * Navigation directions for the coupon add destination, holding up to three optional string
 * arguments in a raw map that callers fill directly. getArguments turns the map into a Bundle that
 * always carries all three keys, with null for any key that was never set. equals, hashCode and
 * toString read the same three keys. equals also tells an absent key from one set to null, though
 * both give the same bundle and the same hash.
 */
package app.coupon.ui;

import android.os.Bundle;

import de.galrimex.ecm.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class CouponsToCouponAddArgs implements NavDirections {
    /**
     * This map is raw and untyped, so any value stored under the three argument keys must be a
     * String or the getters throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public final String getArgumentCouponCode() {
        return (String) this.arguments.get("ArgumentCouponCode");
    }

    @SuppressWarnings("unchecked")
    public final String getArgumentScanCode() {
        return (String) this.arguments.get("ArgumentScanCode");
    }

    @SuppressWarnings("unchecked")
    public final String getArgumentScanType() {
        return (String) this.arguments.get("ArgumentScanType");
    }

    @Override
    public final int getActionId() {
        return R.id.ActionNavCouponsToCouponAddFragment;
    }

    @Override
    public final Bundle getArguments() {
        // Every key is written, so the receiving side finds each one present even when its value
        // is null.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("ArgumentScanCode")) {
            bundle.putString("ArgumentScanCode", (String) this.arguments.get("ArgumentScanCode"));
        } else {
            bundle.putString("ArgumentScanCode", null);
        }
        if (this.arguments.containsKey("ArgumentScanType")) {
            bundle.putString("ArgumentScanType", (String) this.arguments.get("ArgumentScanType"));
        } else {
            bundle.putString("ArgumentScanType", null);
        }
        if (this.arguments.containsKey("ArgumentCouponCode")) {
            bundle.putString("ArgumentCouponCode", (String) this.arguments.get("ArgumentCouponCode"));
        } else {
            bundle.putString("ArgumentCouponCode", null);
        }
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            CouponsToCouponAddArgs other = (CouponsToCouponAddArgs) obj;
            // Presence is compared before value, so an instance with a key mapped to null is not
            // equal to one without that key.
            if (this.arguments.containsKey("ArgumentScanCode") != other.arguments.containsKey("ArgumentScanCode")) {
                return false;
            }
            if (getArgumentScanCode() != null ? !getArgumentScanCode().equals(other.getArgumentScanCode()) : other.getArgumentScanCode() != null) {
                return false;
            }
            if (this.arguments.containsKey("ArgumentScanType") != other.arguments.containsKey("ArgumentScanType")) {
                return false;
            }
            if (getArgumentScanType() != null ? !getArgumentScanType().equals(other.getArgumentScanType()) : other.getArgumentScanType() != null) {
                return false;
            }
            if (this.arguments.containsKey("ArgumentCouponCode") != other.arguments.containsKey("ArgumentCouponCode")) {
                return false;
            }
            if (getArgumentCouponCode() != null ? !getArgumentCouponCode().equals(other.getArgumentCouponCode()) : other.getArgumentCouponCode() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash starts from 31 and folds in each argument's hash, with 0 for null, then the
        // action id. With all three null the result is 923521 plus the action id.
        return (((((((getArgumentScanCode() != null ? getArgumentScanCode().hashCode() : 0) + 31) * 31) + (getArgumentScanType() != null ? getArgumentScanType().hashCode() : 0)) * 31) + (getArgumentCouponCode() != null ? getArgumentCouponCode().hashCode() : 0)) * 31) + R.id.ActionNavCouponsToCouponAddFragment;
    }

    public final String toString() {
        return "ActionNavCouponsToCouponAddFragment(actionId=" + R.id.ActionNavCouponsToCouponAddFragment + "){ArgumentScanCode=" + getArgumentScanCode() + ", ArgumentScanType=" + getArgumentScanType() + ", ArgumentCouponCode=" + getArgumentCouponCode() + "}";
    }
}
