/*
 * Receives activity results for the import/export screen: kind 0 handles a picked import file, and
 * any other kind handles a created export document. Each path runs only when the result is
 * RESULT_OK and carries data. It then shows a non-cancelable progress dialog and does the work on
 * a new Thread. The import path builds a CouponImporter from the file Uri and the create-store
 * checkbox and hands it with a shared counter array to ImportTask. The export path hands a
 * BillingLogger, a StringBuilder and a one-slot counter to CouponExporter.
 */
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

public final class ImportResultHandler implements ActivityResultCallback {

    public final ImportExportFragment fragment;
    public final int kind;

    public ImportResultHandler(ImportExportFragment importExportFragment, int resultKind) {
        kind=resultKind;
        fragment=importExportFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Both branches cast result to ActivityResult, so this callback must be registered for a
        // contract that delivers ActivityResult.
        switch(kind) {
            case 0:
                Intent intent;
                if(((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    if((intent=((ActivityResult) result).getData()) != null) {

                        // The checkbox is read once here, and createMissingStore is final, so
                        // changing the checkbox during the import does not affect this importer.
                        CouponImporter importer=new CouponImporter(
                                (AppCompatActivity) fragment.requireActivity(),
                                intent.getData(),
                                fragment.viewModel,
                        ((CheckBox) fragment.binding.createStoreCheck).isChecked()
                        );

                        View view=View.inflate(fragment.requireActivity(),R.layout.dialog_statusprogress, null);
                        TextView status=view.findViewById(R.id.status);
                        MaterialAlertDialogBuilder dialogBuilder=new MaterialAlertDialogBuilder(fragment.requireActivity(), 0);
                        dialogBuilder.setTitle(R.string.importieren);
                        dialogBuilder.setView(view);
                        dialogBuilder.setCancelable(false);
                        final AlertDialog dialog=dialogBuilder.create();

                        // The status view starts at "0" and goes to ImportTask together with the
                        // dialog. Of the five counters, showSummaryDialog prints indices 1 to 4.
                        status.setText("0");
                        dialog.show();

                        // Zähler: neu, bearbeitet, gelöscht, fehlerhaft
                        int[] counters={0, 0, 0, 0, 0};


                        // Imports run off the UI thread. The counter array is shared with the task
                        // as lines read, new, edited or skipped, faulty, deleted (showSummaryDialog).
                        new Thread (new ImportTask(importer, counters, status, dialog, 1)) .start();


                    }
                }
                break;

            default:
                if(((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    if((intent=((ActivityResult) result).getData()) != null) {

                        BillingLogger exportJob=new BillingLogger(
                                fragment.requireActivity(),
                                intent.getData(),
                                fragment.viewModel,
                                25,
                                 false
                        );

                        View view=View.inflate(fragment.requireActivity(), R.layout.dialog_exportprogress,null);
                        MaterialAlertDialogBuilder dialogBuilder=new MaterialAlertDialogBuilder(fragment.requireActivity(), 0);
                        dialogBuilder.setTitle(R.string.export_title);
                        dialogBuilder.setView(view);
                        dialogBuilder.setCancelable(false);
                        AlertDialog dialog=dialogBuilder.create();

                        TextView status=view.findViewById(R.id.export_status);
                        status.setText("0");
                        // As on the import side, the dialog shows "0" before the worker starts;
                        // exportText and the single counter are created fresh for each export.
                        dialog.show();

                        int[] counters={0};
                        StringBuilder exportText=new StringBuilder();

                        new Thread(new CouponExporter(exportJob,exportText,counters,status,dialog)).start();


                    }
                }
                break;

        }
    }
}
