// Stand-in for an androidx.appcompat AppCompatDelegateImpl animator listener (appcompat); no job runs through it.
package compat;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class AnimListener extends ViewPropertyAnimatorListenerAdapter {
    public AnimListener(int kind, Object target) {
    }
}
