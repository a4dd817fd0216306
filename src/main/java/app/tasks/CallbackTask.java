/*
 * A background task that builds a JSON report from the StatisticCouponReportFragment's coupon
 * fields plus the chosen group, text and user UUID. It posts the report with NetworkClient.post.
 * Whatever the outcome, it then queues ReportDialogRunnable on the UI thread with a mode
 * describing that outcome.
 */
package app.tasks;

import android.util.Log;

import app.coupon.ui.ReportDialogRunnable;
import app.ecm.NetworkClient;

import de.galrimex.ecm.ui.coupons.StatisticCouponReportFragment;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Sends a coupon report (kind 2, from the report screen) to the community server, then shows the
 * report's dialog, whose button leads on to the result screen.
 */
public final class CallbackTask implements Runnable {
    public static final String REPORT_URL = NetworkClient.BACKEND + "/api/coupon-reports/insertReport?apiKey=YOUR_API_KEY";

    public final int kind;
    public final StatisticCouponReportFragment fragment;
    public final String reportGroup;
    public final String reportText;
    public final String uuid;

    public CallbackTask(StatisticCouponReportFragment fragment, String reportGroup, String reportText, String uuid, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.reportGroup = reportGroup;
        this.reportText = reportText;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        // The thanks dialog (ReportDialogRunnable) follows every outcome, as the send button stays
        // disabled: mode 0 when the server took the report (a 2xx status, the success of
        // FragmentRegistry.processResponse; NetworkClient.post throws on another), 1 when it answered another
        // status, 2 when no answer came.
        int mode;
        try {
            JSONObject request = new JSONObject();
            // The fragment's coupon fields are read on this worker thread, so they must already be
            // set when the task starts.
            request.put("coupon_ean", fragment.couponCode);
            request.put("coupon_shop", fragment.couponShop);
            request.put("coupon_source", fragment.couponSource);
            request.put("coupon_group", fragment.couponGroup);
            request.put("coupon_endDate", fragment.couponEnddate);
            request.put("report_group", reportGroup);
            request.put("report_text", reportText);
            request.put("user_uuid", uuid);
            request.put("user_system", "Android");
            NetworkClient.post(REPORT_URL, request.toString());
            mode = 0;
        } catch (ConnectException | SocketTimeoutException e) {
            // ConnectException and SocketTimeoutException are subclasses of IOException. Java
            // rejects a subclass catch placed after its superclass catch, so this catch must come
            // first. Otherwise an unreachable server could never reach mode 2.
            Log.e("ECM TAG", "report not sent: " + e.getLocalizedMessage());
            mode = 2;
        } catch (IOException e) {
            Log.e("ECM TAG", "report refused: " + e.getLocalizedMessage());
            mode = 1;
        } catch (Exception e) {
            // Anything else, such as a JSONException from put, counts as no answer (mode 2).
            Log.e("ECM TAG", "report not sent: " + e.getLocalizedMessage());
            mode = 2;
        }
        // requireActivity throws if the fragment was detached while the request ran; no dialog is
        // queued then.
        fragment.requireActivity().runOnUiThread(new ReportDialogRunnable(fragment, mode));
    }
}
