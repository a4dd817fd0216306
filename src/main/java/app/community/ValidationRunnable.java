/*
 * Checks the first community step's input with NetworkClient.check and shows the outcome. Kind 0
 * makes the call and posts a kind-1 instance carrying the result to the UI thread. Other kinds
 * interpret that result: a url starting with http shows the URL error, an empty result moves on to
 * the next page, and anything else shows the community_error_known message.
 */
package app.community;

import androidx.appcompat.app.ActionBar;
import app.ecm.NetworkClient;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunitySubmitFragment;

import java.util.Objects;

public final class ValidationRunnable implements Runnable
{
    public final int kind;
    public final CommunityStepOne step;
    /**
     * The input for kind 0; for later kinds, the result returned by the check.
     */
    public final String message;
    /**
     * Carried unchanged from kind 0 to the UI instance; only its http prefix is examined.
     */
    public final String url;

    public ValidationRunnable(CommunityStepOne step, String message, String url, int kind)
    {
        this.kind = kind;
        this.step = step;
        this.message = message;
        this.url = url;
    }
    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
                String input = this.message;
                String inputUrl = this.url;
                CommunityStepOne checkStep = this.step;
                try
                {
                    String result = NetworkClient.check(input);
                    // Only the UI updates are posted to the UI thread; the check call runs on
                    // whichever thread executes this runnable.
                    checkStep.requireActivity().runOnUiThread(new ValidationRunnable(checkStep, result, inputUrl, 1));
                }
                catch(Exception e)
                {
                    // On an exception the step shows that the server could not be reached.
                    Log.e("ECM TAG", String.valueOf(e));
                    checkStep.requireActivity().runOnUiThread(() -> {
                        checkStep.binding.textError.setVisibility(View.VISIBLE);
                        ((TextView)checkStep.binding.textError).setText(R.string.community_error_network);
                        checkStep.binding.progressBar.setVisibility(View.INVISIBLE);
                    });
                }
                break;
            default:
                CommunityStepOne stepOne = this.step;
                String url = this.url;
                // The prefix test comes first, so a url starting with "https" is rejected even
                // when the check result is empty.
                if (url.startsWith("http"))
                {
                    stepOne.binding.textError.setVisibility(View.VISIBLE);
                    ((TextView)stepOne.binding.textError).setText(R.string.community_error_url);
                    stepOne.binding.progressBar.setVisibility(View.INVISIBLE);
                }
                else if (message.isEmpty())
                {
                    CommunitySubmitFragment submitFragment = (CommunitySubmitFragment)stepOne.callback.target;
                    // The step's own draft object becomes both the submit fragment's and the
                    // pager's draft, so pages created later share it.
                    CommunityDraft coupon = submitFragment.coupon = stepOne.coupon;
                    submitFragment.pagerAdapter.draft = coupon;
                    ViewPager2 pager = (ViewPager2)submitFragment.binding.secondary;
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    ActionBar actionBar = ((MainActivity)submitFragment.requireActivity()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(R.string.community_title_back);
                }
                else
                {
                    // Any non-empty check result is shown as the community_error_known message,
                    // and the spinner stops.
                    stepOne.binding.textError.setVisibility(View.VISIBLE);
                    ((TextView)stepOne.binding.textError).setText(R.string.community_error_known);
                    stepOne.binding.progressBar.setVisibility(View.INVISIBLE);
                }
        }
    }
}
