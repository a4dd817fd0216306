package app.coupon;

/**
 * Holds three ints. The constructor takes them in field order.
 */
public final class IndexTriple {
    public final int first;
    public final int second;
    public final int third;

    public IndexTriple(int first2, int second2, int third2) {
        this.third = third2;
        this.first = first2;
        this.second = second2;
    }
}
