// Stand-in for androidx.lifecycle.ViewModel; no job runs through it.
package androidx.lifecycle;

public class Q_2 {
}
