/*
 * Holds the add screen's EAN code and EAN type in a string-keyed map that starts empty. The
 * getters return null for absent keys, and equality and hashing both go through the same map.
 */
package app.coupon.ui;

import java.util.HashMap;

public final class MultiImportAddFragmentArgs {
    public final HashMap values = new HashMap();
    
    public final String getEanCode() {
        return (String)this.values.get("eanCode");
    }
    
    public final String getEanType() {
        return (String)this.values.get("eanType");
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
        MultiImportAddFragmentArgs other = (MultiImportAddFragmentArgs)object;
        // For each key, presence is compared first and then the value, so an absent key and a key
        // put with null are unequal, though both getters return null.
        if (this.values.containsKey("eanCode") != other.values.containsKey("eanCode")) {
            return false;
        }
        if (this.getEanCode() != null ? !this.getEanCode().equals(other.getEanCode()) : other.getEanCode() != null) {
            return false;
        }
        if (this.values.containsKey("eanType") != other.values.containsKey("eanType")) {
            return false;
        }
        // This is true only when both types are null or the two are equal.
        return !(this.getEanType() != null ? !this.getEanType().equals(other.getEanType()) : other.getEanType() != null);
    }
    
    @Override
    public int hashCode() {
        int typeHash = 0;
        int codeHash = this.getEanCode() != null ? this.getEanCode().hashCode() : 0;
        if (this.getEanType() != null) {
            typeHash = this.getEanType().hashCode();
        }
        // For code "A" (hash 65) and a null type: (65+31)*31 + 0 = 2976.
        return (codeHash + 31) * 31 + typeHash;
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MultiImportAddFragmentArgs{eanCode=");
        stringBuilder.append(this.getEanCode());
        stringBuilder.append(", eanType=");
        stringBuilder.append(this.getEanType());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
