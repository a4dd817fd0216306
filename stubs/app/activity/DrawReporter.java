// Stand-in for androidx.activity.FullyDrawnReporter (androidx.activity); no job runs through it.
package app.activity;

public class DrawReporter {
    public static void report(DrawReporter reporter) {
    }
}
