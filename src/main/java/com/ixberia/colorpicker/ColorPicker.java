/*
 * Shows a dialog with a fixed colour palette. The constructor builds the whole palette once: four
 * rows of eight hues, each row using one pair of VALUES and SATURATIONS, then one row of greys
 * from black to white, every swatch backed by a rounded GradientDrawable. A swatch whose RGB
 * equals the starting colour's, alpha ignored, gets a thick black outline. Builder sets the
 * listener after construction; a tap reads that field, calls the listener if one is set, and
 * dismisses the dialog.
 */
package com.ixberia.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A dialog with a palette of colours: rows of hues from light to dark and a row of greys. The
 * swatch of the starting colour is outlined; tapping a swatch reports its colour and closes the
 * dialog.
 */
public class ColorPicker extends Dialog {

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    private static final int COLUMNS = 8;
    /**
     * Brightness for each hue row, from light to dark. It is paired by index with SATURATIONS, so
     * the two arrays must have the same length.
     */
    private static final float[] VALUES = {1f, 0.8f, 0.6f, 0.4f};
    /**
     * Low saturation in the first rows gives paler tints; the last two rows use full saturation.
     */
    private static final float[] SATURATIONS = {0.3f, 0.6f, 1f, 1f};

    private final int initialColor;
    private ColorChangeListener listener;

    /**
     * Package-private, so code outside the package creates the dialog through Builder.
     */
    ColorPicker(Context context, int initialColor) {
        super(context);
        this.initialColor = initialColor;
        setContentView(createPalette(context));
    }

    private View createPalette(Context context) {
        // 36 dp in pixels: on a screen of density 2, swatches are 72 px and margins 9 px.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        int margin = size / 8;
        LinearLayout palette = new LinearLayout(context);
        palette.setOrientation(LinearLayout.VERTICAL);
        palette.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        // Using <= runs one row more than VALUES has entries, and that extra row is the grey row.
        for (int row = 0; row <= VALUES.length; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < COLUMNS; column++) {
                int color;
                if (row < VALUES.length) {
                    // Hues step by 360 / 8 = 45 degrees, so column 2 is at 90 degrees.
                    color = Color.HSVToColor(new float[]{360f * column / COLUMNS, SATURATIONS[row], VALUES[row]});
                } else {
                    // Spreads the greys over 0..255 with integer division: column 0 is 0, column 1
                    // is 36 and column 7 is 255.
                    int grey = 255 * column / (COLUMNS - 1);
                    color = Color.rgb(grey, grey, grey);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, margin, margin, margin);
                line.addView(createSwatch(context, color, margin), params);
            }
            palette.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return palette;
    }

    private View createSwatch(Context context, final int color, int stroke) {
        View swatch = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(stroke);
        // Only an exact RGB match is outlined, so a starting colour that is not in the palette
        // leaves every swatch with the thin grey outline.
        boolean current = (color & 0xFFFFFF) == (initialColor & 0xFFFFFF);
        // The current swatch's outline is as wide as the margin; all other swatches get a 1 px
        // light grey outline.
        shape.setStroke(current ? stroke : 1, current ? Color.BLACK : Color.LTGRAY);
        swatch.setBackground(shape);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                dismiss();
            }
        });
        return swatch;
    }

    public static class Builder {
        private final Context context;
        private final int initialColor;
        private ColorChangeListener listener;

        public Builder(Context context, int initialColor) {
            this.context = context;
            this.initialColor = initialColor;
        }

        public Builder setColorListener(ColorChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public ColorPicker create() {
            ColorPicker picker = new ColorPicker(context, initialColor);
            // Set after construction; swatch click listeners read the field only when tapped, so
            // they see this value.
            picker.listener = listener;
            return picker;
        }
    }
}
