// Stand-in for androidx.core.view.WindowInsetsCompat (androidx.core); no job runs through it.
package q0;

public class j0_2 {
}
