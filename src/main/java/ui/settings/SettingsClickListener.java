/*
 * Runs the action behind a settings preference, chosen by kind. The actions are: navigation to
 * coupon settings, navigation to the privacy web view with a startUrl argument, the open-source
 * licence screen, a help page, a feedback mail, or a confirmation dialog. Every branch returns
 * false, which tells the Preference the click was not consumed. The default label sits between
 * case 1 and case 3, but Java still matches case labels first. So kind 2, and every value other
 * than 0, 1, 3, 4, 5 and 6, reaches the default, while 3 to 6 still reach their own cases.
 */
package ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.Settings.SettingsFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import de.galrimex.ecm.helpers.ScanNavAction;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener {

    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment,
                                 int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                    // Passes no arguments or navigation options; the controller belongs to the
                    // activity's main nav host.
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.action_nav_settings_to_settingsCouponFragment,
                            null, null);
                return false;
            case 1:
                    HashMap args = new HashMap<>();
                    // Carries 14 under the same startUrl key that PrivacyWebviewFragmentArgs
                    // reads. Because the key is put just here, the first branch below runs and the
                    // bundle gets 14.
                    args.put("startUrl", 14);
                    NavController controller = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                    Bundle bundle = new Bundle();
                    if (args.containsKey("startUrl"))
                    {
                        bundle.putInt("startUrl", (Integer) args.get("startUrl"));
                    }
                    else
                    {
                        bundle.putInt("startUrl", 11);
                    }

                    controller.navigate(R.id.privacyWebviewFragment, bundle, null);
                return false;
            default:
                    HashMap argsPrivacy = new HashMap<>();
                    // Same navigation as case 1, but the bundle gets startUrl 12.
                    argsPrivacy.put("startUrl", 12);
                    NavController controllerPrivacy = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                    Bundle bundlePrivacy = new Bundle();
                    if (argsPrivacy.containsKey("startUrl")) {
                        bundlePrivacy.putInt("startUrl", (Integer) argsPrivacy.get("startUrl"));
                    } else {
                        bundlePrivacy.putInt("startUrl", 11);
                    }

                    controllerPrivacy.navigate(R.id.privacyWebviewFragment, bundlePrivacy, null);
                return false;
            case 3: {
                    LibsBuilder builder = new LibsBuilder();
                    builder.setShowLoadingProgress(true);
                    builder.setAboutShowIcon(true);
                    builder.setAboutShowVersion(true);
                    builder.setAboutShowVersionName(true);
                    builder.setAboutShowVersionCode(true);
                    builder.setShowLicense(true);
                    builder.setShowLicenseDialog(true);
                    builder.setShowVersion(true);
                    builder.setAboutDescription("<b>Extreme Couponing Manager<b><br/><br/>Wir bedanken uns bei allen Entwicklern nach folgender Open Source Projekte.");
                    builder.setSort(true);
                    final String activityTitle = fragment.getString(R.string.abouts);
                    // Throws if the title string is null, before the builder is changed.
                    Intrinsics.checkNotNullParameter(activityTitle, "activityTitle");
                    builder.setActivityTitle(activityTitle);
                    Context ctx = fragment.requireActivity();
                    Class<?> activityClass = LibsActivity.class;
                    Intrinsics.checkNotNullParameter(activityClass, "clazz");
                    Intent intent = new Intent(ctx, activityClass);
                    // The whole builder travels in the data extra, and the title is added as a
                    // separate extra only when it is not null.
                    intent.putExtra("data", builder);
                    String title = builder.getActivityTitle();
                    if (title != null) {
                        intent.putExtra("ABOUT_LIBRARIES_TITLE", title);
                    }

                    intent.putExtra("ABOUT_LIBRARIES_EDGE_TO_EDGE", false);
                    intent.putExtra("ABOUT_LIBRARIES_SEARCH_ENABLED", false);
                    // FLAG_ACTIVITY_NEW_TASK lets an
                    // activity start from a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);

                }
                return false;
            case 4: {
                // Opens the manual in whatever app handles ACTION_VIEW for that address; if no app
                // does, startActivity throws ActivityNotFoundException.
                final Intent intentHelp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://manual.example/#/showFile/Anleitung.pdf"));
                fragment.startActivity(intentHelp);
                }
                return false;
            case 5:
                final Intent emailFeedback = new Intent(Intent.ACTION_SEND);
                emailFeedback.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailFeedback.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Idee zum Extreme Couponing Manager");
                // The message/rfc822 type steers the chooser toward mail apps, which it lists
                // under the title Email Feedback.
                emailFeedback.setType("message/rfc822");
                fragment.startActivity(Intent.createChooser(emailFeedback, "Email Feedback"));
                return false;
            case 6:
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.AlertDialogTheme);
                dialogBuilder.setTitle(R.string.settings_packages_title);
                dialogBuilder.setMessage(R.string.settings_packages_message);
                // Cancel closes the dialog through DismissClickListener; OK passes control to
                // ScanNavAction with 1 and this fragment.
                DismissClickListener cancelListener = new DismissClickListener(0);
                dialogBuilder.setNegativeButton("Abbrechen", cancelListener);
                dialogBuilder.setPositiveButton(android.R.string.ok, new ScanNavAction(1, fragment));
                // show builds and displays the dialog, and the method returns false without
                // waiting for the user's answer.
                dialogBuilder.show();

                return false;
        }
    }
}
