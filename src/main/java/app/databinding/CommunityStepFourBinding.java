/*
 * Groups the root and nine child views of the fourth community step; the constructor only stores
 * its arguments, so every field is fixed at creation.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of community step four (layout community_step_four). */
public final class CommunityStepFourBinding {
    public final ConstraintLayout root;
    public final View submitButton;
    public final View hintText;
    public final View prepareCheck;
    public final View backDone;
    public final View resultImage;
    public final View prepareProgress;
    public final View progressBack;
    public final View progressSubmit;
    public final View textBack;

    /**
     * The arguments follow the field order, and all except root are typed as plain View, so
     * callers must cast them to reach widget methods.
     */
    public CommunityStepFourBinding(ConstraintLayout root, View submitButton, View hintText, View prepareCheck,
                           View backDone, View resultImage, View prepareProgress, View progressBack,
                           View progressSubmit, View textBack) {
        this.root = root;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.prepareCheck = prepareCheck;
        this.backDone = backDone;
        this.resultImage = resultImage;
        this.prepareProgress = prepareProgress;
        this.progressBack = progressBack;
        this.progressSubmit = progressSubmit;
        this.textBack = textBack;
    }
}
