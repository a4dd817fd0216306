package app.tasks;

import android.util.Log;
import android.view.View;

import app.ecm.NetworkClient;

import de.galrimex.ecm.ui.coupons.StatisticCouponReportFragment;

import org.json.JSONObject;

/**
 * Sends a coupon report (kind 2, from the report screen) to the community server. On an answer
 * the result screen is shown; on a failure the send button is enabled again.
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
        String answer = "";
        try {
            JSONObject request = new JSONObject();
            request.put("coupon_ean", fragment.couponCode);
            request.put("coupon_shop", fragment.couponShop);
            request.put("coupon_source", fragment.couponSource);
            request.put("coupon_group", fragment.couponGroup);
            request.put("coupon_endDate", fragment.couponEnddate);
            request.put("report_group", reportGroup);
            request.put("report_text", reportText);
            request.put("user_uuid", uuid);
            request.put("user_system", "Android");
            answer = NetworkClient.post(REPORT_URL, request.toString());
        } catch (Exception e) {
            Log.e("ECM TAG", "report not sent: " + e.getLocalizedMessage());
        }
        final boolean sent = !answer.isEmpty();
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sent) {
                    fragment.navigateToResults();
                } else {
                    // The report screen's send button (2131296439).
                    View button = fragment.requireView().findViewById(2131296439);
                    button.setEnabled(true);
                }
            }
        });
    }
}
