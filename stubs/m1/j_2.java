// Stand-in for androidx.core's AccessibilityViewCommand (androidx.core); no job runs through it.
package m1;

public class j_2 {
}
