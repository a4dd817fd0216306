package ui.settings;

import alert.AlertBuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;

import com.mikepenz.aboutlibraries.LibsBuilder;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.Settings.SettingsFragment;

import dialog.DialogParams;

import java.util.HashMap;

import lang.ParcelValidator;

import prefs.PreferenceClickListener;

import scan.ScanNavAction;

public final class SettingsClickListener implements PreferenceClickListener {

    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment,
                                 int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The default label sits before cases 3 to 6, but Java still matches those labels first,
        // so default gets only kinds with no case of their own, such as 2. Every branch returns
        // false.
        switch (kind) {
            case 0:
                    androidx.navigation.g_2.a(fragment.V()).m(R.id.action_nav_settings_to_settingsCouponFragment,
                            null, null);
                return false;
            case 1:
                    HashMap args = new HashMap<>();
                    // Kind 1 opens privacyWebviewFragment with startUrl 14, and the default branch
                    // with 12; the value travels as an int in the bundle.
                    args.put("startUrl", 14);
                    androidx.navigation.d_2 controller = androidx.navigation.g_2.a(fragment.V());
                    Bundle bundle = new Bundle();
                    if (args.containsKey("startUrl"))
                    {
                        bundle.putInt("startUrl", (Integer) args.get("startUrl"));
                    }
                    else
                    {
                        bundle.putInt("startUrl", 11);
                    }

                    controller.m(R.id.privacyWebviewFragment, bundle, null);
                return false;
            default:
                    HashMap argsPrivacy = new HashMap<>();
                    argsPrivacy.put("startUrl", 12);
                    androidx.navigation.d_2 controllerPrivacy = androidx.navigation.g_2.a(fragment.V());
                    Bundle bundlePrivacy = new Bundle();
                    if (argsPrivacy.containsKey("startUrl")) {
                        bundlePrivacy.putInt("startUrl", (Integer) argsPrivacy.get("startUrl"));
                    } else {
                        bundlePrivacy.putInt("startUrl", 11);
                    }

                    controllerPrivacy.m(R.id.privacyWebviewFragment, bundlePrivacy, null);
                return false;
            case 3: {
                    LibsBuilder builder = new LibsBuilder();
                    builder.T = true;
                    builder.U = true;
                    builder.W = true;
                    builder.X = true;
                    builder.Z = true;
                    builder.a0 = true;
                    builder.b0 = true;
                    builder.c0 = true;
                    builder.Y = "<b>Extreme Couponing Manager<b><br/><br/>Wir bedanken uns bei allen Entwicklern nach folgender Open Source Projekte.";
                    builder.P = true;
                    builder.Q = true;
                    builder.R = true;
                    builder.S = true;
                    final String activityTitle = fragment.s(R.string.abouts);
                    ParcelValidator.requireParameter(activityTitle, "activityTitle");
                    builder.j0 = activityTitle;
                    Context ctx = fragment.V();
                    Class<?> activityClass = builder.m0;
                    ParcelValidator.requireParameter(activityClass, "clazz");
                    // A warning is only logged; the about screen still opens with an empty
                    // builder.M.
                    if (builder.M.length == 0) {
                        Log.w("AboutLibraries", "Have you missed to call withFields(R.string.class.getFields())? - autoDetect won't work - https://github.com/mikepenz/AboutLibraries/wiki/HOWTO:-Fragment");
                    }
                    Intent intent = new Intent(ctx, activityClass);
                    intent.putExtra("data", builder);
                    String title2 = builder.j0;
                    if (title2 != null) {
                        intent.putExtra("ABOUT_LIBRARIES_TITLE", title2);
                    }

                    intent.putExtra("ABOUT_LIBRARIES_EDGE_TO_EDGE", false);
                    intent.putExtra("ABOUT_LIBRARIES_SEARCH_ENABLED", false);
                    // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which lets an
                    // activity start from a context that is not an activity.
                    intent.addFlags(268435456);
                    ctx.startActivity(intent);

                }
                return false;
            case 4: {
                final Intent intentHelp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://manual.example/#/showFile/Anleitung.pdf"));
                fragment.b0(intentHelp);
                }
                return false;
            case 5:
                final Intent emailFeedback = new Intent(Intent.ACTION_SEND);
                emailFeedback.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailFeedback.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Idee zum Extreme Couponing Manager");
                // The message/rfc822 type limits the chooser to apps that handle email;
                // EXTRA_EMAIL has to be a String array.
                emailFeedback.setType("message/rfc822");
                fragment.b0(Intent.createChooser(emailFeedback, "Email Feedback"));
                return false;
            case 6:
                AlertBuilder dialogBuilder = new AlertBuilder(fragment.V(), R.style.AlertDialogTheme);
                dialogBuilder.setTitle(R.string.settings_packages_title);
                dialogBuilder.setMessage(R.string.settings_packages_message);
                // Cancel uses DismissClickListener kind 0, which only closes the dialog.
                DismissClickListener cancelListener = new DismissClickListener(0);
                DialogParams params = (DialogParams) dialogBuilder.params;
                params.negativeButtonText = "Abbrechen";
                params.negativeButtonListener = cancelListener;
                // The confirming action is ScanNavAction kind 1 on this fragment.
                dialogBuilder.setListener(new ScanNavAction(1, fragment));
                dialogBuilder.show();

                return false;
        }
    }
}
