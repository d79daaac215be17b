package com.dalvaria.hiphop.photo.effect;

import android.app.Activity;

public class ComConnectin extends Activity{

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 100:
                int requestCodeR = grantResults[0];
                // Results arrive in request order, so index 0 and 1 match the first two
                // permissions.
                int requestCodeW = grantResults[1];
                break;
        }
    }
}
