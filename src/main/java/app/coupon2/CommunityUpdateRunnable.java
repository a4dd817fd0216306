/*
 * Drives the home update button through a check of the community list. Kind 1 turns the button
 * back on and starts a new thread running kind 2. Kind 2, and any kind other than 0 and 1,
 * compares the stored list date with the server's last-modified time, then posts back to the UI
 * thread one of two tasks: DispatchRunnable kind 0 with a rotation animation, or this class with
 * kind 0 for the up-to-date look. Kinds 0 and 1 change views of the shared HomeFragment binding,
 * so they must run on the UI thread.
 */
package app.coupon2;

import app.ecm.AppUtils;

import androidx.core.content.ContextCompat;

import android.graphics.Color;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.home.HomeFragment;

import java.util.Calendar;

public final class CommunityUpdateRunnable implements Runnable {
    public final int kind;
    public final HomeFragment fragment;

    public CommunityUpdateRunnable(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.binding.actionButton.animate().cancel();
                fragment.binding.actionButton.setBackgroundColor(Color.parseColor("#ffde68"));
                fragment.binding.actionButton.setTextColor(Color.parseColor("#424242"));
                fragment.binding.actionButton.setIconTint(ContextCompat.getColorStateList(fragment.requireActivity(), R.color.home_uptodate_tint));
                break;
            case 1:
                fragment.binding.actionButton.setEnabled(true);
                fragment.binding.actionButton.setAlpha(1.0f);
                // The server request runs on a new thread instead of here, because this kind runs
                // on the thread that touches views.
                new Thread(new CommunityUpdateRunnable(fragment, 2)).start();
                break;
            default:
                // Compares the stored community list date with the server's.
                try {
                    // With no stored date, the local time counts as one year ago. So a server file
                    // changed last month gives localTime < serverTime and triggers the download
                    // look.
                    Calendar defaultCal = Calendar.getInstance();
                    defaultCal.add(Calendar.YEAR, -1);
                    long defaultTime = defaultCal.getTimeInMillis();
                    long localTime = fragment.prefs.getLong("oldCommunityFileDate_2", defaultTime);
                    String communityListUrl = fragment.getString(R.string.XML_army);
                    long serverTime = AppUtils.getLastModified(communityListUrl);

                    // The animation is loaded on this thread but only started on the button in
                    // DispatchRunnable kind 0, on the UI thread.
                    Animation rotation = AnimationUtils.loadAnimation(
                            fragment.requireActivity().getApplicationContext(),
                            R.anim.rotate_repeat
                    );

                    // Equal times count as up to date; only a strictly newer server time switches
                    // the look.
                    if (localTime < serverTime) {
                        fragment.requireActivity().runOnUiThread(new DispatchRunnable(fragment, 0, rotation));
                        Log.v("LOG ECM", "Download Community List!!!");
                    } else {
                        fragment.requireActivity().runOnUiThread(new CommunityUpdateRunnable(fragment, 0));
                        Log.v("LOG ECM", "Community List is UpToDate!!!");
                    }
                } catch (Exception e) {
                    // Any failure, including requireActivity throwing for a detached fragment, is
                    // only printed and leaves the button as it was.
                    e.printStackTrace();
                }
                break;
        }
    }
}
