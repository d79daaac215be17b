/*
 * Writes a solid-colour 200×150 JPEG to Robolectric's mounted external storage, then starts a
 * screen with that file's absolute path under the "ImageUri" extra. Callers make the file with
 * photo first and hand it to start.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: a photo on mounted external storage, and a screen started on it. */
final class Photos {

    static File photo(String name, int color) throws IOException {
        // Storage is marked mounted before its directory is fetched and written to. Calling again
        // with the same name overwrites the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static <T extends android.app.Activity> T start(Class<T> screen, File photo) {
        Intent intent = new Intent().putExtra("ImageUri", photo.getAbsolutePath());
        // setup() takes the activity through create, start and resume with this intent, so the
        // screen returned is already laid out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
