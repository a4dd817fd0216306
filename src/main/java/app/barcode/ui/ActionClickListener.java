/*
 * Handles taps on two kinds of list rows, picking the branch from kind. Kind 0 selects a barcode
 * type in the card form: it clears every row's flag, then marks the tapped row and stores its text
 * as the card's type. Any other kind toggles a card in the shop form and, when an existing shop is
 * being edited, adds or removes the matching card–shop relation in the database. index is the
 * adapter position captured when the row was bound.
 */
package app.barcode.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.text.Editable;
import android.view.View;

import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.shops.ShopsAddFragment;

import app.coupon.CardShopRelation;
import app.coupon.DeleteQueryStatement;
import app.coupon.RelationDao;
import androidx.room.RoomDatabase;
import de.galrimex.ecm.ui.shops.SelectableItem;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.tasks.CouponDbTask;
import app.wrapper.TypedDelegate;

import java.util.List;
import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    // 0: barcode type chosen in the card form, otherwise a card toggled in the shop form
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object item;
    public final int index;

    public ActionClickListener(RecyclerView.Adapter adapter, Object item, int index, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BarcodeAdapter adapter = (BarcodeAdapter) owner;
                adapter.getClass();
                String barcodeType = ((BarcodeItem) item).text;
                // Clears every row first so that at most one barcode type stays selected after the
                // tap.
                for (int i = 0; i < adapter.scanCallback.fragment.barcodeAdapter.items.size(); i++) {
                    ((BarcodeItem) adapter.scanCallback.fragment.barcodeAdapter.items.get(i)).selected = false;
                    adapter.scanCallback.fragment.barcodeAdapter.notifyItemChanged(i);
                }
                // EAN-13 can only be selected once the code has 13 digits
                if (barcodeType.equalsIgnoreCase("ean13") || barcodeType.equalsIgnoreCase("ean_13")) {
                    Editable text = adapter.scanCallback.fragment.binding.codeInput.getText();
                    Objects.requireNonNull(text);
                    // The length must be exactly 13. With 12 characters, for example, every row
                    // has already been cleared above, so the tap leaves nothing selected and
                    // card.type keeps its previous value.
                    if (text.toString().length() == 13) {
                        adapter.scanCallback.fragment.card.type = barcodeType;
                        ((BarcodeItem) adapter.scanCallback.fragment.barcodeAdapter.items.get(index)).selected = true;
                        adapter.scanCallback.fragment.barcodeAdapter.notifyItemChanged(index);
                    }
                } else {
                    adapter.scanCallback.fragment.card.type = barcodeType;
                    ((BarcodeItem) adapter.scanCallback.fragment.barcodeAdapter.items.get(index)).selected = true;
                    adapter.scanCallback.fragment.barcodeAdapter.notifyItemChanged(index);
                }
                return;
            default:
                ItemListAdapter listAdapter = (ItemListAdapter) owner;
                listAdapter.getClass();
                SelectableItem selection = (SelectableItem) item;
                // The flag before the toggle decides the database action: false means the card was
                // just added, true means it was just removed.
                boolean wasSelected = selection.selected;
                selection.selected = !wasSelected;
                ShopsAddFragment shopsAddFragment = (ShopsAddFragment) listAdapter.extra;
                // When no shop is being edited, only the in-memory flag flips and nothing is
                // written.
                if (shopsAddFragment.editShop != null) {
                    List list = shopsAddFragment.cardAdapter.getCurrentList();
                    // The card id comes from the adapter's current list at the captured index, not
                    // from the tapped item itself.
                    int cardId = ((SelectableItem) list.get(index)).cardId;
                    if (!wasSelected) {
                        CardShopRelation cardShopRelation = new CardShopRelation();
                        cardShopRelation.cardId = cardId;
                        cardShopRelation.shopId = shopsAddFragment.editShop.shopId;
                        TypedDelegate repository = shopsAddFragment.viewModel.shopCardRepository;
                        repository.getClass();
                        // The insert is handed to the shared database executor as a CouponDbTask
                        // with code 24 and the new relation.
                        ECMDatabase.databaseExecutor.execute(new CouponDbTask(repository, 24, cardShopRelation));
                    } else {
                        MainViewModel model = shopsAddFragment.viewModel;
                        int shopId = shopsAddFragment.editShop.shopId;
                        RelationDao dao = (RelationDao) model.shopCardRepository.target;
                        RoomDatabase database = (ECMDatabase_Impl) dao.database;
                        database.assertNotMainThread();
                        androidx.room.SharedSQLiteStatement deleteStatement = (DeleteQueryStatement) dao.deleteStatement;
                        SupportSQLiteStatement statement = deleteStatement.acquire();
                        // Binds cardId to the first placeholder and shopId to the second.
                        statement.bindLong(1, cardId);
                        statement.bindLong(2, shopId);
                        // The inner finally ends the transaction even if the delete throws, and
                        // the outer finally always hands the statement back to the shared delete
                        // statement.
                        try {
                            database.beginTransaction();
                            try {
                                statement.executeUpdateDelete();
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            deleteStatement.release(statement);
                        }
                    }
                    shopsAddFragment.cardAdapter.notifyItemChanged(index);
                }
                return;
        }
    }
}
