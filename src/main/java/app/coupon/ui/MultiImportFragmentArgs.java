/*
 * Reads the EAN code and the two flags from a map that starts empty. The getters, equals, hashCode
 * and toString all go through that map, so callers must fill it first.
 */
package app.coupon.ui;

import java.util.HashMap;

/**
 * Argument holder for the keys "eanCode", "isCreated" and "isNew", the same keys that
 * ActionMultiImportAddFragmentToMultiImportFragment.getArguments() writes into its bundle.
 */
public final class MultiImportFragmentArgs {
    public final HashMap values = new HashMap();
    
    public final String getEanCode() {
        return (String)this.values.get("eanCode");
    }
    
    public final boolean isCreated() {
        // Here an absent flag unboxes null and throws NullPointerException, unlike the action
        // class, so both flag keys must be put before isCreated or isNew is called.
        return (Boolean)this.values.get("isCreated");
    }
    
    public final boolean isNew() {
        return (Boolean)this.values.get("isNew");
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
        MultiImportFragmentArgs other = (MultiImportFragmentArgs)object;
        if (this.values.containsKey("eanCode") != other.values.containsKey("eanCode")) {
            return false;
        }
        if (this.getEanCode() != null ? !this.getEanCode().equals(other.getEanCode()) : other.getEanCode() != null) {
            return false;
        }
        // When both instances lack a flag key, this check passes and the next line's getter call
        // throws.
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
        // hashCode and toString always call both flag getters, so both keys must be present. For
        // eanCode "B" (hash 66), isCreated false and isNew true: (66+31)*31 = 3007, plus 0 times
        // 31 is 93217, plus 1 is 93218.
        int newBit = 0;
        int codeHash = this.getEanCode() != null ? this.getEanCode().hashCode() : 0;
        int createdBit = this.isCreated() ? 1 : 0;
        codeHash = (codeHash + 31) * 31;
        if (this.isNew()) {
            newBit = 1;
        }
        return (createdBit + codeHash) * 31 + newBit;
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MultiImportFragmentArgs{eanCode=");
        stringBuilder.append(this.getEanCode());
        stringBuilder.append(", isCreated=");
        stringBuilder.append(this.isCreated());
        stringBuilder.append(", isNew=");
        stringBuilder.append(this.isNew());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
