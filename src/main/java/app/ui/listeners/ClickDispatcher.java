/*
 * Routes every View click through one switch on the action number fixed at construction, casting
 * target to whatever fragment, adapter or helper that case expects. Any action without its own
 * case falls through to the shop add/edit handler. Many cases only change views, navigate or start
 * an activity on the calling thread. Database writes are posted to ECMDatabase.databaseExecutor,
 * while image upload, the report request and print rendering each start a new Thread. An action
 * paired with a target of the wrong class fails with a ClassCastException when clicked, and the
 * listener keeps no state of its own between clicks.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentManager;

import de.galrimex.ecm.ui.shops.SelectableItem;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.coupon2.ActionOrdersFragmentToCouponSelectionFragment;
import app.coupon2.PrintRenderTask;
import app.coupon.Card;
import app.coupon.CardShopRelation;
import app.coupon.EntityWriteRunnable;
import app.coupon.ShopInfo;
import app.coupon.imports.UrlConfirmListener;
import app.community.ImageUploadRunnable;
import app.multi.MultiHolder;
import app.tasks.CallbackTask;
import app.tasks.CouponDbTask;
import ui.settings.DismissClickListener;
import app.wrapper.TypedDelegate;
import androidx.core.content.ContextCompat;
import app.executors.CameraStartRunnable;
import de.galrimex.ecm.helpers.CouponMatchConsumer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.Settings.PrivacyWebviewFragment;
import de.galrimex.ecm.ui.cards.CardsFragment;
import de.galrimex.ecm.ui.community.CommunityFragment;
import de.galrimex.ecm.ui.community.CommunityStepFour;
import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunitySubmitFragment;
import de.galrimex.ecm.ui.coupons.MultiImportFragment;
import de.galrimex.ecm.ui.coupons.StatisticCouponReportFragment;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;
import de.galrimex.ecm.ui.home.DonateFragment;
import de.galrimex.ecm.ui.home.OrdersFragment;
import de.galrimex.ecm.ui.home.PrintFragment;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;
import de.galrimex.ecm.ui.onboarding.OnboardingScreenFour;
import de.galrimex.ecm.ui.onboarding.OnboardingScreenTwo;
import de.galrimex.ecm.ui.shops.ShopsAddFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;

// Shared click listener: the action number selects the handler, target is the object it works on.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the switch case in onClick. Values 0 to 17 have their own case, and any other value
     * runs the shop add/edit handler.
     */
    public final int action;
    /**
     * Cast to a different class in every case, so it has to match the class the chosen action
     * expects.
     */
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        String text;
        switch (action) {
            // With a null editText the click does nothing at all. Otherwise the text is cleared in
            // place and then reset() runs.
            case 0: { ClearableField field = (ClearableField) target;
                if (field.editText != null) {
                    Editable editable = field.editText.getText();
                    if (editable != null) {
                        // Clearing the Editable edits the field's existing text rather than
                        // replacing it, so text watchers on the field are notified.
                        editable.clear();
                    }
                    field.reset();
                }
                break; }
            case 1: ((Refreshable) target).refresh();
                break;
            case 2: { CouponOrderInfo info = (CouponOrderInfo) target;
                if (info.passwordField != null) {
                    // The selection end is saved before the swap and restored afterwards, so the
                    // cursor keeps its place. getSelectionEnd returns -1 when there is no
                    // selection, and that value is not restored.
                    int cursorPos = info.passwordField.getSelectionEnd();
                    // A field masked by PasswordTransformationMethod becomes plain text; any other
                    // state is masked again, so each click flips it.
                    if (info.passwordField != null && info.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        info.passwordField.setTransformationMethod(null);
                    } else {
                        info.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursorPos >= 0) {
                        info.passwordField.setSelection(cursorPos);
                    }
                    info.reset();
                }
                break; }
            case 3: { MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.getSelection();
                throw null;
            }
            case 4:
                ((ViewPager2) ((PrivacyWebviewFragment) target).requireActivity().findViewById(R.id.view_pager)).setCurrentItem(1);
                break;
            case 5: { CardsFragment fragment = (CardsFragment) target;
                TypedDelegate cardsDelegate = fragment.viewModel.cardRepository;
                Card card = fragment.selectedCard;
                // getClass() here only forces a NullPointerException when the repository is null,
                // before any write is queued.
                cardsDelegate.getClass();

                // The selected card is written on the database executor, and the adapter is told
                // that only the single row at selectedPosition changed.
                ECMDatabase.databaseExecutor.execute(new EntityWriteRunnable(cardsDelegate, card, 0));

                fragment.adapter.notifyItemRangeChanged(fragment.selectedPosition, 1);
                break; }
            case 6: { CommunityFragment fragment = (CommunityFragment) target;
                // A result of 0 is PERMISSION_GRANTED. With CAMERA granted, the click goes
                // straight to the scan screen; otherwise the permission launcher is started.
                if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.CAMERA) == 0) {
                    androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.action_community_to_community_scan, new Bundle(), null);
                } else {
                    boolean showRationale;
                    Activity activity = fragment.requireActivity();
                    // The rationale check depends on the API level. Level 32 and above ask the
                    // activity directly, level 31 asks PackageManager by reflection, and lower
                    // levels ask the activity.
                    if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA)) {
                        if (Build.VERSION.SDK_INT >= 32) {
                            showRationale = activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                        } else if (Build.VERSION.SDK_INT == 31) {
                            // On API 31 the rationale is queried from the PackageManager via reflection.
                            try {
                                PackageManager manager = activity.getApplication().getPackageManager();
                                Method method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class);
                                Object invoke = method.invoke(manager, Manifest.permission.CAMERA);
                                showRationale = (Boolean) invoke;
                            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                                // Any reflection failure, including a missing method, falls back
                                // to the activity's own check.
                                showRationale = activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                            }
                        } else showRationale = activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    } else showRationale = false;
                    String[] permissionsToRequest = fragment.requiredPermissions;
                    // Both values of showRationale lead to the same launch with the fragment's
                    // requiredPermissions array.
                    if (showRationale) {
                        fragment.permissionLauncher.launch(permissionsToRequest);
                    } else {
                        fragment.permissionLauncher.launch(permissionsToRequest);
                    }
                }
                break; }
            case 7: { CommunityStepFour fragment = (CommunityStepFour) target;
                // When ready, the step switches to its preparing look. Only the prepare spinner
                // stays visible, and the submit button is relabelled, disabled and dimmed to alpha
                // 0.2.
                if (fragment.ready) {
                    ((ProgressBar) fragment.binding.prepareProgress).setVisibility(View.VISIBLE);
                    ((ProgressBar) fragment.binding.progressBack).setVisibility(View.INVISIBLE);
                    ((ProgressBar) fragment.binding.progressSubmit).setVisibility(View.INVISIBLE);
                    fragment.binding.prepareCheck.setVisibility(View.INVISIBLE);
                    fragment.binding.backDone.setVisibility(View.INVISIBLE);
                    ((ImageView) fragment.binding.resultImage).setVisibility(View.INVISIBLE);
                    fragment.binding.hintText.setVisibility(View.GONE);
                    ((Button) fragment.binding.submitButton).setText(R.string.community_prepare_upload);
                    ((Button) fragment.binding.submitButton).setEnabled(false);
                    ((Button) fragment.binding.submitButton).setAlpha(0.2f);
                    // The upload thread starts only when a front image URI exists. Without one,
                    // the views stay in this disabled preparing state.
                    if (fragment.coupon.frontUri != null) {
                        new Thread(new ImageUploadRunnable(fragment, 0)).start();
                    }
                } else {
                    // When not ready, the click acts as back: the parent submit fragment, reached
                    // through the callback's target, pops its activity's back stack.
                    FragmentManager fragmentManager = ((CommunitySubmitFragment) fragment.callback.target).requireActivity().getSupportFragmentManager();
                    fragmentManager.getClass();
                    fragmentManager.popBackStack();
                }
                break; }
            case 8: { CommunityStepOne fragment = (CommunityStepOne) target;
                ((ImageView) fragment.binding.resultImage).setVisibility(View.GONE);
                ((ImageView) fragment.binding.placeholderImage).setVisibility(View.VISIBLE);
                ((ProgressBar) fragment.binding.progressBar).setVisibility(View.INVISIBLE);
                ((CardView) fragment.binding.resultCard).setVisibility(View.GONE);
                ((CardView) fragment.binding.scanCard).setVisibility(View.VISIBLE);
                ((TextView) fragment.binding.resultText).setText("");
                // The result views are reset to the scan state before the camera listener is
                // added. The listener runs on the executor taken from ContextCompat.getMainExecutor().
                CameraStartRunnable cameraListener = new CameraStartRunnable(3, fragment);
                Executor mainExecutor = ContextCompat.getMainExecutor(fragment.requireActivity());
                fragment.cameraProvider.addListener(cameraListener, mainExecutor);
                ((TextView) fragment.binding.textError).setVisibility(View.GONE);
                break; }
            case 9: { androidx.lifecycle.MutableLiveData candidate = MultiImportFragment.remainingCount;
                ((MultiImportFragment) target).pickImage();
                break; }
            case 10: { StatisticCouponReportFragment fragment = (StatisticCouponReportFragment) target;
                // Resolving the default preferences name and opening it with mode 0 (MODE_PRIVATE)
                // gives the same file as getDefaultSharedPreferences. A missing user UUID is read
                // as an empty string.
                String name = PreferenceManager.getDefaultSharedPreferencesName(fragment.requireActivity());
                SharedPreferences prefs = fragment.requireActivity().getSharedPreferences(name, 0);
                String userUuid = prefs.getString("de.galrimex.ecm.userUUID", "");
                ((Button) fragment.binding.pendingRequest).setEnabled(false);
                // The report thread gets both input texts as they stand at click time, together
                // with the user UUID.
                new Thread(new CallbackTask(fragment, ((AutoCompleteTextView) fragment.binding.imageReader).getText().toString(),
                        ((EditText) fragment.binding.extra).getText().toString(), userUuid, 2)).start();
                break; }
            case 11: { CouponListAdapter adapter = (CouponListAdapter) target;
                TypedDelegate listener = adapter.listener;
                listener.getClass();//check for null
                // XOR with true flips checked on every click. The selection fragment behind the
                // adapter's listener is then asked to redraw its own adapter.
                adapter.checked ^= true;
                CouponSelectionFragment selectionFragment = (CouponSelectionFragment) listener.target;
                selectionFragment.adapter.notifyChanged();
                break; }
            case 12: {
                ((DonateFragment) target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((DonateFragment) target).getString(R.string.donate_url))));
                break; }
            case 13: { OrdersFragment ordersFragment = (OrdersFragment) target;
                int firstOrder = 0;
                // Each order item goes to a CouponMatchConsumer together with the fragment and a
                // one-element int array set to 0. Because the array is mutable, the consumer can
                // change a value that outlives each call.
                ordersFragment.adapter.items.forEach(new CouponMatchConsumer(ordersFragment, 6, new int[]{ firstOrder }));
                int cardId = ordersFragment.cardId;
                String shopName = ordersFragment.shopName;
                int shopId = ordersFragment.shopId;
                // The navigation action takes the shop id before the shop name, unlike the order
                // in which the fields are read just above.
                ActionOrdersFragmentToCouponSelectionFragment navAction = new ActionOrdersFragmentToCouponSelectionFragment(cardId, shopId, shopName);
                androidx.navigation.Navigation.findNavController(ordersFragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(navAction);
                break; }
            case 14: {
                PrintFragment frag = (PrintFragment) target;
                // The progress dialog is made non-cancelable and stored on the fragment, since the
                // user cannot close it and it must be dismissed in code.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(frag.requireActivity(), 0);
                dialogBuilder.setTitle(R.string.print_progress_title);
                dialogBuilder.setMessage(R.string.print_progress_description);
                dialogBuilder.setCancelable(false);
                frag.printDialog = dialogBuilder.create();
                frag.printDialog.show();
                // The list's drawing cache is built on the UI thread before rendering moves to a
                // new thread. That thread gets the measured width, which is 0 until the list has
                // been measured, and a one-element height array starting at 0.
                frag.binding.couponList.setDrawingCacheEnabled(true);
                frag.binding.couponList.buildDrawingCache();
                View listView = frag.binding.couponList;
                int width = listView.getMeasuredWidth();
                int imageHeight = 0;
                PrintRenderTask task = new PrintRenderTask(frag, listView, width, new int[]{ imageHeight }, 0);
                new Thread(task).start();
                break;
            }
            case 15: { ImportUrlBrowserFragment fragment = (ImportUrlBrowserFragment) target;
                // The dialog layout is inflated with no parent, and its URL and coupon fields are
                // handed to the confirm listener together with the fragment.
                View importView = View.inflate(fragment.requireActivity(), R.layout.dialog_import_url, null);
                EditText urlView = importView.findViewById(R.id.edittext_url);
                EditText couponView = importView.findViewById(R.id.edittext_coupons);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.MaterialAlertDialog_App);
                dialogBuilder.setView(importView);
                dialogBuilder.setPositiveButton(R.string.import_ok, new UrlConfirmListener(fragment, urlView, couponView));
                dialogBuilder.setNegativeButton(R.string.cancel, new DismissClickListener(15));
                // Back and outside touches do not cancel this dialog, so only its OK and cancel
                // buttons close it.
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();
                break; }
            case 16: { OnboardingScreenFour screenFour = (OnboardingScreenFour) target;
                // The first-start flag is saved with apply(), which writes asynchronously.
                // MainActivity is then started and the onboarding activity finished, so back does
                // not return to onboarding.
                PreferenceManager.getDefaultSharedPreferences(screenFour.requireActivity()).edit().putBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", true).apply();
                screenFour.startActivity(new Intent(screenFour.requireActivity(), MainActivity.class));
                screenFour.requireActivity().finish();
                break; }
            case 17: { OnboardingScreenTwo screenTwo = (OnboardingScreenTwo) target;
                // The pager moves to page 2 only if all three checked permissions are granted.
                // Otherwise four are requested, including WRITE_EXTERNAL_STORAGE, which the check
                // does not test.
                if (ContextCompat.checkSelfPermission(screenTwo.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == 0 && ContextCompat.checkSelfPermission(screenTwo.requireActivity(), android.Manifest.permission.CAMERA) == 0 && ContextCompat.checkSelfPermission(screenTwo.requireActivity(), Manifest.permission.WRITE_SETTINGS) == 0) {
                    screenTwo.viewPager.setCurrentItem(2);
                } else {
                    screenTwo.requestMissingPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS});
                }
                break; }
            // Reached for any action outside 0 to 17. A null editShop means a new ShopInfo is
            // created and inserted; otherwise the existing editShop is updated in place.
            default: { ShopsAddFragment fragment = (ShopsAddFragment) target;
                if (fragment.editShop == null) {
                    // A null, empty or blank name only shows an error: nothing is saved and there is no
                    // navigation.
                    if (((TextInputEditText) fragment.binding.shopNameInput).getText() != null && !((TextInputEditText) fragment.binding.shopNameInput).getText().toString().trim().isEmpty()) {
                        text = ((TextInputEditText) fragment.binding.shopNameInput).getText().toString().trim();
                        ShopInfo shop = new ShopInfo();
                        shop.name = text;
                        shop.selected = ((MaterialCheckBox) fragment.binding.shopCheckBox).isChecked();
                        // The extra label and code are kept only for one specific shop name,
                        // matched ignoring case. An empty field there is stored as "", and for
                        // every other shop both values are forced to "".
                        if (text.equalsIgnoreCase("rewe")) {
                            boolean infoEmpty = TextUtils.isEmpty(((TextInputEditText) fragment.binding.extraInfoInput).getText());
                            boolean codeEmpty = TextUtils.isEmpty(((TextInputEditText) fragment.binding.extraCodeInput).getText());
                            shop.label = infoEmpty ? "" : ((TextInputEditText) fragment.binding.extraInfoInput).getText().toString().trim();
                            String code = codeEmpty ? "" : ((TextInputEditText) fragment.binding.extraCodeInput).getText().toString().trim();
                            shop.code = code;
                        } else {
                            shop.label = "";
                            shop.code = "";
                        }
                        // insertShop returns the new id directly, and every card relation needs
                        // that id, so relations are queued only after the insert has returned.
                        int shopId = fragment.viewModel.shopRepository.insertShop(shop);
                        // Only cards marked selected in the adapter's current list get a relation.
                        // Each relation is written by its own task on the database executor.
                        for (SelectableItem item : (List<SelectableItem>) fragment.cardAdapter.getCurrentList()) {
                            if (item.selected) {
                                CardShopRelation relation = new CardShopRelation();
                                relation.cardId = item.cardId;
                                relation.shopId = shopId;
                                TypedDelegate relationsDelegate = fragment.viewModel.shopCardRepository;
                                relationsDelegate.getClass();
                                ECMDatabase.databaseExecutor.execute(new CouponDbTask(relationsDelegate, 24, relation));
                            }
                        }
                        // After a successful add, the click navigates back to the shops list.
                        androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.action_to_shops_list_from_add_shop, new Bundle(), null);
                    } else {
                        ((TextInputLayout) fragment.binding.shopNameLayout).setError(fragment.getString(R.string.shops_name_missing));
                    }
                } else if (((TextInputEditText) fragment.binding.shopNameInput).getText() != null && !((TextInputEditText) fragment.binding.shopNameInput).getText().toString().isEmpty()) {
                    fragment.editShop.name = ((TextInputEditText) fragment.binding.shopNameInput).getText().toString().trim();
                    fragment.editShop.selected = ((MaterialCheckBox) fragment.binding.shopCheckBox).isChecked();
                    if (fragment.editShop.name.equalsIgnoreCase("rewe")) {
                        boolean infoEmpty = TextUtils.isEmpty(((TextInputEditText) fragment.binding.extraInfoInput).getText());
                        boolean codeEmpty = TextUtils.isEmpty(((TextInputEditText) fragment.binding.extraCodeInput).getText());
                        fragment.editShop.label = infoEmpty ? "" : ((TextInputEditText) fragment.binding.extraInfoInput).getText().toString().trim();
                        fragment.editShop.code = codeEmpty ? "" : ((TextInputEditText) fragment.binding.extraCodeInput).getText().toString().trim();
                    } else {
                        fragment.editShop.label = "";
                        fragment.editShop.code = "";
                    }
                    MainViewModel viewModel = fragment.viewModel;
                    ShopInfo info = fragment.editShop;
                    MultiHolder holder = viewModel.shopRepository;
                    // getClass() only forces a NullPointerException when the repository is null,
                    // before the update is queued.
                    holder.getClass();
                    ECMDatabase.databaseExecutor.execute(new CouponDbTask(holder, 25, info));
                    // Navigation to the shops list follows immediately after the update is queued.
                    androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.action_to_shops_list_from_add_shop, new Bundle(), null);
                } else {
                    ((TextInputLayout) fragment.binding.shopNameLayout).setError(fragment.getString(R.string.shops_name_missing));
                }
            }
        }
    }
}
