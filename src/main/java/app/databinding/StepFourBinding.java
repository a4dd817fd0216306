package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of community step four (layout community_step_four). */
public final class StepFourBinding {
    public final ConstraintLayout root;
    public final View submitButton;
    public final View hintText;
    public final View prepareCheck;
    public final View uploadCheck;
    public final View resultImage;
    public final View prepareProgress;
    public final View uploadProgress;
    public final View finishProgress;
    public final View textBack;

    public StepFourBinding(ConstraintLayout root, View submitButton, View hintText, View prepareCheck,
                           View uploadCheck, View resultImage, View prepareProgress, View uploadProgress,
                           View finishProgress, View textBack) {
        this.root = root;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.prepareCheck = prepareCheck;
        this.uploadCheck = uploadCheck;
        this.resultImage = resultImage;
        this.prepareProgress = prepareProgress;
        this.uploadProgress = uploadProgress;
        this.finishProgress = finishProgress;
        this.textBack = textBack;
    }
}
