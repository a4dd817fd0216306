/*
 * Mutable card_table row that RowInsertAdapter kind 0 binds; an id of 0 lets the key be generated.
 */
package app.coupon;

public class Card {
    public int id;
    public String name;
    public String code;
    public String type;
    public String customerNumber;
}
