/*
 * Drives the final submission step. Kind 0 does the blocking work: it uploads the front image,
 * then the optional back image, then inserts the coupon, and after each stage it posts a new
 * instance with another kind to the UI thread to advance the progress display. Kinds 1 to 4 mark
 * the stages as done in order (front uploaded, back uploaded, back skipped, coupon inserted), and
 * any other kind shows the retry hint. The step's ready flag is shared state: the work path sets
 * it on failure and then posts the error kind.
 */
package app.community;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.community.CommunityStepFour;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public final class ImageUploadRunnable implements Runnable
{
    /**
     * 0 is the upload work, 1 to 4 are the progress stages, and any other value (5 here) is the
     * failure display.
     */
    public final int kind;
    public final CommunityStepFour step;

    public ImageUploadRunnable(CommunityStepFour step, int kind)
    {
        this.kind = kind;
        this.step = step;
    }
    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
                // Background work: upload the images, then submit the coupon; other kinds update the UI
                CommunityStepFour stepFour = this.step;
                // host is reused in the catch block, which posts through it rather than through
                // requireActivity.
                FragmentActivity host = stepFour.activity;
                CommunityDraft draft = stepFour.coupon;
                try
                {
                    // uploadImage reports failure by returning the literal string "error" rather
                    // than by throwing; otherwise the returned name is passed on to insertCoupon.
                    String frontName = CommunityStepFour.uploadImage(draft.frontUri, "front.jpg", host);
                    if (Objects.equals(frontName, "error"))
                    {
                        stepFour.ready = true;
                    }
                    else
                    {
                        // The stage update is posted before the next upload starts, so the display
                        // moves on while that upload runs.
                        stepFour.requireActivity().runOnUiThread(new ImageUploadRunnable(stepFour, 1));
                        String response;
                        if (draft.backUri != null)
                        {
                            String backName = CommunityStepFour.uploadImage(draft.backUri, "back.jpg", host);
                            if (Objects.equals(backName, "error"))
                            {
                                stepFour.ready = true;
                                // An empty response keeps the success branch below from firing, and
                                // ready is already set.
                                response = "";
                            }
                            else
                            {
                                stepFour.requireActivity().runOnUiThread(new ImageUploadRunnable(stepFour, 2));
                                response = stepFour.insertCoupon(frontName, backName);
                            }
                        }
                        else
                        {
                            stepFour.requireActivity().runOnUiThread(new ImageUploadRunnable(stepFour, 3));
                            // Without a back image, the coupon is inserted with an empty back
                            // name.
                            response = stepFour.insertCoupon(frontName, "");
                        }

                        // The response counts as success only when it is non-null and non-empty; a
                        // null or "" response falls through to the failure flag.
                        if (response != null && !response.isEmpty())
                        {
                            stepFour.requireActivity().runOnUiThread(new ImageUploadRunnable(stepFour, 4));
                        }
                        else
                        {
                            stepFour.ready = true;
                        }

                    }

                    // In this method ready is set only on failure paths, so this posts the error
                    // UI at most once (the catch below posts it for a failure thrown past here).
                    if (stepFour.ready)
                    {
                        stepFour.requireActivity().runOnUiThread(new ImageUploadRunnable(stepFour, 5));
                    }
                }
                catch(Exception e)
                {
                    System.err.println(e.getLocalizedMessage());
                    // A failure here ends the upload too: the error view replaces the spinner.
                    stepFour.ready = true;
                    host.runOnUiThread(new ImageUploadRunnable(stepFour, 5));
                }
                break;

            case 1:
                // The front spinner hides, its tick shows, and the back spinner starts.
                step.binding.prepareProgress.setVisibility(View.INVISIBLE);
                step.binding.prepareCheck.setVisibility(View.VISIBLE);
                step.binding.progressBack.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Back upload finished: the same pattern as kind 1, moving the active spinner on
                // to the submit stage.
                step.binding.progressBack.setVisibility(View.INVISIBLE);
                step.binding.backDone.setVisibility(View.VISIBLE);
                step.binding.progressSubmit.setVisibility(View.VISIBLE);
                break;
            case 3:
                // No back image: grey it out and strike through its label
                step.binding.progressBack.setVisibility(View.INVISIBLE);
                step.binding.backDone.setVisibility(View.VISIBLE);
                step.binding.backDone.setBackgroundResource(android.R.color.darker_gray);
                ((TextView)step.binding.textBack).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                step.binding.progressSubmit.setVisibility(View.VISIBLE);
                break;
            case 4:
                step.binding.progressSubmit.setVisibility(View.INVISIBLE);
                step.binding.resultImage.setVisibility(View.VISIBLE);
                // Re-enables the submit button and makes it fully opaque once the coupon is
                // stored.
                step.binding.submitButton.setEnabled(true);
                step.binding.submitButton.setAlpha(1.0F);
                break;
            default:
                // Failure display: shows the hint and relabels the submit button as retry, leaving
                // the spinners as they were.
                step.binding.hintText.setVisibility(View.VISIBLE);
                ((Button)step.binding.submitButton).setText(R.string.community_retry);
        }
    }
}
