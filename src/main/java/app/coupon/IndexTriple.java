/*
 * An immutable holder of three int values, each set once in the constructor.
 */
package app.coupon;

public final class IndexTriple {
    public final int first;
    public final int second;
    public final int third;

    public IndexTriple(int first, int second, int third) {
        this.third = third;
        this.first = first;
        this.second = second;
    }
}
