// Stand-in for Material's KeylineState.Keyline (com.google.android.material.carousel); no job runs
// through it.
package ui.carousel;

public class LineItem {
}
