/*
 * Tests adding a text layer. enter taps the main screen's text button, fills in the TextActivity
 * it starts for a result, picks a font and a colour, presses OK and passes the result back to
 * main. Layers live in the static list MainActivity._collageItems, which outlasts each test, so
 * each test counts it before acting and clearLayers empties it afterwards.
 */
package com.dalvaria.hiphop.photo.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;

import com.dalvaria.hiphop.photo.effect.text.TextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @After
    public void clearLayers() {
        // Without clearing, layers from one test would shift the counts taken in the next.
        MainActivity._collageItems.clear();
    }

    private static Intent enter(MainActivity main, String text, int font, int color) {
        main.findViewById(R.id.text).performClick();
        // The text button must start its screen for a result; otherwise this lookup finds nothing
        // and fails.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        TextActivity screen = Robolectric.buildActivity(TextActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.textInput)).setText(text);
        screen.findViewById(font).performClick();
        screen.findViewById(color).performClick();
        screen.findViewById(R.id.ok).performClick();
        // OK must finish the screen; its result code and intent are then delivered to main as the
        // system would.
        assertTrue(screen.isFinishing());
        int code = shadowOf(screen).getResultCode();
        Intent result = shadowOf(screen).getResultIntent();
        shadowOf(main).receiveResult(started, code, result);
        // Null for any code but RESULT_OK, so callers can tell a declined entry from an accepted
        // one.
        return code == Activity.RESULT_OK ? result : null;
    }

    @Test
    public void aTextBecomesALayerInTheChosenFontAndColour() throws Exception {
        MainActivity main = Photos.start(MainActivity.class, Photos.photo("a.jpg", Color.BLUE));
        int layers = MainActivity._collageItems.size();
        Intent result = enter(main, "Hi", R.id.fontSerif, R.id.colorYellow);
        // The serif button must come back as this asset path in the "textTypeface" extra.
        assertEquals("fonts/DejaVuSerif-Bold.ttf", result.getStringExtra("textTypeface"));
        assertEquals(layers + 1, MainActivity._collageItems.size());
        Bitmap drawn = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // The new layer sits at the index equal to the old count and is drawn alone onto a 600×600
        // canvas.
        MainActivity._collageItems.get(layers).draw(new Canvas(drawn));
        int yellow = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                // Only pixels exactly equal to this opaque colour count, so blended edge pixels
                // are left out; more than 50 shows the chosen colour was drawn.
                yellow += drawn.getPixel(x, y) == 0xFFFDD835 ? 1 : 0;
            }
        }
        assertTrue(yellow > 50);
    }

    @Test
    public void anEmptyFieldReturnsNoTextAndAddsNoLayer() throws Exception {
        MainActivity main = Photos.start(MainActivity.class, Photos.photo("a.jpg", Color.BLUE));
        int layers = MainActivity._collageItems.size();
        // An empty field must not end with RESULT_OK, so enter returns null and the layer count
        // stays the same.
        assertEquals(null, enter(main, "", R.id.fontMono, R.id.colorWhite));
        assertEquals(layers, MainActivity._collageItems.size());
    }
}
