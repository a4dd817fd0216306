/*
 * Reacts to the outcome of an asynchronous font load. For a chip, a loaded font re-applies the
 * current text and requests layout and redraw, while a failure is ignored. For a text width
 * helper, a failure or an unresolved load marks the cached width stale and notifies the helper's
 * delegate if one is still referenced.
 */
package app.chip;

import android.graphics.Typeface;

import app.text.FontCallback;
import app.widget.CouponOrderInfo;
import app.widget.TextWidthHelper;

import com.google.android.material.chip.Chip;

// Kind 0 refreshes a chip's text; other kinds flag a text helper's width as stale.
public final class ChipFontCallback extends FontCallback {
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreState(int state) {
    }

    @Override
    public final void onFontFailed(int state) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                TextWidthHelper helper = (TextWidthHelper) this.target;
                helper.widthDirty = true;
                // A null delegate means no one is notified, but the stale flag stays set.
                CouponOrderInfo delegate = (CouponOrderInfo) helper.delegateRef.get();
                if (delegate != null) {
                    delegate.onTextChanged();
                }
                break;
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean fontResolved) {
        switch (kind) {
            case 0: {
                Chip chip = (Chip) this.target;
                chip.setText(chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            }
            default: {
                // A resolved font leaves the width as it is.
                if (!fontResolved) {
                    TextWidthHelper helper = (TextWidthHelper) this.target;
                    helper.widthDirty = true;
                    CouponOrderInfo delegate = (CouponOrderInfo) helper.delegateRef.get();
                    if (delegate != null) {
                        delegate.onTextChanged();
                    }
                }
                break;
            }

        }

    }
}
