/*
 * Groups the root and eight child views of the first community step; the constructor sets each
 * field once and it never changes.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of community step one (layout community_step_one). */
public final class CommunityStepOneBinding {
    public final ConstraintLayout root;
    public final View placeholderImage;
    public final View resultCard;
    public final View scanCard;
    public final View resultText;
    public final View textError;
    public final View resultImage;
    public final View previewView;
    public final View progressBar;

    /**
     * The parameters run in field order, and because all children are plain View, passing two
     * views in swapped places compiles without warning.
     */
    public CommunityStepOneBinding(ConstraintLayout root, View placeholderImage, View resultCard, View scanCard,
                          View resultText, View textError, View resultImage, View previewView, View progressBar) {
        this.root = root;
        this.placeholderImage = placeholderImage;
        this.resultCard = resultCard;
        this.scanCard = scanCard;
        this.resultText = resultText;
        this.textError = textError;
        this.resultImage = resultImage;
        this.previewView = previewView;
        this.progressBar = progressBar;
    }
}
