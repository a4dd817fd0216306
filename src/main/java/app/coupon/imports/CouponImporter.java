/*
 * Parses semicolon-separated coupon lines of at least 11 columns and inserts, updates or deletes
 * the matching Coupon through MainViewModel, returning one status number per line. A constructor
 * taking either a URL or a file Uri sets up what stays fixed for the whole run: the date parser,
 * the midnight cutoff used for expiry and the code decoder. updateCoupon, insertCoupon and
 * deleteCoupon each split and check a line on their own, and updateCoupon passes codes that are
 * not yet stored on to insertCoupon. The return values 1 new, 2 edited or skipped, 3 faulty and 4
 * deleted match the indices that showSummaryDialog prints, and showImportResult posts a completion
 * message to the UI thread.
 */
package app.coupon.imports;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.MainViewModel;

import app.coupon.CouponWriteTask;

import app.coupon.ShopInfo;

import app.coupon2.DispatchRunnable;

import app.tasks.CouponDbTask;

import camera.quirks.SizeCodecHolder;

import app.executors.CameraStartRunnable;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.settings.DismissClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CouponImporter {

    public final AppCompatActivity activity;
    public final MainViewModel viewModel;
    /**
     * When true, a shop name that viewModel does not know is inserted as a new ShopInfo; when
     * false, such lines are skipped and return 2.
     */
    public final boolean createMissingStore;
    /**
     * A single parser is reused for columns 5 and 6 of every line, with the pattern
     * day.month.four-digit year in the default locale.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * This is the construction day with hour, minute and second zeroed, and it is the expiry
     * cutoff. It is never refreshed, so an import that runs past midnight keeps the earlier day.
     */
    public final Calendar today;
    public boolean isEcmListUrl = false;
    /**
     * Null after the URL constructor; the file constructor stores the picked Uri, or the community
     * URL when the pick equals the shopping-list string.
     */
    public final Uri sourceUri;
    /**
     * Empty after the file constructor; otherwise the URL, with the shopping-list URL replaced by
     * the community URL. Both import paths compare it with the community URL to fill a blank owner
     * column.
     */
    public final String listName;
    /**
     * Turns the encoded column 1 into the coupon code; a null or empty result makes the line
     * faulty.
     */
    public final SizeCodecHolder eanParser;

    /**
     * URL variant: url must be non-null because equals is called on it, and a url equal to the
     * shopping-list string is stored as the community URL, so both count as the community list.
     */
    public CouponImporter(AppCompatActivity activity, String url, MainViewModel viewModel, boolean createMissingStore)

        {
        this.activity=activity;
        this.viewModel=viewModel;
        this.createMissingStore=createMissingStore;

        dateFormat=new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        today=Calendar.getInstance();
        // Keeps year, month and day and zeroes hour, minute and second; milliseconds keep their
        // current value.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE),0,0,0);

        sourceUri=null;
        // Liste ab setzen
        if(url.equals(activity.getString(R.string.url_einkaufsliste)))
            this.listName=activity.getString(R.string.url_community);
        else
            this.listName=url;

        // ECM URL
        if(this.listName.startsWith("https://www.lists.example/Download/ECM_Coupon_List"))
            isEcmListUrl=true;
        this.eanParser=new SizeCodecHolder(3, (byte) 0);
    }

    /**
     * File variant: it uses the same date and decoder setup as the URL constructor, but the source
     * goes to sourceUri and listName stays empty.
     */
    public CouponImporter(AppCompatActivity activity, Uri fileUri, MainViewModel viewModel, boolean createMissingStore)
        {
        this.activity=activity;
        this.viewModel=viewModel;
        this.createMissingStore=createMissingStore;

        this.listName="";

        // Quelle
        if(fileUri.toString().equals(activity.getString(R.string.url_einkaufsliste)))
            sourceUri=Uri.parse(activity.getString(R.string.url_community));
        else
            sourceUri=fileUri;

        // ECM URL
        if(sourceUri.toString().startsWith("https://www.lists.example/Download/ECM_Coupon_List"))
            isEcmListUrl=true;

        this.dateFormat=new SimpleDateFormat("dd.MM.yyyy",Locale.getDefault());

        this.today=Calendar.getInstance();
        this.today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE),0,0,0);

        this.eanParser=new SizeCodecHolder(3, (byte) 0);
    }

    // Rückgabe: 1 = neu, 2 = bearbeitet oder übersprungen, 3 = fehlerhaft
    public final int updateCoupon(String line)
    {
        String[] lineElement;
        String notes;
        String shopName;
        String rabatt;
        String code;
        String typ;
        int typint;
        double wert;
        double faktor;
        boolean community;
        int shop;
        boolean manual;
        String owner;
        Calendar fromDate;
        Calendar toDate;
        Coupon coupon;
        // Columns after splitting on ';' are: 0 price, 1 encoded code, 2 note, 3 type word, 4
        // factor, 5 start date, 6 end date, 7 title, 8 shop name, 9 manual flag, 10 owner.
        lineElement=line.split(";", -1);

        Log.v("ECm TAG Change", line);

        // The limit -1 keeps trailing empty fields, so a line whose last column is empty still
        // has 11 elements.
        if(lineElement.length < 11 || lineElement[8].equals("Partner")) {
            Log.v("ECM IMPORT ERROR:", "ZEILENLÄNGE FALSCH - " + line);

            // Coupon mit ungültiger Zeile überspringen
            return 2;
        }

        // Code
        lineElement[1]=lineElement[1].trim();

        // ECM Barcode überprüfen
        code=this.eanParser.decryptBase64ToString(lineElement[1]);


        // Only the code is checked before the existence lookup; the other columns are parsed
        // later, once the update branch is chosen.
        if(code==null || code.length() == 0) {
            // Dekodieren fehlgeschlagen
            Log.v("ECM IMPORT ERROR:", "EANCODE FEHLERHAFT");
            // Coupon fehlerhaft
            return 3;
        }

        // The prefix rule applies only to codes of exactly 13 characters, so a 12-character code
        // starting with 204 passes.
        if(code.length() == 13 && (code.startsWith("204") || code.startsWith("304") || code.startsWith("995"))) {
            // Codes mit Präfix 204, 304 oder 995 werden abgewiesen
            return 3;
        }

        // An unknown code goes to insertCoupon with the raw line, which splits, checks and decodes
        // it again and may return 1; its result is returned unchanged.
        if(viewModel.couponExists(code)) {

            // Eintrag vorhand
            coupon=viewModel.getCoupon(code);

        } else {

            Log.v("ECM Change", "exist");

            return insertCoupon(line);
        }

        shopName=lineElement[8];

        try {
            // Column 4 must parse as a double such as "1.5"; a comma decimal like "1,5" throws,
            // and the line counts as faulty (3).
            faktor=Double.parseDouble(lineElement[4]);
        } catch(NumberFormatException e) {
            Log.v("ECM IMPORT ERROR:", "FACTOR FALSCH - " + line);


            // Coupon fehlerhaft
            return 3;
        }

        typ=lineElement[3];

        // Matching is exact and case-sensitive; any other word, including an empty column, gives
        // type 0.
        typint= switch (typ) {
            case "Fach" -> 1;
            case "Prozent", "%" -> 4;
            case "Euro", "Money" -> 3;
            case "Punkte", "Extra" -> 2;
            default -> 0;
        };

        // The title is trimmed and every double and single quote is removed, so a quoted title is
        // stored without its quotes.
        rabatt=lineElement[7].trim().replace("\"","").replace("'", "");

        wert=0.0;

        if(lineElement[0].length() > 0) {
            // Preis übernehmen
            try {
                // Euro signs are stripped before parsing: "2.50 €" gives 2.5, while "2,50" fails
                // and leaves wert at 0.0 without rejecting the line.
                wert=Double.parseDouble(lineElement[0].replace("€","").trim());
            } catch(NumberFormatException e) {
                Log.e("ECM IMPORTER", e.getLocalizedMessage());
            }
        }

        // fromDate is the coupon's own Calendar, so setTime below changes the stored start date in
        // place, and an empty column 5 keeps the old start. toDate starts as the current moment,
        // so an empty column 6 replaces the end date with the import time.
        fromDate=coupon.startDate;
        toDate=Calendar.getInstance();


//        FROM DATE **********************
        if(lineElement[5].length() > 0) {
            try {
                // replace turns every ".00" into ".20", so a four-digit year that begins with 00
                // is read as one that begins with 20. A parse failure is only logged, and the
                // previous value stays.
                Date date = dateFormat.parse(lineElement[5].replace(".00",".20"));
                if (date != null) {
                    fromDate.setTime(date);
                    fromDate.set(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DATE),0,0,0);
                }
            } catch(ParseException e) {
                Log.e("ECM IMPORTER", e.getLocalizedMessage());
            }
        }

//        TO DATE **********************
        if(lineElement[6].length() > 0) {
            try {
                Date date = dateFormat.parse(lineElement[6].replace(".00",".20"));
                if (date != null) {
                    toDate.setTime(date);
                    // The end becomes 23:59:59 of the given day, so a coupon that ends on the
                    // import day is still later than today.
                    toDate.set(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DATE),23,59,59);
                }

                // With today at midnight, an end date of yesterday at 23:59:59 is earlier and
                // returns 2, while an end date of today passes.
                if(today.compareTo(toDate) >= 0) {
                    // Coupon ist abgelaufen und wird nicht importiert => nicht mitzählen
                    return 2;
                }

            } catch(ParseException e) {
                Log.e("ECM IMPORTER", e.getLocalizedMessage());
            }
        }

        // ECM - Store
        if(!shopName.equals("ECM")) {
            // Shop ermitteln oder erstellen, wenn nicht vorhanden

            shop=viewModel.getShopIdByName(shopName.trim());

            // A 0 from getShopIdByName means no shop has that trimmed name; the id returned by
            // shopRepository.insert is used instead. The "ECM" test above runs on the untrimmed
            // name, so " ECM" is looked up as a shop.
            if(shop == 0) {

                // Kein StoreEintrag vorhanden aber Importoption ausgewählt
                if(createMissingStore) {

                    ShopInfo newShop=new ShopInfo();
                    newShop.name=shopName.trim();

                    shop=viewModel.shopRepository.insert(newShop);

                } else {

                    // Coupon wird geskippt
                    return 2;
                }

            }
        } else {
            // ignoriere Shop Parameter
            shop=-1;
        }

        // Vorhandene Notiz
        if(lineElement[2].length() > 0) {
            notes=lineElement[2].trim();
        } else {
            notes="";
        }

        // Manuell/Auto
        manual=lineElement[9].equals("1");

        // Owner
        // Liste angegeben
        if(lineElement[10].length() > 0)
            owner=lineElement[10];
        else {
            // Versuchen via der listenherkunft zu erraten.
            community=listName != null && listName.equals(activity.getString(R.string.url_community));
            // A non-empty column 10 wins; otherwise only a listName equal to the community URL
            // gives the community owner, and every other source gets an empty owner.
            if(community)
                owner="ECM Community Liste";
            else
                // Eigene oder von extern gespeicherte Liste ohne ECM Herkunft
                owner="";
        }

        // Update Coupon
        coupon.eanCodeType=notes;
        // Every parsed column overwrites the stored coupon, so an empty price, note or owner
        // column clears the old value; eanCode itself is left as it is.
        coupon.overMoney=wert;
        coupon.startDate=fromDate;
        coupon.endDate=toDate;
        coupon.shopId=shop;
        coupon.title=rabatt;
        coupon.factorType=typint;
        coupon.factorValue=faktor;
        coupon.isReusable=manual;
        coupon.couponSource=owner;

//                NORMALER COUPON
        try {

            // Unlike insertCoupon, this update is a direct viewModel call, so any exception it
            // throws is caught below and counted as faulty (3).
            viewModel.updateCoupon(coupon);

            Log.v("ECM Change", "updated");

            // DEBUG
            final String message="ECM COUPON UPDATED: "+shopName+" - "+code;
            // runOnUiThread lets this run from a worker thread; the message is passed to
            // CameraStartRunnable.
            activity.runOnUiThread(new CameraStartRunnable(7, message));

        } catch (Exception e) {
            Log.e("ECM File Import",e.getLocalizedMessage());

            // Coupon ist fehlerhaft
            return 3;
        }

        // Coupon bearbeitet
        return 2;
    }


    /**
     * Same checks as updateCoupon. Missing codes and delete errors both return 2; only bad or
     * rejected codes return 3.
     * A deleted coupon returns 4.
     */
    public final int deleteCoupon(String line) {

        // Only the column count, column 8 and column 1 matter here; price, dates and shop are
        // never parsed, so an expired line or one with an unknown shop can still delete.
        String[] lineElement;
        String code;
        Coupon coupon;
        lineElement=line.split(";", -1);

        if(lineElement.length < 11 || lineElement[8].equals("Partner")) {
            Log.v("ECM IMPORT ERROR:", "ZEILENLÄNGE FALSCH - " + line);

            // Coupon mit ungültiger Zeile überspringen
            return 2;
        }

        // Code
        lineElement[1]=lineElement[1].trim();

        // ECM Barcode überprüfen
        code=this.eanParser.decryptBase64ToString(lineElement[1]);


        if(code==null || code.length() == 0) {
            // Dekodieren fehlgeschlagen
            Log.v("ECM IMPORT ERROR:", "EANCODE FEHLERHAFT");
            // Coupon ungültig
            return 3;
        }

        if(code.length() == 13 && (code.startsWith("204") || code.startsWith("304") || code.startsWith("995"))) {
            // Codes mit Präfix 204, 304 oder 995 werden abgewiesen
            return 3;
        }

        if(!viewModel.couponExists(code)) {

            // Eintrag nicht vorhanden
            // Skippe
            return 2;

        }

        try {

            // Löschen
            coupon=viewModel.getCoupon(code);
            // The shop links for the code are removed first, then a CouponDbTask for the same code
            // goes to ECMDatabase.databaseExecutor; 4 is returned once both calls come back
            // without an exception.
            viewModel.shopCouponRepository.deleteByCode(coupon.eanCode);
            ECMDatabase.databaseExecutor.execute(new CouponDbTask(viewModel.couponRepository, 23, coupon.eanCode));

            // DEBUG
            Log.v("ECM COUPON DELETED: ", coupon.eanCode);
            return 4;

        } catch (Exception e) {

            // Any exception from the lookup or from either call is logged and counted as skipped
            // (2), not faulty.
            Log.v("ECM DELETE ERROR:", e.getLocalizedMessage());
        }

        return 2;
    }

    /**
     * Unlike updateCoupon, this rejects empty shop or code columns and parses the factor and dates
     * before decoding the code. So an expired line returns 2, and a bad factor returns 3, even
     * when the code would not decode.
     */
    public final int insertCoupon(String line) {
        String[] lineElement;
        String notes;
        String shopName;
        String rabatt;
        String code;
        String typ;
        int typint;
        double wert;
        double faktor;
        int shop;
        boolean manual;
        String owner;
        Calendar fromDate;
        Calendar toDate;
        Coupon coupon;
        lineElement=line.split(";", -1);

        if(lineElement.length<11 || lineElement[8].equals("Partner")) {
            Log.v("ECM IMPORT ERROR:", "ZEILENLÄNGE FALSCH - " + line);


            // Zeile überspringen
            return 2;
        }

        if(lineElement[8].length()==0 || lineElement[1].length()==0) {
            // Ohne Shop oder Code überspringen
            return 2;
        }

        shopName=lineElement[8];

        try {
            faktor=Double.parseDouble(lineElement[4]);
        } catch(NumberFormatException e) {
            Log.v("ECM IMPORT ERROR:", "FACTOR FALSCH - " + line);


            // Coupon fehlerhaft
            return 3;
        }


        // Coupon typ
        typ=lineElement[3];

        typint=switch (typ) {
            case "Fach" -> 1;
            case "Prozent", "%" -> 4;
            case "Euro", "Money" -> 3;
            case "Punkte", "Extra" -> 2;
            default -> 0;
        };


        rabatt=lineElement[7].trim().replace("\"","").replace("'","");

        wert=0.0;

        if(lineElement[0].length()>0) {
            // Preis übernehmen
            try {
                wert=Double.parseDouble(lineElement[0].replace("€","").trim());
            } catch(NumberFormatException e) {
                Log.e("ECM IMPORTER", e.getLocalizedMessage());
            }
        }

        // Both dates start as the current moment, so a coupon with empty date columns starts and
        // ends at the time of import.
        fromDate=Calendar.getInstance();
        toDate=Calendar.getInstance();


//        FROM DATE **********************
        if(lineElement[5].length()>0) {
            try {
                Date date = dateFormat.parse(lineElement[5].replace(".00",".20"));
                if (date != null) {
                    fromDate.setTime(date);
                    fromDate.set(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DATE),0,0,0);
                }
            } catch(ParseException e) {
                Log.e("ECM IMPORTER", e.getLocalizedMessage());
            }
        }

//        TO DATE **********************
        if(lineElement[6].length()>0) {
            try {
                Date date = dateFormat.parse(lineElement[6].replace(".00",".20"));
                if (date != null) {
                    toDate.setTime(date);
                    toDate.set(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DATE),23,59,59);
                }

                if(today.compareTo(toDate) >= 0) {
                    // Coupon ist abgelaufen und wird nicht importiert => nicht mitzählen
                    return 2;
                }

            } catch(ParseException e) {
                Log.e("ECM IMPORTER", e.getLocalizedMessage());
            }
        }

        // Code
        lineElement[1]=lineElement[1].trim();

        // ECM Barcode überprüfen
        code=this.eanParser.decryptBase64ToString(lineElement[1]);


        if(code==null || code.length() == 0) {
            // Dekodieren fehlgeschlagen
            Log.v("ECM IMPORT ERROR:", "EANCODE FEHLERHAFT");
            // Coupon ungültig
            return 3;
        }

        if(code.length() == 13 && (code.startsWith("204") || code.startsWith("304") || code.startsWith("995"))) {
            // Codes mit Präfix 204, 304 oder 995 werden abgewiesen
            return 3;
        }

        // ECM - Store
        if(!shopName.equals("ECM")) {
            // Shop ermitteln oder erstellen, wenn nicht vorhanden

            shop=viewModel.getShopIdByName(shopName.trim());

            // The shop is looked up or created before the existence check further down, so with
            // createMissingStore a new ShopInfo can be inserted for a line that then returns 2 as
            // already present.
            if(shop == 0) {

                // Kein StoreEintrag vorhanden aber Importoption ausgewählt
                if(createMissingStore) {

                    ShopInfo newShop=new ShopInfo();
                    newShop.name=shopName.trim();

                    shop=viewModel.shopRepository.insert(newShop);

                } else {

                    // Coupon wird geskippt
                    return 2;
                }

            }
        } else {
            // ignoriere Shop Parameter
            shop=-1;
        }

        // From updateCoupon the code is already known to be missing, but a direct call with a
        // stored code ends here with 2 and no changes.
        if(viewModel.getCoupon(code) == null) {

            // NEUER COUPON

            // Vorhande Notiz
            if(lineElement[2].length()>0) {
                notes=lineElement[2].trim();
            } else {
                notes="";
            }

            // Manuell/Auto
            manual=lineElement[9].equals("1");

            // Owner
            // Liste angegeben
            if(lineElement[10].length() > 0)
                owner=lineElement[10];
            else {
                // Versuchen via der listenherkunft zu erraten.
                boolean community=listName != null && listName.equals(activity.getString(R.string.url_community));
                if(community)
                    owner="ECM Community Liste";
                else
                    // Eigene oder von extern gespeicherte Liste ohne ECM Herkunft
                    owner="";
            }

            // Setzen
            coupon=new Coupon();
            // The decoded code, not the encoded column 1, becomes eanCode, and that is the value
            // updateCoupon and deleteCoupon look up.
            coupon.eanCode=code;
            coupon.eanCodeType=notes;
            coupon.overMoney=wert;
            coupon.startDate=fromDate;
            coupon.endDate=toDate;
            coupon.shopId=shop;
            coupon.title=rabatt;
            coupon.factorType=typint;
            coupon.factorValue=faktor;
            coupon.isReusable=manual;
            coupon.couponSource=owner;

//                NORMALER COUPON
            try {

                // The write is handed to ECMDatabase.databaseExecutor as a CouponWriteTask; 1
                // means the hand-off raised no exception, and the catch sees only failures of that
                // call.
                ECMDatabase.databaseExecutor.execute(new CouponWriteTask(viewModel.couponRepository, coupon, 0));

                // DEBUG
                Log.v("ECM COUPON INSERTED: ", shopName+" - "+code);
                return 1;

            } catch (Exception e) {
                Log.e("ECM File Import",e.getLocalizedMessage());

                return 3;
            }

        } else {

            // Coupon bereits vorhanden
            return 2;
        }
    }


    /**
     * The completion text is built on the calling thread and posted as a DispatchRunnable with the
     * importer and 2 via runOnUiThread, so this can be called from the import worker.
     */
    public static void showImportResult(CouponImporter importer) {

        final String message=importer.activity.getString(R.string.importabgeschlossen);
        importer.activity.runOnUiThread(new DispatchRunnable(importer, 2, message));
    }

    /**
     * summary needs at least five slots: index 1 new, 2 edited or skipped, 3 faulty and 4 deleted,
     * matching the import methods' return codes; index 0 is not shown.
     */
    public final void showSummaryDialog(int[] summary) {

        View view = View.inflate(activity, R.layout.dialog_cardview, null);
        TextView neuC=view.findViewById(R.id.neuC);
        TextView bearbeitet=view.findViewById(R.id.bearbeitet);
        TextView gelöscht=view.findViewById(R.id.geloescht);
        TextView fehlerhaft=view.findViewById(R.id.fehlerhaft);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme);
        dialogBuilder.setTitle(R.string.infosum);
        dialogBuilder.setView(view);
        // Back presses and outside taps do not close the dialog; it has to be closed through the
        // OK button.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.ok, new DismissClickListener(13));
        dialogBuilder.show();

        // The dialog is already showing, but these TextViews belong to its view, so setting them
        // now updates what is on screen.
        fehlerhaft.setText(String.valueOf(summary[3]));
        bearbeitet.setText(String.valueOf(summary[2]));
        gelöscht.setText(String.valueOf(summary[4]));
        neuC.setText(String.valueOf(summary[1]));
    }
}
