/*
 * Asks for storage read and write permission on start, then, if both are granted, opens the system
 * picker for any image. The picked content is copied into a fixed file under the app's temp folder
 * on external storage, and MainActivity is started with that file's absolute path in the
 * "ImageUri" extra. Request code 100 is used both for the permission request and for the picker. A
 * refusal, a cancelled pick or a failed copy each end this activity without starting MainActivity.
 */
package com.dalvaria.hiphop.photo.effect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ComConnectin extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The answer arrives later in onRequestPermissionsResult, where case 100 matches this
        // request code.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 100:
                int readResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                // Results arrive in request order, so index 0 and 1 match the first two
                // permissions; a dismissed prompt gives none, which counts as refused.
                int writeResult = grantResults.length > 1 ? grantResults[1] : PackageManager.PERMISSION_DENIED;
                if (readResult == PackageManager.PERMISSION_GRANTED
                        && writeResult == PackageManager.PERMISSION_GRANTED) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    // The picked image comes back in onActivityResult, which does not check the
                    // request code.
                    startActivityForResult(pick, 100);
                } else {
                    // Without both permissions there is nothing left to show, so the screen
                    // closes.
                    finish();
                }
                break;
        }
    }

    /**
     * Copies the picked photo into the app's temp folder, so that Done and Paint, which write
     * over the file they are given, never change the user's own photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String STORAGE_PATH = Environment.getExternalStorageDirectory().toString();
            File folder = new File(STORAGE_PATH + "/" + getString(R.string.app_name) + "/temp/");
            folder.mkdirs();
            // The file name is fixed, so each pick overwrites the last copy; REPLACE_EXISTING is
            // what lets Files.copy overwrite it instead of throwing.
            File photo = new File(folder, "PICKED_PHOTO.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra("ImageUri", photo.getAbsolutePath());
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the outcome, so Back never returns to this blank screen.
        finish();
    }
}
