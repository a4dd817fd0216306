/*
 * Holds the views of the second community step in public mutable fields that stay null until the
 * caller assigns them.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of community step two (layout community_step_two). */
public final class CommunityStepTwoBinding {
    public ConstraintLayout root;
    public View previewView;
    public View captureButton;
    public View backButton;
    public View nextButton;
    public View galleryButton;
}
