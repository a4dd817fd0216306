/*
 * Supplies the four pages of the community submission pager and builds each step fragment when it
 * is needed. The constructor creates one draft with empty strings, the current dates and zero
 * numbers. That draft, the host activity and the callback are handed to every step, so all the
 * steps read and write the same draft object as it stood when each page was created. Callers may
 * replace the draft field, and pages created after that receive the new object.
 */
package app.community;

import androidx.fragment.app.Fragment;

import de.galrimex.ecm.ui.community.CommunityStepFour;
import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunityStepThree;
import de.galrimex.ecm.ui.community.CommunityStepTwo;

import app.wrapper.TypedDelegate;

import androidx.fragment.app.FragmentActivity;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Date;

public final class CommunityPagerAdapter extends FragmentStateAdapter
{
    public CommunityDraft draft;
    public final FragmentActivity host;
    public final TypedDelegate callback;

    @Override
    public final int getItemCount()
    {
        // Fixed at four; createFragment must have a case for each position from 0 to 3.
        return 4;
    }

    public CommunityPagerAdapter(
            FragmentActivity host,
            TypedDelegate callback
    ) {
        super(host.getSupportFragmentManager(), host.getLifecycle());
        this.host = host;
        CommunityDraft draft = new CommunityDraft();
        draft.frontUri = null;
        draft.backUri = null;
        draft.title = "";
        draft.comment = "";
        draft.subject = "";
        draft.description = "";
        draft.startDate = new Date();
        draft.endDate = new Date();
        draft.amount = 0.0D;
        draft.unit = "";
        draft.discount = 0.0D;
        draft.checked = false;
        this.draft = draft;
        this.callback = callback;
    }

    @Override
    public final Fragment createFragment(int position)
    {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = new CommunityStepOne(this.host, this.callback, this.draft);
                break;
            case 1:
                fragment = new CommunityStepTwo(this.host, this.callback, this.draft);
                break;
            case 2:
                fragment = new CommunityStepThree(this.host, this.callback, this.draft);
                break;
            case 3:
                fragment = new CommunityStepFour(this.host, this.callback, this.draft);
                break;
            // Unreachable while getItemCount returns 4; it yields a blank fragment instead of
            // throwing.
            default:
                return new Fragment();
        }
        return fragment;
    }
}
