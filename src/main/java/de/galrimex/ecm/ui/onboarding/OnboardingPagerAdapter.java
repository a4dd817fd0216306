/*
 * Supplies ViewPager2 with three onboarding pages, chosen by position. It keeps the pager
 * reference so it can hand it to the second page.
 */
package de.galrimex.ecm.ui.onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import de.galrimex.ecm.ui.Settings.PrivacyWebviewFragment;

/** The onboarding pages of a first start: the privacy statement, the permissions page, then the closing page. */
public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    public final ViewPager2 viewPager;

    public OnboardingPagerAdapter(FragmentActivity activity, ViewPager2 viewPager) {
        super(activity);
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 and 1 are fixed pages. Any other position gives the closing page, and with a
        // count of 3 that is only position 2.
        if (position == 0) {
            // without arguments: the privacy statement with the button that moves on
            return new PrivacyWebviewFragment();
        }
        if (position == 1) {
            OnboardingScreenTwo screenTwo = new OnboardingScreenTwo();
            // The pager is set only on this new instance. A page the system recreates later does
            // not get it, and OnboardingScreenTwo then looks the pager up itself.
            screenTwo.viewPager = viewPager;
            return screenTwo;
        }
        return new OnboardingScreenFour();
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
