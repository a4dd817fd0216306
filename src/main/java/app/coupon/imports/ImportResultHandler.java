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

import androidx.activity.result.ActivityResultCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Receives activity results: kind 0 is a file picked for import, any other kind is an export
 * target.
 */
public final class ImportResultHandler implements ActivityResultCallback {

    public final ImportExportFragment impExp;
    public final int kind;

    public ImportResultHandler(ImportExportFragment ie, int l) {
        kind=l;
        impExp=ie;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch(kind) {
            case 0:
                Intent process;
                // A cancelled pick or missing data does nothing and opens no dialog.
                if(((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    if((process=((ActivityResult) result).getData()) != null) {

                        // The checkbox decides whether unknown shops are created or their coupons
                        // skipped.
                        CouponImporter ci=new CouponImporter(
                                (AppCompatActivity) impExp.requireActivity(),
                                process.getData(),
                                impExp.viewModel,
                        ((CheckBox) impExp.binding.createStoreCheck).isChecked()
                        );

                        View view=View.inflate(impExp.requireActivity(),R.layout.dialog_statusprogress, null);
                        TextView status=view.findViewById(R.id.status);
                        MaterialAlertDialogBuilder b=new MaterialAlertDialogBuilder(impExp.requireActivity(), 0);
                        b.setTitle(R.string.importieren);
                        b.setView(view);
                        b.setCancelable(false);
                        final AlertDialog adb=b.create();

                        // The progress text starts at 0 and is updated by the task.
                        status.setText("0");
                        adb.show();

                        // Zähler: neu, bearbeitet, gelöscht, fehlerhaft
                        int[] param={0, 0, 0, 0, 0};


                        // Imports run off the UI thread. The counter array is shared with the task
                        // as lines read, new, edited or skipped, faulty, deleted (showSummaryDialog).
                        new Thread (new ImportTask(ci, param, status, adb, 1)) .start();


                    }
                }
                break;

            default:
                if(((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    if((process=((ActivityResult) result).getData()) != null) {

                        BillingLogger ce=new BillingLogger(
                                impExp.requireActivity(),
                                process.getData(),
                                impExp.viewModel,
                                25,
                                 false
                        );

                        View view=View.inflate(impExp.requireActivity(), R.layout.dialog_exportprogress,null);
                        MaterialAlertDialogBuilder b=new MaterialAlertDialogBuilder(impExp.requireActivity(), 0);
                        b.setTitle(R.string.export_title);
                        b.setView(view);
                        b.setCancelable(false);
                        AlertDialog adb=b.create();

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
