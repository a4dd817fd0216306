/*
 * Packs unrelated one-shot tasks into one Runnable. The constructor stores a kind, a target and a
 * payload, and run casts both to the types that kind expects before acting on them. Kinds 0 to 3
 * change views or show toasts. Kinds 4 to 12 act on camera session, observer, capture and surface
 * objects. Kind 13 fetches rating counts and writes them into coupons through MainViewModel, and
 * every other kind finishes a scheduler job. A target or payload of the wrong type for its kind
 * fails with ClassCastException when run.
 */
package app.coupon2;

import androidx.camera.camera2.internal.h_2;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import app.coupon.RelationDao;
import app.coupon.imports.CouponImporter;
import app.ecm.BackgroundExecutors;
import app.ecm.FutureFactory;
import app.ecm.NetworkClient;

import androidx.core.content.ContextCompat;
import core.CameraUseCaseState;
import core.ObserverEntry;
import core.ObserverHandle;
import futures.FutureUtil;
import listeners.ListenerEntry;
import registry.SessionRegistry;
import session.CameraSession;
import session.CaptureResultFilter;
import session.CaptureResultPredicate;
import session.SessionTimeTask;

import android.app.job.JobParameters;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.view.Surface;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.HomeFragment;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// Runs one of several tasks on target with payload, chosen by kind.
public final class DispatchRunnable implements Runnable {
    /**
     * Values above 13 and negative values both fall to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.payload;
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;
                // Posted to the UI thread by CommunityUpdateRunnable, whose rotation animation
                // arrives as the payload and is started here on the button.
                homeFragment.binding.actionButton.startAnimation((Animation) argument);
                homeFragment.binding.actionButton.setBackgroundColor(Color.parseColor("#a8383d"));
                homeFragment.binding.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
                homeFragment.binding.actionButton.setIconTint(ContextCompat.getColorStateList(homeFragment.requireActivity(), R.color.ecm_accent));
                break;

            case 1:
                // Only element 0 of the int array is shown, so {12} sets the text to "12". An
                // empty array throws ArrayIndexOutOfBoundsException.
                String counterText = String.valueOf(((int[]) argument)[0]);
                ((TextView) target).setText(counterText);
                break;

            case 2:
                // The payload is the message text, and the importer's activity serves as the toast
                // context.
                Toast.makeText(((CouponImporter) target).activity, (String) argument, Toast.LENGTH_LONG).show();
                break;

            case 3:
                Toast.makeText(((ImportUrlBrowserFragment) target).requireActivity(), (String) argument, Toast.LENGTH_LONG).show();
                break;

            case 4:
                CameraSession cameraSession = (CameraSession) target;
                SessionRegistry registry = cameraSession.registry;
                HashSet<ObserverHandle> observers = (HashSet<ObserverHandle>) registry.observers;
                ObserverHandle observerHandle = (ObserverHandle) argument;
                // The handle is removed from both the observer set and the map, so neither keeps a
                // reference to it.
                observers.remove(observerHandle);
                ((ArrayMap) registry.map).remove(observerHandle);
                break;

            case 5:
                // The timestamp is read when this runs, not when the runnable is made.
                SessionTimeTask sessionTimeTask = new SessionTimeTask((CameraSession) target, ((CameraSession) target).getTimestamp());
                FutureUtil.propagate(true, FutureFactory.create(sessionTimeTask), (Completer) argument, BackgroundExecutors.getExecutor());
                break;

            case 6:
                ObserverEntry observerEntry = (ObserverEntry) argument;
                ((ObserverHandle) target).attach(observerEntry);
                break;

            case 7:
                ListenerEntry listenerEntry = (ListenerEntry) argument;
                ((ObserverHandle) target).detach(listenerEntry);
                break;

            case 8:
                // Drops every predicate that matches the capture result.
                CaptureResultFilter captureResultFilter = (CaptureResultFilter) target;
                // Matches are gathered first and removed after the loop. Removing from the HashSet
                // while its iterator is in use would make the next call to next throw
                // ConcurrentModificationException.
                HashSet<CaptureResultPredicate> matchedPredicates = new HashSet<CaptureResultPredicate>();
                HashSet<CaptureResultPredicate> predicates = (HashSet<CaptureResultPredicate>) captureResultFilter.observers;
                Iterator<CaptureResultPredicate> iterator = predicates.iterator();
                while (iterator.hasNext()) {
                    CaptureResultPredicate predicate = iterator.next();
                    if (predicate.matches((TotalCaptureResult) argument)) {
                        matchedPredicates.add(predicate);
                    }
                }
                if (!matchedPredicates.isEmpty()) {
                    predicates.removeAll(matchedPredicates);
                }
                break;

            case 9:
                h_2 camera2Impl = (h_2) target;
                RelationDao relationDao = camera2Impl.d0;
                Completer completer = (Completer) argument;
                // With no d0, the completer gets FALSE at once. Otherwise it gets the value M.T
                // returns for the name t gives.
                if (relationDao == null) {
                    completer.set(Boolean.FALSE);
                } else {
                    String relationName = h_2.t(relationDao);
                    completer.set(camera2Impl.M.T(relationName));
                }
                break;

            case 10:
                Surface surface = (Surface) target;
                // Both are released, the Surface first.
                surface.release();
                ((SurfaceTexture) argument).release();
                break;

            case 11:
                ArrayList results = (ArrayList) argument;
                h_2 camera2 = (h_2) target;
                // S is read before F runs, so the session closed in finally is the one held at the
                // start. The finally block closes it even when F throws.
                CameraSession cameraSession1 = camera2.S;
                try {
                    camera2.F(results);
                } finally {
                    cameraSession1.close();
                }
                break;

            case 12:
                h_2 camera2CameraImpl = (h_2) target;
                String useCaseId = (String) argument;
                camera2CameraImpl.q("Use case " + useCaseId + " INACTIVE", (Exception) null);
                LinkedHashMap<String, CameraUseCaseState> useCases = (LinkedHashMap<String, CameraUseCaseState>) camera2CameraImpl.M.O;
                // A use case leaves the map only when it is neither attached nor active. An active
                // one stays with attached set to false, an unknown id leaves the map unchanged,
                // and I() is called in all three cases.
                if (useCases.containsKey(useCaseId)) {
                    CameraUseCaseState state = useCases.get(useCaseId);
                    state.attached = false;
                    if (!state.active) {
                        useCases.remove(useCaseId);
                    }
                }
                camera2CameraImpl.I();
                break;

            case 13:
                // Loads the user's coupon ratings and stores them on the matching coupons.
                MainViewModel mainViewModel = (MainViewModel) argument;
                String uuid = (String) target;

                try {
                    String ratingsUrl = "https://ratings.example/api/coupon-ratings/findAllUser?apiKey=YOUR_API_KEY&user_uuid=";
                    // The uuid completes the query string as its last parameter.
                    ratingsUrl += uuid;
                    String jsonString = NetworkClient.fetch(ratingsUrl);

                    // A null or empty response skips the update and changes no coupon.
                    if (jsonString != null && jsonString.length() > 0) {
                        // A response that is not a JSON array makes this cast throw. That failure,
                        // and a missing field making getString or getInt throw JSONException, jump
                        // to the catch, so entries after a bad one are not applied.
                        JSONArray jsonArray = (JSONArray) new JSONTokener(jsonString).nextValue();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject couponEntry = jsonArray.getJSONObject(i);
                            String couponName = couponEntry.getString("coupon");
                            int positive = couponEntry.getInt("positive");
                            int negative = couponEntry.getInt("negative");

                            // Entries with an empty name, or with no coupon of that name, are
                            // skipped. For a match, both counts are overwritten and the coupon is
                            // saved: {coupon: A, positive: 3, negative: 1} stores 3 and 1 on
                            // coupon A.
                            if (couponName.length() > 0) {
                                Coupon coupon = mainViewModel.findCouponByName(couponName);
                                if (coupon != null) {
                                    coupon.ratingPositive = positive;
                                    coupon.ratingNegative = negative;
                                    mainViewModel.updateCoupon(coupon);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false tells the scheduler not to reschedule this job.
                service.jobFinished(params, false);
                break;
        }
    }
}
