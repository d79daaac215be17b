/*
 * Robolectric tests for MainActivity's tab bar, texture and frame overlays, and its Done, back and
 * Cancel actions. They also cover ShareImageActivity's framed image, share intent and back button,
 * and CropOverlay's drawing. Checks go by pixels of view bitmaps, the file on disk, and the
 * intents Robolectric records.
 */
package com.dalvaria.hiphop.photo.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import com.dalvaria.hiphop.photo.effect.multitouch.photosortr.CropOverlay;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Pairs of a tab button id and the id of the scroll view that tab must show.
     */
    private static final int[][] TABS = {
            {R.id.filter, R.id.horizontalScrollView}, {R.id.texture, R.id.TextureScrollView},
            {R.id.frame, R.id.FrameScrollView}, {R.id.stickers, R.id.StickerScrollView},
            {R.id.cap, R.id.CapsScrollView}, {R.id.Dsticker, R.id.DStickersScrollView}};

    /**
     * Colour of the background bitmap's top-left pixel; the cast fails unless the background is a
     * BitmapDrawable.
     */
    private static int color(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    private static void pick(MainActivity main, int tab, int gallery, int position) {
        main.findViewById(tab).performClick();
        Gallery g = main.findViewById(gallery);
        g.performItemClick(null, position, position);
    }

    @Test
    public void eachTabShowsItsGalleryAndHighlightsItself() throws Exception {
        MainActivity main = Photos.start(MainActivity.class, Photos.photo("a.jpg", Color.BLUE));
        // The text button is in no pair, so its colour, read before any click, serves as the
        // unselected colour.
        int normal = color(main.findViewById(R.id.text));
        for (int[] tab : TABS) {
            main.findViewById(tab[0]).performClick();
            for (int[] other : TABS) {
                boolean selected = other == tab;
                // After each click exactly one scroll view is visible and exactly one tab button
                // differs from that colour, and both belong to the clicked tab.
                assertEquals(selected, main.findViewById(other[1]).getVisibility() == View.VISIBLE);
                assertEquals(selected, color(main.findViewById(other[0])) != normal);
            }
        }
    }

    @Test
    public void textureAndFrameLayOverThePhotoAndTheFirstEntryClears() throws Exception {
        MainActivity main = Photos.start(MainActivity.class, Photos.photo("a.jpg", Color.BLUE));
        ImageView texture = main.findViewById(R.id.txtureImageView);
        ImageView frame = main.findViewById(R.id.frameImageview);
        pick(main, R.id.texture, R.id.galleryTexture, 3);
        // Any texture other than the first is shown at alpha 0.4 with an opaque bitmap.
        assertEquals(0.4f, texture.getAlpha(), 0);
        Bitmap chosen = ((BitmapDrawable) texture.getDrawable()).getBitmap();
        assertEquals(255, Color.alpha(chosen.getPixel(1, 1)));
        pick(main, R.id.texture, R.id.galleryTexture, 0);
        // Position 0 clears by showing a transparent bitmap, not by removing the drawable.
        assertEquals(0, Color.alpha(((BitmapDrawable) texture.getDrawable()).getBitmap().getPixel(1, 1)));
        pick(main, R.id.frame, R.id.galleryFrames, 2);
        Bitmap ring = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertEquals(255, Color.alpha(ring.getPixel(0, 0)));
        // Frame 2 is opaque at the corner and transparent in the middle, so the photo shows
        // through.
        assertEquals(0, Color.alpha(ring.getPixel(ring.getWidth() / 2, ring.getHeight() / 2)));
        pick(main, R.id.frame, R.id.galleryFrames, 0);
        assertEquals(0, Color.alpha(((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(1, 1)));
    }

    @Test
    public void doneSavesTheCompositeCopiesItAndOpensTheShareScreen() throws Exception {
        File photo = Photos.photo("a.jpg", Color.BLUE);
        long before = photo.length();
        MainActivity main = Photos.start(MainActivity.class, photo);
        pick(main, R.id.frame, R.id.galleryFrames, 1);
        main.findViewById(R.id.done).performClick();
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        int edge = saved.getPixel(1, saved.getHeight() / 2);
        // Saving flattens frame 1 into the photo file: the edge pixel is reddish and the centre
        // bluish.
        assertTrue(Color.red(edge) > 180 && Color.blue(edge) < 100);
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.blue(middle) > 180 && Color.red(middle) < 100);
        assertNotEquals(before, photo.length());
        File copy = main.savedFile;
        // The copy goes into a folder named after app_name in external storage, has the photo's
        // length, and is passed to the media scanner.
        assertEquals(new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name)), copy.getParentFile());
        assertEquals(photo.length(), copy.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // Done hands the edited photo's path, not the copy's, to ShareImageActivity under the
        // extra Image, and finishes MainActivity.
        assertEquals(photo.getAbsolutePath(), share.getStringExtra("Image"));
        assertTrue(main.isFinishing());

        MainActivity again = Photos.start(MainActivity.class, photo);
        again.findViewById(R.id.done).performClick();
        // A second Done on the same photo must write to a new file rather than overwrite the first
        // copy.
        assertNotEquals(copy, again.savedFile);
    }

    @Test
    public void shareScreenFramesTheImageSharesItAndGoesBack() throws Exception {
        File photo = Photos.photo("a.jpg", Color.BLUE);
        Intent intent = new Intent().putExtra("Image", photo.getAbsolutePath());
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // The image is 206 px wide, black at columns 2 and 203 and blue at column 3, so black
        // columns border the photo on both sides.
        assertEquals(206, shown.getWidth());
        assertEquals(Color.BLACK, shown.getPixel(2, 50));
        assertEquals(Color.BLACK, shown.getPixel(203, 50));
        assertTrue(Color.blue(shown.getPixel(3, 50)) > 200);

        // A device applies this policy to every app that targets SDK 24 or later.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        share.findViewById(R.id.otherButton).performClick();
        // Resets the VM policy so that later tests don't run under it.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND with read permission granted, and reading its stream
        // through the content resolver must give exactly the photo's bytes.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = share.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // Sharing leaves the screen open; only the back button finishes it.
        assertFalse(share.isFinishing());
        share.findViewById(R.id.backButton).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void backTwiceLeavesAndCancelCloses() throws Exception {
        File photo = Photos.photo("a.jpg", Color.BLUE);
        MainActivity main = Photos.start(MainActivity.class, photo);
        main.onBackPressed();
        // The first back press only shows a toast; the second one finishes.
        assertEquals("press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity other = Photos.start(MainActivity.class, photo);
        other.findViewById(R.id.cancel).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void cropOverlayDrawsItsDashedBorderAndTheExterior() {
        MainActivity context = Robolectric.buildActivity(MainActivity.class).get();
        CropOverlay overlay = new CropOverlay(context, Robolectric.buildAttributeSet().build());
        overlay.layout(0, 0, 400, 400);
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        int exterior = context.getColor(R.color.crop_exterior);
        for (int[] p : new int[][] {{10, 10}, {50, 200}, {350, 200}, {200, 350}}) {
            // Points near each edge of the 400x400 view are painted with crop_exterior, while the
            // centre stays fully transparent.
            assertEquals(exterior, drawn.getPixel(p[0], p[1]));
        }
        assertEquals(0, drawn.getPixel(200, 200));
        int border = 0;
        for (int x = 100; x < 160; x++) {
            border += drawn.getPixel(x, 100) == context.getColor(R.color.crop_border) ? 1 : 0;
        }
        // Counts crop_border pixels on row 100 from x 100 to 159: more than 10 and fewer than 50
        // means the border is there and dashed, not solid.
        assertTrue(border > 10 && border < 50);
    }
}
