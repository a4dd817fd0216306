/*
 * Runs one of two import paths that share a counters array, a status TextView and a dialog. In
 * mode 0, it requests a list from a URL built from the importer's list name through OkHttp and
 * passes the HTTP result to a FragmentRegistry that carries the importer, counters, view and
 * dialog. In any other mode, it reads the importer's source file as UTF-8 lines and sends each
 * line to the importer's update, delete or insert method. It tallies the results into counters,
 * posts a progress update per line, and then posts a completion task with code 10.
 */
package app.coupon.imports;

import okhttp3.Call;
import app.coupon.CouponRepository;
import app.coupon.FragmentRegistry;
import app.coupon.SharedRequestHolder;
import okhttp3.OkHttpClient;
import app.tasks.DispatchTask;
import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import app.ecm.NetworkClient;
import app.http.HttpBody;
import app.http.HttpResult;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class ImportTask implements Runnable {
    /**
     * 0 selects the network download. Any other value selects the file import.
     */
    public final int mode;
    public final CouponImporter importer;
    public final int[] counters;
    public final TextView statusView;
    public final Dialog dialog;

    public ImportTask(CouponImporter importer, int[] counters, TextView statusView, Dialog dialog, int mode) {
        this.mode = mode;
        this.importer = importer;
        this.counters = counters;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                int[] counters = this.counters;
                TextView statusView = this.statusView;
                Dialog dialog = this.dialog;
                CouponImporter importer = this.importer;
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(NetworkClient.url(importer.listName));
                    Request request = requestBuilder.build();
                    Call listCall = client.newCall(request);
                    FragmentRegistry responseHandler = new FragmentRegistry();
                    responseHandler.handler = importer;
                    responseHandler.items = counters;
                    responseHandler.activeFragments = statusView;
                    responseHandler.savedStates = dialog;
                    // In mode 0 no completion is posted here. The counters, view and dialog go
                    // to the response handler.
                    listCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure, only finish is called on the handler. The
                            // counters are not changed here.
                            responseHandler.finish();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A missing body gives null text, which becomes an HttpResult with a
                            // null body next to the status code.
                            String text = response.body() == null ? null : response.body().string();
                            responseHandler.processResponse(new HttpResult(response.code(), text == null ? null : new HttpBody(text)));
                        }
                    });
                } catch (Exception ex) {
                    // Only failures while building or enqueuing the request reach here, and they
                    // set counters[0] to -1. enqueue returns at once, so errors during the call
                    // itself go to the callback instead.
                    ex.printStackTrace();
                    counters[0] = -1;
                }
                break;

            default:
                counters = this.counters;
                statusView = this.statusView;
                importer = this.importer;
                // The importer's activity supplies both the content resolver for the file and the
                // UI thread for the updates.
                final FragmentActivity host = importer.activity;
                // The file and its readers close when the import ends, whether it finishes or fails.
                try (InputStream is = host.getContentResolver().openInputStream(importer.sourceUri);
                     BufferedInputStream bis = new BufferedInputStream(is);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(bis, StandardCharsets.UTF_8))) {
                    String line;
                    int result;
                    // The loop ends at end of file. A file with no lines posts only the completion
                    // task.
                    while ((line = reader.readLine()) != null) {
                        // counters[0] counts every line read. counters[1] to [3] count results 1
                        // to 3, counters[4] the deleted coupons (result 4).
                        counters[0] = counters[0] + 1;
                        // {CHG} is tested first, so a line holding both markers is treated as an
                        // update. A marker counts only if it appears after the first character: a
                        // line that starts with "{DEL}" is inserted.
                        if (line.indexOf("{CHG}") > 0) {
                            result = importer.updateCoupon(line);
                        } else if (line.indexOf("{DEL}") > 0) {
                            result = importer.deleteCoupon(line);
                        } else {
                            result = importer.insertCoupon(line);
                        }
                        // Results outside 1 to 4 are counted only in counters[0].
                        if (result == 1) {
                            counters[1] = counters[1] + 1;
                        } else if (result == 2) {
                            counters[2] = counters[2] + 1;
                        } else if (result == 3) {
                            counters[3] = counters[3] + 1;
                        } else if (result == 4) {
                            counters[4] = counters[4] + 1;
                        }
                        // The count is copied now, so the UI runnable shows the number for this
                        // line even if the loop has moved on by the time it runs.
                        int number = counters[0];
                        host.runOnUiThread(
                                new CountTextUpdater(statusView, number,0)
                        );
                    }
                } catch (IOException e) {
                    // A read or open error replaces the line count with -1. The completion task
                    // below is still posted with that value.
                    e.printStackTrace();
                    counters[0] = -1;
                }
                final CouponImporter couponImporter = importer;
                // Posts the completion step with code 10 once the loop ends or fails, passing the
                // dialog and counters.
                host.runOnUiThread(
                        new DispatchTask(couponImporter, this.dialog, counters, 10)
                );
                break;
        }
    }
}
