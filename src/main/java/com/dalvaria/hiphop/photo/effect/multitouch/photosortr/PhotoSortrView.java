package com.dalvaria.hiphop.photo.effect.multitouch.photosortr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalvaria.hiphop.photo.effect.item.Item;
import com.dalvaria.hiphop.photo.effect.item.TouchHandler;

import java.util.ArrayList;

/**
 * Displays and deals with touch interaction with images.
 */
public class PhotoSortrView extends View implements TouchHandler.TouchCallback<Item> {
    /**
     * Images to be displayed.
     */
    public ArrayList<Item> photos = new ArrayList<Item>();
    /**
     * The touch handler.
     */
    private TouchHandler<Item> touchHandler = new TouchHandler<Item>(this);
    /**
     * A long-lived TouchPoint. If we need to remember a touch-point when
     * a touch gesture is not being processed, we save its value here.
     */
    TouchHandler.TouchPoint touchPoint = new TouchHandler.TouchPoint();
    /**
     * The GestureDetector which is used to process double-tap events,
     */
    GestureDetector gestureDetector;
    /**
     * Current manipulation mode. Bit 1 enables rotation, bit 2 selects
     * separate x/y scaling instead of uniform scaling.
     */
    private int mode = 1;
    /**
     * Stroke paint set up in the constructor.
     */
    private Paint paint = new Paint();

    /**
     * Constructor and initialization.
     */
    public PhotoSortrView(Context context, AttributeSet attrs) {
        // The double-tap detector is created only in this two-argument constructor.
        this(context, attrs, 0);
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        final DisplayMetrics dm = res.getDisplayMetrics();
        // The display's width and height as it is turned now, e.g. 1080x1920 in portrait.
        displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Finds a photo in the photos array which "contains" a touch point.
     * @param touchPoint the touch point to find the photo at
     * @return a touchable object, or null if no object was found
     */
    public Item findItemAt(TouchHandler.TouchPoint touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        // Scans from the end because later items are drawn on top, so the topmost hit wins.
        for (int i = photos.size() - 1; i >= 0; --i) {
            Item item = photos.get(i);
            if (item.containsPoint(x, y))
                return item;
        }
        return null;
    }

    /**
     * Fills in the current position, scale and angle of the given photo,
     * depending on the current mode.
     */
    public void applyTransform(Object touchable, TouchHandler.Transformable delta) {
        Item item = (Item) touchable;
        float cx = item.getCenterX();
        float cy = item.getCenterY();
        // bit 2 of the mode switches from uniform scaling to separate x/y scaling
        boolean updateScale = (mode & 2) == 0;
        // The uniform scale is the mean of both axes, e.g. 0.4 and 0.6 give 0.5.
        float scale = (item.getScaleX() + item.getScaleY()) / 2;
        delta.set(cx,
                cy,
                updateScale,
                scale,
                (mode & 2) != 0,
                item.getScaleX(),
                item.getScaleY(),
                (mode & 1) != 0,
                item.getAngle());
    }

    /**
     * Sets or replaces the photos we are working with and initializes each
     * one for the screen size.
     *
     * @param context the context
     * @param photos  the modified list of photos.
     */
    public void setPhotos(Context context, ArrayList<Item> photos) {
        this.photos = photos;
        Log.d("PhotoSortrView", "Width: " + getWidth());
        Log.d("PhotoSortrView", "Height: " + getHeight());
        if (this.photos.size() == 1) {
            // The values passed become the item's position. A single photo goes to the screen
            // center, e.g. (540, 960) on 1080x1920 portrait. Several photos all start at one third
            // of each side. Already loaded items keep their own position.
            this.photos.get(0).initialize(context, displayWidth / 2, displayHeight / 2);
        } else {
            for (int i = 0, sz = this.photos.size(); i < sz; i++) {
                this.photos.get(i).initialize(context, displayWidth / 3, displayHeight / 3);
            }
        }
    }
    
    public void onItemReleased(Object item, TouchHandler.TouchPoint touchPoint) {
        Item i = (Item) item;
        // The last touch position is kept so the delete dialog, which runs after the gesture ends,
        // can find the photo under it.
        this.touchPoint.copyFrom(touchPoint);
        // Move the released item to the top of the z-order.
        if (i != null) {
            // Moving the item to the end makes it drawn last and found first by findItemAt.
            photos.remove(i);
            photos.add(i);
        }
        invalidate();
    }

    public boolean onItemDragged(Object item, TouchHandler.Transformable delta, TouchHandler.TouchPoint touchPoint) {
        Item i = (Item) item;
        this.touchPoint.copyFrom(touchPoint);
        i.setTransform(delta);
        invalidate();
        return true;
    }
    
    public boolean isScaling() {
        return false;
    }

    /**
     * A simple gesture we use which is not recognized by TouchHandler -
     * double tap
     */
    private class DoubleTapListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

    }

    /**
     * Cycles through the three manipulation modes.
     */
    public void toggleMode() {
        // Cycles 1 → 2 → 0 → 1: rotation only, separate scaling only, then neither.
        mode = (mode + 1) % 3;
        invalidate();
    }

    private int displayWidth, displayHeight;

    /**
     * Draw the photos.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0, sz = photos.size(); i < sz; i++) {
            Item photo = photos.get(i);
            photo.draw(canvas);
        }
    }

    /**
     * Handle touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // After a double tap opens the dialog, the event is still passed on to the touch handler
        // below.
        if (gestureDetector.onTouchEvent(e)) {
            // With no photos, nothing could be deleted, so no dialog is shown.
            if (photos.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DeleteClickListener(this))
                        .setNegativeButton("No", new CancelClickListener(this));
                AlertDialog confirmDeleteDialog = builder.create();
                confirmDeleteDialog.show();

            }
        }

        // let TouchHandler evaluate touch event, return consumed status
        return touchHandler.onTouchEvent(e);
    }
}
