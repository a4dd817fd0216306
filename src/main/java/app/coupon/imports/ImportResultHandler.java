package app.coupon.imports;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.imexport.ImportExportFragment;

import app.coupon.BillingLogger;

import e.a_2;

import h.d_2;

import h.g_2;

import o2.b_2;

/**
 * Receives activity results: kind 0 is a file picked for import, any other kind is an export
 * target.
 */
public final class ImportResultHandler implements a_2 {

    public final ImportExportFragment impExp;
    public final int kind;

    public ImportResultHandler(ImportExportFragment ie, int l) {
        kind=l;
        impExp=ie;
    }

    @Override
    public final void a(Object result) {
        switch(kind) {
            case 0:
                Intent process;
                // A cancelled pick or missing data does nothing and opens no dialog.
                if(((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    if((process=((ActivityResult) result).getData()) != null) {

                        // The checkbox decides whether unknown shops are created or their coupons
                        // skipped.
                        CouponImporter ci=new CouponImporter(
                                impExp.V(),
                                process.getData(),
                                impExp.viewModel,
                        ((CheckBox) impExp.binding.createStoreCheck).isChecked()
                        );

                        View view=View.inflate(impExp.V(),R.layout.dialog_statusprogress, null);
                        TextView status=view.findViewById(R.id.status);
                        b_2 b=new b_2(impExp.V(), 0);
                        b.i(R.string.importieren);
                        b.j(view);
                        ((d_2) b.N).l = false;
                        final g_2 adb=b.a();

                        // The progress text starts at 0 and is updated by the task.
                        status.setText("0");
                        adb.show();

                        // Zähler: neu, bearbeitet, gelöscht, fehlerhaft
                        int[] param={0, 0, 0, 0};


                        // Imports run off the UI thread. The counter array is shared with the task
                        // in the order new, edited, deleted, faulty, as in showSummaryDialog.
                        new Thread (new ImportTask(ci, param, status, adb, 1)) .start();


                    }
                }
                break;

            default:
                if(((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    if((process=((ActivityResult) result).getData()) != null) {

                        BillingLogger ce=new BillingLogger(
                                impExp.V(),
                                process.getData(),
                                impExp.viewModel,
                                25,
                                 false
                        );

                        View view=View.inflate(impExp.V(), R.layout.dialog_exportprogress,null);
                        b_2 b=new b_2(impExp.V(), 0);
                        b.i(R.string.export_title);
                        b.j(view);
                        ((d_2) b.N).l = false;
                        g_2 adb=b.a();

                        TextView status=view.findViewById(R.id.export_status);
                        status.setText("0");
                        adb.show();

                        // A single counter for the export progress.
                        int[] param={0};
                        StringBuilder s=new StringBuilder();

                        new Thread(new CouponExporter(ce,s,param,status,adb)).start();


                    }
                }
                break;

        }
    }
}
