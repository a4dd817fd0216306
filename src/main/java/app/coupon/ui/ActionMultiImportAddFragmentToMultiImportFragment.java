/*
 * Builds a navigation action that carries a required EAN code and two optional boolean flags in
 * one string-keyed map, and hands the map to the navigation library as a Bundle through
 * getActionId and getArguments. The map is a public field, so flags can be put in after
 * construction. The getters, equals, hashCode and toString all read that same map.
 */
package app.coupon.ui;

import android.os.Bundle;

import de.galrimex.ecm.R;

import java.util.HashMap;

/**
 * Carries a required eanCode. The constructor sets only eanCode, so isCreated and isNew are absent
 * (read as false) unless put into values later.
 */
public final class ActionMultiImportAddFragmentToMultiImportFragment
implements androidx.navigation.NavDirections {
    public final HashMap values;
    
    public ActionMultiImportAddFragmentToMultiImportFragment(String eanCode) {
        this.values = new HashMap();
        // A null code throws before anything is stored, so a freshly built instance always holds a
        // non-null eanCode.
        if (eanCode != null) {
            this.values.put("eanCode", eanCode);
            return;
        }
        throw new IllegalArgumentException("Argument \"eanCode\" is marked as non-null but was passed a null value.");
    }
    
    @Override
    public final int getActionId() {
        return R.id.action_multiImportAddFragment_to_multiImportFragment;
    }
    
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // eanCode is written only when its key is present, but both flags are always written, as
        // false when missing, so a receiver always finds both boolean keys.
        if (this.values.containsKey("eanCode")) {
            bundle.putString("eanCode", (String)this.values.get("eanCode"));
        }
        if (this.values.containsKey("isCreated")) {
            // A value put under a flag key must be a non-null Boolean, or the cast or the unboxing
            // throws here.
            bundle.putBoolean("isCreated", (Boolean)this.values.get("isCreated"));
        } else {
            bundle.putBoolean("isCreated", false);
        }
        if (this.values.containsKey("isNew")) {
            bundle.putBoolean("isNew", (Boolean)this.values.get("isNew"));
            return bundle;
        }
        bundle.putBoolean("isNew", false);
        return bundle;
    }
    
    public final String getEanCode() {
        return (String)this.values.get("eanCode");
    }
    
    // An absent flag reads as false, as getArguments writes it.
    public final boolean isCreated() {
        return Boolean.TRUE.equals(this.values.get("isCreated"));
    }
    
    public final boolean isNew() {
        return Boolean.TRUE.equals(this.values.get("isNew"));
    }
    
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }
        ActionMultiImportAddFragmentToMultiImportFragment other = (ActionMultiImportAddFragmentToMultiImportFragment)object;
        if (this.values.containsKey("eanCode") != other.values.containsKey("eanCode")) {
            return false;
        }
        if (this.getEanCode() != null ? !this.getEanCode().equals(other.getEanCode()) : other.getEanCode() != null) {
            return false;
        }
        // Presence is compared before value, so an instance without isCreated and one with
        // isCreated put as false are unequal, though both read false.
        if (this.values.containsKey("isCreated") != other.values.containsKey("isCreated")) {
            return false;
        }
        if (this.isCreated() != other.isCreated()) {
            return false;
        }
        if (this.values.containsKey("isNew") != other.values.containsKey("isNew")) {
            return false;
        }
        return this.isNew() == other.isNew();
    }
    
    @Override
    public int hashCode() {
        // The hash ignores key presence, so equal instances still hash equal. For eanCode "A"
        // (hash 65), isCreated true and isNew false: (65+31)*31 = 2976, plus 1 is 2977, times 31
        // is 92287, plus 0 is 92287, times 31 is 2860897, then the action id is added.
        int codeHash = this.getEanCode() != null ? this.getEanCode().hashCode() : 0;
        int createdBit = this.isCreated() ? 1 : 0;
        codeHash = (codeHash + 31) * 31;
        int newBit = this.isNew() ? 1 : 0;
        return ((createdBit + codeHash) * 31 + newBit) * 31 + R.id.action_multiImportAddFragment_to_multiImportFragment;
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ActionMultiImportAddFragmentToMultiImportFragment(actionId=");
        stringBuilder.append(R.id.action_multiImportAddFragment_to_multiImportFragment);
        stringBuilder.append("){eanCode=");
        stringBuilder.append(this.getEanCode());
        stringBuilder.append(", isCreated=");
        stringBuilder.append(this.isCreated());
        stringBuilder.append(", isNew=");
        stringBuilder.append(this.isNew());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
