package com.dalvaria.hiphop.photo.effect.item;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Because drawable is transient and built only in initialize, initialize must run before draw
 * after each deserialization.
 */
public class BitmapItem extends Item {
    private Bitmap bitmap;
    private transient Drawable drawable;

    /**
     * The constructor just saves the bitmap for later reference.
     */
    public BitmapItem(Bitmap b) {
        bitmap = b;
    }

    /**
     * Override the draw method to rotate the canvas around the image's center
     * point and draw the image within the calculated bounding rectangle.
     *
     * @param canvas the canvas to draw on
     */
    @Override
    public void draw(Canvas canvas) {
        // Save/restore keeps this item's rotation from affecting items drawn after it.
        canvas.save();
        float cx = (maxX + minX) / 2;
        float cy = (maxY + minY) / 2;
        drawable.setBounds((int) minX, (int) minY, (int) maxX, (int) maxY);
        canvas.translate(cx, cy);
        // angle is in radians and Canvas.rotate takes degrees, e.g. π/2 becomes 90.
        canvas.rotate(angle * 180 / (float) Math.PI);
        canvas.translate(-cx, -cy);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Creates a Drawable from the bitmap. On the first call the item is
     * placed at the given position and scaled relative to the screen size;
     * later calls keep the current position and scale.
     */
    @Override
    public void initialize(Context context, float canvasWidth, float canvasHeight) {
        final Resources res = context.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        displayWidth  = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
        drawable = new BitmapDrawable(bitmap);
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        float newScaleX;
        float newScaleY;
        if (firstLoad) {
            // The bitmap's longer side is scaled to 20% of the display's longer side. For example,
            // 800x600 on a 1920 px display gives ratio 2.4 and scale 0.48, i.e. 384 px.
            double ratio = (float) Math.max(displayWidth, displayHeight) / Math.max(width, height);
            firstLoad = false;
            newScaleX = (float) (ratio * 0.2);
            newScaleY = newScaleX;
        } else {
            // On reload, the given position is ignored and the current center and scale are kept.
            canvasWidth = centerX;
            canvasHeight = centerY;
            newScaleX = scaleX;
            newScaleY = scaleY;
        }
        setPosition(canvasWidth, canvasHeight, newScaleX, newScaleY, angle);
    }
}
