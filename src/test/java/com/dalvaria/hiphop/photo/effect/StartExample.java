/*
 * Drives the start screen the way a user would: it grants both permissions and picks the photo
 * named by the "photo" system property. It then builds the main screen from the intent the start
 * screen launched, draws its whole window into a bitmap and saves it as a PNG under target to look
 * at. Nothing is asserted; only the PNG's path is printed.
 */
package com.dalvaria.hiphop.photo.effect;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The start as a user sees it: mvn -q test -Dtest=StartExample -Dphoto=/path/photo.jpg */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Without -Dphoto the property is null and the File constructor throws
        // NullPointerException.
        File photo = new File(System.getProperty("photo"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComConnectin start = Robolectric.buildActivity(ComConnectin.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        // The first started activity is the permission prompt itself; it is drained here so that
        // the next getNextStartedActivity gives the picker.
        shadow.getNextStartedActivity(); // the prompt: the user allows both
        shadow.grantPermissions(asked);
        // Uses request code 100, the code StartTest asserts the screen asks with; both results are
        // granted.
        start.onRequestPermissionsResult(100, asked, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        // the picker: the user picks the photo
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The start screen's last started intent goes straight into MainActivity, as the system
        // would deliver it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadow.getNextStartedActivity()).setup().get();

        View screen = main.getWindow().getDecorView();
        // The decor view has a size only after setup's layout pass; a zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The name comes from the photo: /path/photo.jpg gives target/start-photo.jpg.png,
        // resolved against the working directory.
        File png = new File("target", "start-" + photo.getName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen: " + png);
    }
}
