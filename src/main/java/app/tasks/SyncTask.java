/*
 * Runs either direction of the partner sync; kind chooses the branch. Kind 14 posts secret and
 * UUID to findAll and parses the returned JSON array. It then adds or deletes the matching local
 * shop_coupon_relation rows. Any other kind posts one relation to insert, then marks it synced or
 * deletes it locally. Local writes are raw SQL on the repository's writable database. Every
 * exception is logged and swallowed, so run never throws.
 */
package app.tasks;

import android.util.Log;

import app.coupon.Card;
import app.coupon.CouponDatabaseHolder;
import app.coupon.ShopCouponRelation;
import app.coupon.ShopInfo;
import app.ecm.CouponRelationHelper;
import app.ecm.NetworkClient;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Partner sync with the sync server, keyed by the shared secret (Base64). Kind 14 fetches the
 * coupons the partner cashed and stores each as a partner-paid relation; the other constructor
 * sends one of the user's own relations (action ACTION_ADD or ACTION_DELETE) and marks it synced.
 */
public final class SyncTask implements Runnable {
    public static final int ACTION_ADD = 0;
    public static final int ACTION_DELETE = 1;
    public static final String SYNC_URL = NetworkClient.BACKEND + "/api/partner-sync/";

    public final int kind;
    public final String uuid;
    public final String secret;
    public final MainViewModel viewModel;
    public ShopCouponRelation relation;
    public ShopInfo shop;
    public Card card;
    public SimpleDateFormat format;
    public Coupon coupon;
    public int action;

    /**
     * This constructor leaves relation, shop, card, format and coupon null. The upload branch
     * dereferences relation, shop and format, so only kind 14 works with it.
     */
    public SyncTask(String uuid, String secret, MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.uuid = uuid;
        this.secret = secret;
        this.viewModel = viewModel;
    }

    public SyncTask(String secret, String uuid, ShopCouponRelation relation, ShopInfo shop, Card card, SimpleDateFormat format, Coupon coupon, int action, MainViewModel viewModel) {
        // Always chains with kind 0, so these tasks take the upload branch. Its parameters put
        // secret before uuid, the reverse of the other constructor.
        this(uuid, secret, viewModel, 0);
        this.relation = relation;
        this.shop = shop;
        this.card = card;
        this.format = format;
        this.coupon = coupon;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            JSONObject request = new JSONObject();
            request.put("secret", secret);
            request.put("user_uuid", uuid);
            if (kind == 14) {
                // Cash dates come as ISO-8601 with milliseconds and a literal Z. Setting the UTC
                // zone makes parse read them as UTC, not as local time.
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                JSONArray records = new JSONArray(NetworkClient.post(SYNC_URL + "findAll?apiKey=YOUR_API_KEY", request.toString()));
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    String code = record.getString("coupon_code");
                    String shopName = record.getString("shop_name");
                    // card_name may be absent and then reads as empty, the same value the upload
                    // sends when there is no card.
                    String cardName = record.optString("card_name", "");
                    Calendar cashDate = Calendar.getInstance();
                    cashDate.setTime(utc.parse(record.getString("cash_date")));
                    // The inner try keeps one failing lookup or insert from ending the loop. A
                    // missing field or an unparsable date before it is a checked exception, so it
                    // ends the whole download through the outer catch.
                    try {
                        ShopCouponRelation known = CouponRelationHelper.findShopCouponRelation(viewModel, code, shopName, cardName, cashDate);
                        // A delete record removes a row only if a matching one exists, and an add
                        // creates one only if none exists. Replaying the same records therefore
                        // changes nothing.
                        if (record.getInt("action") == ACTION_DELETE) {
                            if (known != null) {
                                write("DELETE FROM shop_coupon_relation WHERE ID=?", known.id);
                            }
                        } else if (known == null) {
                            CouponRelationHelper.createShopCouponRelation(viewModel, code, shopName, cardName, cashDate);
                        }
                    } catch (RuntimeException e) {
                        // A shop the user does not have: the partner's record is skipped.
                        Log.v("ECM TAG PARTNER SYNC", "skipped " + code + ": " + e);
                    }
                }
            } else {
                // shop and format must be non-null here, while a null coupon or card sends an
                // empty title or card name.
                request.put("coupon_code", relation.couponCode);
                request.put("coupon_title", coupon == null ? "" : coupon.title);
                request.put("shop_name", shop.name);
                request.put("card_name", card == null ? "" : card.name);
                request.put("cash_date", format.format(relation.cashDate.getTime()));
                request.put("action", action);
                // The local delete or update below runs only if post returns without throwing.
                NetworkClient.post(SYNC_URL + "insert?apiKey=YOUR_API_KEY", request.toString());
                if (action == ACTION_DELETE) {
                    write("DELETE FROM shop_coupon_relation WHERE ID=?", relation.id);
                } else {
                    // The in-memory flag is set as well, so the caller's relation object matches
                    // its row.
                    relation.isSynced = true;
                    write("UPDATE shop_coupon_relation SET isSynced=1 WHERE ID=?", relation.id);
                }
            }
        } catch (Exception e) {
            // Unsent relations stay unsynced and are sent again on the next start.
            Log.e("ECM TAG PARTNER SYNC", "" + e.getLocalizedMessage());
        }
    }

    /** Runs one statement on shop_coupon_relation with the relation's ID as its parameter. */
    private void write(String sql, long id) {
        // The shop-coupon repository's target holds the Room database.
        CouponDatabaseHolder dao = (CouponDatabaseHolder) viewModel.shopCouponRepository.target;
        dao.database.getOpenHelper().getWritableDatabase().execSQL(sql, new Object[]{id});
    }
}
