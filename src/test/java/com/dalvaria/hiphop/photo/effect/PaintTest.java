/*
 * Robolectric tests of FingerPaintActivity on a photo from Photos.photo, covering finger strokes,
 * words stamped after the text dialog, and undo and redo across both. Done, Cancel and back each
 * return to MainActivity with the photo path; Done rewrites the file, while the others leave its
 * bytes as they were.
 */
package com.dalvaria.hiphop.photo.effect;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    File photo;
    FingerPaintActivity a;

    @Before
    public void open() throws Exception {
        photo = Photos.photo("p.jpg", Color.BLUE);
        a = Photos.start(FingerPaintActivity.class, photo);
    }

    /**
     * A single-pointer event with down time and event time 0, dispatched straight to paintView.
     */
    void touch(int action, int x, int y) {
        a.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A horizontal stroke on row y from x 20 to 300, in moves of 20 px.
     */
    void stroke(int y) {
        touch(ACTION_DOWN, 20, y);
        for (int x = 40; x <= 300; x += 20) touch(ACTION_MOVE, x, y);
        touch(ACTION_UP, 300, y);
    }

    /**
     * Types into the text dialog, presses the given button and runs the queued work, so the choice
     * takes effect before the next touch.
     */
    void word(String text, int button) {
        a.textButton.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finger down at (20, 40) and up at (100, 140): the word must appear in the band of row 140,
     * not row 40.
     */
    void stamp() {
        touch(ACTION_DOWN, 20, 40);
        touch(ACTION_UP, 100, 140);
    }

    /** White pixels of paintView's drawing in the band that a stroke or word at row y takes. */
    int white(int y) {
        Bitmap b = Bitmap.createBitmap(a.paintView.getWidth(), a.paintView.getHeight(), Bitmap.Config.ARGB_8888);
        a.paintView.draw(new Canvas(b));
        int n = 0;
        // Counts pixels in rows y-38 to y+3 and columns 0 to 279 where red exceeds 200; a stroke
        // from x 20 along row y falls inside this band.
        for (int r = y - 38; r < y + 4; r++)
            for (int x = 0; x < 280; x++)
                if (Color.red(b.getPixel(x, r)) > 200) n++;
        return n;
    }

    void backToMainWithPhoto(byte[] photoBytes) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), i.getStringExtra("ImageUri"));
        assertTrue(a.isFinishing());
        // Passing null skips the byte check, which suits Done because Done rewrites the file.
        if (photoBytes != null) assertArrayEquals(photoBytes, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void strokesShowOnThePhoto() {
        assertEquals(0, white(40));
        stroke(40);
        assertTrue(white(40) > 500);
    }

    @Test
    public void textStampsTheWordWhereTheFingerLiftsAndSketchDrawsAgain() {
        word("Hi", BUTTON_POSITIVE);
        stamp();
        assertEquals(0, white(40));
        assertTrue(white(140) > 100);
        a.sketchButton.performClick();
        stroke(240);
        assertTrue(white(240) > 500);
    }

    @Test
    public void emptyWordChangesNothingAndCancelLeavesTextMode() {
        word("Hi", BUTTON_POSITIVE);
        // An empty word keeps the earlier Hi, so the stamp still draws.
        word("", BUTTON_POSITIVE);
        stamp();
        assertTrue(white(140) > 100);
        // Cancelling the dialog leaves text mode, so the next touch draws a stroke.
        word("Yo", BUTTON_NEGATIVE);
        stroke(240);
        assertTrue(white(240) > 500);
    }

    @Test
    public void undoTakesBackTheNewestStrokeAndRedoPutsItBack() {
        stroke(40);
        stroke(240);
        a.undoButton.performClick();
        assertTrue(white(40) > 500);
        // Undo takes back only the newest stroke, the one at row 240.
        assertEquals(0, white(240));
        a.redoButton.performClick();
        assertTrue(white(240) > 500);
    }

    @Test
    public void doneSavesTheDrawingAsJpegOverThePhotoAndOpensMain() throws Exception {
        stroke(40);
        a.doneButton.performClick();
        backToMainWithPhoto(null);
        byte[] saved = Files.readAllBytes(photo.toPath());
        // A JPEG file starts with 0xFF 0xD8, so the second byte shows the drawing was saved as
        // JPEG.
        assertEquals((byte) 0xD8, saved[1]);
        Bitmap b = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // The saved image has the paint view's width, and the stroke on row 40 shows at (160, 40).
        assertEquals(a.paintView.getWidth(), b.getWidth());
        assertTrue(Color.red(b.getPixel(160, 40)) > 200);
    }

    @Test
    public void cancelAndBackReturnToMainWithThePhotoAsItCame() throws Exception {
        byte[] before = Files.readAllBytes(photo.toPath());
        stroke(40);
        a.cancelButton.performClick();
        backToMainWithPhoto(before);
        a = Photos.start(FingerPaintActivity.class, photo);
        stroke(40);
        a.onBackPressed();
        backToMainWithPhoto(before);
    }

    @Test
    public void undoAndRedoWorkAcrossStrokesAndWords() {
        // Undo and redo with nothing drawn must change nothing and must not fail.
        a.undoButton.performClick();
        a.redoButton.performClick();
        stroke(40);
        a.undoButton.performClick();
        assertEquals(0, white(40));
        stroke(240);
        assertTrue(white(240) > 500);
        word("Hi", BUTTON_POSITIVE);
        stamp();
        // A stamped word is one undo step, just like a stroke.
        a.undoButton.performClick();
        assertEquals(0, white(140));
        a.undoButton.performClick();
        assertEquals(0, white(240));
        // Two redos bring back both the stroke and the word.
        a.redoButton.performClick();
        a.redoButton.performClick();
        assertTrue(white(140) > 100);
        assertTrue(white(240) > 500);
    }
}
