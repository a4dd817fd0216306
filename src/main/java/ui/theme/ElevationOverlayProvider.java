/*
 * Tints a surface color by an impact value, using settings read from the theme once at
 * construction. compositeOverlayIfNeeded leaves the color untouched unless the overlay is enabled
 * and the opaque color equals the theme's surface color. In that case it mixes in the overlay
 * color by a fraction that grows logarithmically with impactValue divided by density. It may then
 * lay the accent color on top at low alpha, and finally restores the caller's alpha.
 */
package ui.theme;

import attrs.ThemeUtils;
import graphics.ColorUtils;
import helpers.ResourceUtils;

import android.content.Context;
import android.graphics.Color;

public final class ElevationOverlayProvider {
    /**
     * Alpha of round(255 * 0.02) = round(5.1) = 5, so the glow color is laid over at about 2%
     * opacity.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(255f * 0.02);

    public final boolean elevationOverlayEnabled;
    public final float density;  // screen pixels per dp — makes the curve scale-independent
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int colorSurface;

    /**
     * Each theme value is read with false or 0 as its default, and only here, so a later theme
     * change takes a new instance.
     */
    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = ThemeUtils.getBoolean(context, 2130969028, false);
        this.elevationOverlayColor = ResourceUtils.getAttrInt(context, 2130969027, 0);
        this.elevationOverlayAccentColor = ResourceUtils.getAttrInt(context, 2130969026, 0);
        this.colorSurface = ResourceUtils.getAttrInt(context, 2130968887, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Tints {@code color} by a strength derived from {@code impactValue} when the color, ignoring
     * its alpha, is the theme's base color; other colors are returned unchanged.
     */
    public final int compositeOverlayIfNeeded(int color, float impactValue) {
        // With the overlay off, every color is returned as given and impactValue is never read.
        if (!elevationOverlayEnabled) {
            return color;
        }

        // Compare the alpha-stripped color with the base color.
        if (ColorUtils.withAlpha(color, 255) != colorSurface) {
            return color;
        }

        float overlayAlphaFraction;
        // The ramp is skipped for zero or negative input. Otherwise an impact of 0 would still
        // give 2 / 100 = 0.02 instead of no tint. Example: impactValue / density = 1.718 gives
        // log1p = 1, so (4.5 + 2) / 100 = 0.065. Reaching the 1.0 cap needs log1p of about 21.8,
        // so the cap rarely applies.
        if (!(density <= 0.0F) && !(impactValue <= 0.0F)) {
            // Logarithmic ramp, capped at full strength.
            overlayAlphaFraction = Math.min(((float) Math.log1p(impactValue / density) * 4.5F + 2.0F) / 100.0F, 1.0F);
        } else {
            overlayAlphaFraction = 0.0F;
        }
        int resultColor = color;

        // Mixing runs on the opaque color; the caller's alpha is put back on return.
        int oldAlpha = Color.alpha(resultColor);
        resultColor = ResourceUtils.mixColor(ColorUtils.withAlpha(resultColor, 255), overlayAlphaFraction, elevationOverlayColor);
        // The overlay needs some glow strength and a nonzero theme glow color.
        if (overlayAlphaFraction > 0F && elevationOverlayAccentColor != 0) {
            resultColor = ColorUtils.blend(
                    ColorUtils.withAlpha(elevationOverlayAccentColor, OVERLAY_ACCENT_COLOR_ALPHA),
                    resultColor
            );
        }
        // The input alpha is put back whatever the mix produced; e.g. a color with alpha 128 comes
        // back with alpha 128.
        return ColorUtils.withAlpha(resultColor, oldAlpha);
    }
}
