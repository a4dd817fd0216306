/*
 * Plain mutable record. detail and number are set separately, so nothing here keeps the text and
 * the count in step.
 */
package de.galrimex.ecm.ui.shops;

/**
 * One row of the shops list: the shop's id, favourite flag, name, a text with its coupon count, and that count.
 */
public final class ShopRow {
    public int id;
    public boolean active;
    public String name;
    public String detail;
    public int number;
}
