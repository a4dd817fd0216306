// Stand-in for an androidx.appcompat AppCompatDelegateImpl animator listener (appcompat); no job runs through it.
package compat;

public class AnimListener {
    public AnimListener(int kind, Object target) {
    }
}
