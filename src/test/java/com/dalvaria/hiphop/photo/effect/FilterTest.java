/*
 * Robolectric tests that picking a filter thumbnail in MainActivity's filterGallery replaces the
 * bitmap in mainPhoto, and that repeated or out-of-range picks keep that bitmap. They also check
 * that a photo path with no file behind it leaves mainPhoto empty, and that FilterFactory covers
 * each FilterAdapter position.
 */
package com.dalvaria.hiphop.photo.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalvaria.hiphop.photo.effect.filter.FilterAdapter;
import com.dalvaria.hiphop.photo.effect.filter.FilterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.*;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Clicks the gallery item at position, passing the position as the id too, and returns the
     * bitmap mainPhoto then shows; the cast fails if its drawable isn't a BitmapDrawable.
     */
    private static Bitmap pick(MainActivity main, int position) {
        ((Gallery) main.findViewById(R.id.filterGallery)).performItemClick(null, position, position);
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.mainPhoto)).getDrawable()).getBitmap();
    }

    @Test
    public void aFilterPickShowsTheRenderedPhotoAndRepeatsChangeNothing() throws Exception {
        MainActivity main = Photos.start(MainActivity.class, Photos.photo("a.jpg", Color.BLUE));
        Bitmap photo = pick(main, 0);
        Bitmap sepia = pick(main, 2);
        assertNotSame(photo, sepia);
        assertEquals(200, sepia.getWidth());
        assertEquals(150, sepia.getHeight());
        assertTrue(Color.blue(sepia.getPixel(100, 75)) > 200);
        // A second pick of position 2, and then position 6, one past the six filters, must both
        // leave the same bitmap object shown.
        assertSame(sepia, pick(main, 2));
        assertSame(sepia, pick(main, 6));
        // Returning to position 0 must render a new bitmap rather than reuse the one from the
        // first pick.
        assertNotSame(sepia, pick(main, 0));
    }

    @Test
    public void withoutStoragePickingAFilterLeavesTheEmptyPhotoAlone() {
        MainActivity main = Photos.start(MainActivity.class, new File("unread.jpg"));
        ((Gallery) main.findViewById(R.id.filterGallery)).performItemClick(null, 2, 2);
        assertNull(((ImageView) main.findViewById(R.id.mainPhoto)).getDrawable());
    }

    @Test
    public void theFactoryHasOneFilterPerThumbnailAndNullPastTheEnd() {
        Class<?>[] kinds = {GPUImageFilter.class, GPUImageGrayscaleFilter.class, GPUImageSepiaFilter.class,
                GPUImageColorInvertFilter.class, GPUImageSketchFilter.class, GPUImageToonFilter.class};
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(kinds.length, new FilterAdapter(context).getCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], FilterFactory.createFilter(context, i).getClass());
        }
        // Position 6 is the first one past the end, where the switch's default returns null.
        assertNull(FilterFactory.createFilter(context, kinds.length));
    }
}
