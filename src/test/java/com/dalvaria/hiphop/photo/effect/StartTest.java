/*
 * Tests the start flow. ComConnectin asks for permissions with code 100 and, once they are
 * granted, opens an image picker and finishes. Only a picked photo leads to MainActivity, which
 * must hold a byte-identical copy in an app-named temp folder, not the original file. answer and
 * pick move the flow to each of these points and leave the start screen in the field start for the
 * assertions that follow.
 */
package com.dalvaria.hiphop.photo.effect;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reassigned by each answer call, including on every pass of the refusal loop.
     */
    private ComConnectin start;

    /** Launches the program and answers its permission prompt as the device would. */
    private ShadowActivity answer(int... grants) {
        start = Robolectric.buildActivity(ComConnectin.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        shadow.getNextStartedActivity(); // the prompt
        // Only the first result is checked: the shadow is granted all asked permissions or none,
        // and an empty array, as for a dismissed prompt, grants nothing.
        if (grants.length > 0 && grants[0] == PERMISSION_GRANTED) shadow.grantPermissions(asked.requestedPermissions);
        // The callback is called by hand with the asked permissions and the given results, which
        // may be empty.
        start.onRequestPermissionsResult(100, asked.requestedPermissions, grants);
        return shadow;
    }

    /** Answers the photo picker; gives the next screen started, if any. */
    private Intent pick(int result, File photo) {
        ShadowActivity shadow = answer(PERMISSION_GRANTED, PERMISSION_GRANTED);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", picker.getAction() + " " + picker.getType());
        // A null photo sends the result with no data intent, as a cancelled picker does.
        shadow.receiveResult(picker, result, photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        assertTrue(start.isFinishing());
        // Null when nothing was started after the picker answered.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void reachesMainWithACopyOfThePickedPhoto() throws Exception {
        File mine = Photos.photo("mine.jpg", Color.RED);
        Intent next = pick(Activity.RESULT_OK, mine);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The copy must be a different path with the same bytes.
        assertNotEquals(mine, main.photoFile);
        // The copy's folder is <external storage>/<app_name>/temp.
        assertEquals(new File(mine.getParent(), main.getString(R.string.app_name) + "/temp"),
                main.photoFile.getParentFile());
        assertArrayEquals(Files.readAllBytes(mine.toPath()), Files.readAllBytes(main.photoFile.toPath()));
        ImageView photo = main.findViewById(R.id.mainPhoto);
        // 200 is the width Photos.photo writes, so the view holds the photo at full size rather
        // than scaled.
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void refusedOrDismissedPermissionEndsWithoutMain() {
        // Two refusal shapes are tried: both permissions denied, and an empty results array.
        for (int[] grants : new int[][] {{PERMISSION_DENIED, PERMISSION_DENIED}, {}}) {
            ShadowActivity shadow = answer(grants);
            assertTrue(start.isFinishing());
            assertNull(shadow.getNextStartedActivity());
        }
    }

    @Test
    public void cancelledPickEndsWithoutMain() {
        assertNull(pick(Activity.RESULT_CANCELED, null));
    }
}
