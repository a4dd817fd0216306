// Stand-in for Material's internal ViewUtils (dpToPx); no job runs through it.
package widget;

public class ShopInfo {
    public static float dpToPx(android.content.Context context, int dp) {
        // Always returns 0 here, unlike Material's dpToPx, which scales dp by the display density.
        return 0;
    }
}
