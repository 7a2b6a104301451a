package app.view.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap of its size; null while the view has no size.
 */
public class ViewCapture {

    public static Bitmap capture(View view) {
        // A view that has not been laid out has zero size, and createBitmap cannot make an empty
        // bitmap.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 × 1920 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view as it looks now; anything outside its bounds is left out.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
