/*
 * Drives MainActivity's PhotoSortrView with hand-built MotionEvents and checks the layer list
 * photos. Gallery clicks append layers; one finger drags the layer under it to the end of the
 * list; two fingers scale and turn it; a double tap asks before deleting; the DPAD centre key
 * switches the two-finger gesture; hits go by unrotated bounds.
 */
package com.dalvaria.hiphop.photo.effect;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.dalvaria.hiphop.photo.effect.item.Item;
import com.dalvaria.hiphop.photo.effect.multitouch.photosortr.PhotoSortrView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Screen 320x470: the first layer sits at (160, 235), 64 px stickers grow to 94 px. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {
    /**
     * 94 / 64 = 1.46875, the scale that makes a 64 px sticker 94 px, so its bounds reach 47 px on
     * either side of the centre.
     */
    private static final float S = 470 / 5f / 64;
    private MainActivity main;
    private PhotoSortrView sorter;
    /**
     * Event time, advanced by 50 ms before each event so that successive touches have increasing
     * times.
     */
    private long time;

    @Before
    public void start() throws Exception {
        main = Photos.start(MainActivity.class, Photos.photo("p.jpg", Color.BLUE));
        sorter = main.findViewById(R.id.photoSorter);
    }

    @After
    public void clear() {
        // _collageItems is static, so without this the layers from one test would stay for the
        // next.
        MainActivity._collageItems.clear();
    }

    @Test
    public void galleriesAddLayers() {
        add(R.id.stickers, R.id.galleryStickers);
        at(layer(0), 160, 235);
        assertEquals(S, layer(0).getScaleX(), 1e-4);
        Bitmap b = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        sorter.draw(new Canvas(b));
        assertEquals(BitmapFactory.decodeResource(main.getResources(), R.drawable.dancer_sticker_1)
                .getPixel(32, 32), b.getPixel(160, 235));
        add(R.id.cap, R.id.galleryCaps);
        add(R.id.Dsticker, R.id.galleryDStickers);
        assertEquals(3, sorter.photos.size());
        at(layer(0), 160, 235);
        at(layer(2), 106, 156);
    }

    @Test
    public void dragMovesLayerUnderFingerToTop() {
        Item sticker = twoLayers();
        touch(ACTION_DOWN, 190, 260);
        touch(ACTION_MOVE, 210, 250);
        touch(ACTION_UP, 210, 250);
        // Down at (190, 260) lands inside the sticker's bounds (x 113 to 207, y 188 to 282). The
        // move by (20, -10) takes it from (160, 235) to (180, 225), and the dragged layer ends up
        // last in the list.
        at(sticker, 180, 225);
        at(layer(0), 106, 156);
        assertSame(sticker, layer(1));
    }

    @Test
    public void twoFingersScaleAndTurn() {
        add(R.id.stickers, R.id.galleryStickers);
        // The start span is (40, 0) around (160, 235), and the fingers end at span (0, 80) with
        // the same midpoint. So the scale doubles, the angle rises by atan2(80, 0) - atan2(0, 40)
        // = pi/2, and the centre stays.
        pinch(160, 195, 160, 275);
        at(layer(0), 160, 235);
        assertEquals(2 * S, layer(0).getScaleY(), 1e-4);
        assertEquals(Math.PI / 2, layer(0).getAngle(), 1e-4);
    }

    @Test
    public void doubleTapAsksToDelete() {
        twoLayers();
        Item cap = layer(1);
        assertEquals("Delete", shadowOf(doubleTap(AlertDialog.BUTTON_NEGATIVE)).getTitle());
        assertEquals(2, sorter.photos.size());
        doubleTap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, sorter.photos.size());
        assertSame(cap, layer(0));
    }

    @Test
    public void dpadCentreKeyChangesTheTwoFingerGesture() {
        add(R.id.stickers, R.id.galleryStickers);
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        // After one key press x and y scale apart: span x 80 over 40 doubles scaleX, while span y
        // 20 over 0 both clamp to 30, so scaleY stays S.
        pinch(120, 225, 200, 245);
        assertEquals(2 * S, layer(0).getScaleX(), 1e-4);
        assertEquals(S, layer(0).getScaleY(), 1e-4);
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        pinch(120, 225, 200, 245);
        // After a second press the scale follows the finger distance, hypot(80, 20) / 40, and
        // neither pinch has turned the layer.
        assertEquals(S * Math.hypot(80, 20) / 40, layer(0).getScaleY(), 1e-4);
        assertEquals(0, layer(0).getAngle(), 0);
    }

    @Test
    public void smallSpansAndLiftedFingers() {
        add(R.id.stickers, R.id.galleryStickers);
        touch(ACTION_DOWN, 155, 235);
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 155, 235, 165, 235);
        // The start distance of 10 clamps to 30, so a 60 px span scales x by 2, not 6.
        touch(ACTION_MOVE, 130, 235, 190, 235);
        assertEquals(2 * S, layer(0).getScaleX(), 1e-4);
        // With no index shift, pointer 0 lifts; the gesture restarts from pointer 1 at (190, 235),
        // so the move to (200, 245) shifts the centre by (10, 10).
        touch(ACTION_POINTER_UP, 130, 235, 190, 235);
        touch(ACTION_MOVE, 200, 245);
        touch(ACTION_UP, 200, 245);
        at(layer(0), 170, 245);
    }

    @Test
    public void hitsByBounds() {
        add(R.id.stickers, R.id.galleryStickers);
        Item item = layer(0);
        assertTrue(item.containsPoint(113.1f, 281.9f));
        assertFalse(item.containsPoint(112.9f, 235));
        // At scale (2, 1) the 64 px sticker spans x 36 to 164 and y 68 to 132; the angle of 1
        // radian leaves the bounds unchanged.
        item.setPosition(100, 100, 2, 1, 1);
        assertTrue(item.containsPoint(37, 131));
        assertFalse(item.containsPoint(37, 133));
        // (35, 100) lies outside those bounds, so the drag moves nothing.
        touch(ACTION_DOWN, 35, 100);
        touch(ACTION_MOVE, 60, 120);
        at(item, 100, 100);
    }

    /** A sticker at (160, 235) under a cap at (106, 156). */
    private Item twoLayers() {
        add(R.id.stickers, R.id.galleryStickers);
        add(R.id.cap, R.id.galleryCaps);
        return layer(0);
    }

    private void add(int tab, int gallery) {
        main.findViewById(tab).performClick();
        ((Gallery) main.findViewById(gallery)).performItemClick(null, 0, 0);
    }

    private Item layer(int i) {
        return sorter.photos.get(i);
    }

    private static void at(Item item, float x, float y) {
        assertEquals(x, item.getCenterX(), 0.01);
        assertEquals(y, item.getCenterY(), 0.01);
    }

    private void pinch(float x1, float y1, float x2, float y2) {
        touch(ACTION_DOWN, 140, 235);
        // Fingers at (140, 235) and (180, 235) start the gesture on the layer with span (40, 0),
        // distance 40 and midpoint (160, 235).
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 140, 235, 180, 235);
        touch(ACTION_MOVE, x1, y1, x2, y2);
        touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, x1, y1, x2, y2);
        touch(ACTION_UP, x1, y1);
    }

    /** Double taps the sticker at (190, 260) and answers the dialog with the given button. */
    private AlertDialog doubleTap(int button) {
        // Four alternating down and up events, 50 ms apart, at a point inside the sticker.
        for (int i = 0; i < 4; i++) {
            touch(i % 2 == 0 ? ACTION_DOWN : ACTION_UP, 190, 260);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        time += 50;
        sorter.dispatchTouchEvent(obtain(0, time, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
