// Stand-in for Material's TextDrawableHelper.TextDrawableDelegate (material); no job runs through it.
package app.widget;

public interface CouponOrderInfo {
    void onTextChanged();
}
