/*
 * Renders the print list to one image, then starts saving it: a kind 0 run builds and paints every
 * adapter row off screen, stores the bitmap on the fragment and posts a kind 1 run to the main
 * looper, which opens the file picker through saveLauncher. counter[0] must start at 0, because
 * row heights are added to it.
 */
package app.coupon2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.ui.home.PrintFragment;

import java.util.ArrayList;

/**
 * Kind 0 (on a worker thread) draws every row of the print list, one under the other, into
 * fragment.printBitmap at the list's width; counter[0] ends as the image height. Kind 1 (on the
 * main thread) then asks for the PNG file to write it to.
 */
public final class PrintRenderTask implements Runnable {
    public final PrintFragment fragment;
    public final View listView;
    public final int width;
    public final int[] counter;
    public final int kind;

    public PrintRenderTask(PrintFragment fragment, View listView, int width, int[] counter, int kind) {
        this.fragment = fragment;
        this.listView = listView;
        this.width = width;
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RecyclerView recyclerView = (RecyclerView) listView;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A width of 0 or less falls back to the screen width in pixels.
                int listWidth = width > 0 ? width : recyclerView.getResources().getDisplayMetrics().widthPixels;
                ArrayList<View> rows = new ArrayList<>();
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    // Each row gets a fresh holder and is bound directly, so rows that are off
                    // screen are drawn too.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                    adapter.onBindViewHolder(holder, i);
                    View row = holder.itemView;
                    // An exact width and an unspecified height give each row its natural height;
                    // layout must follow before draw can place the children.
                    row.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                    rows.add(row);
                    counter[0] += row.getMeasuredHeight();
                }
                // createBitmap rejects a height of 0, so an empty list still yields an image one
                // pixel high.
                Bitmap bitmap = Bitmap.createBitmap(listWidth, Math.max(1, counter[0]), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // A new bitmap is transparent, which is why it is filled with white first.
                canvas.drawColor(Color.WHITE);
                int top = 0;
                for (View row : rows) {
                    canvas.save();
                    // Shifting by the heights drawn so far stacks the rows, e.g. rows of 200 and
                    // 150 pixels start at 0 and 200.
                    canvas.translate(0, top);
                    row.draw(canvas);
                    canvas.restore();
                    top += row.getMeasuredHeight();
                }
                fragment.printBitmap = bitmap;
                new Handler(Looper.getMainLooper()).post(new PrintRenderTask(fragment, listView, listWidth, counter, 1));
                break;
            }
            default: {
                // The fragment may have been detached during rendering; in that case no picker is
                // opened.
                if (!fragment.isAdded()) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_TITLE, "Coupons_" + fragment.shopName + ".png");
                fragment.saveLauncher.launch(intent);
                break;
            }
        }
    }
}
