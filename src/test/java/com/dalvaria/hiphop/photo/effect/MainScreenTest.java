package com.dalvaria.hiphop.photo.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void showsThePhoto() throws Exception {
        MainActivity main = Photos.start(MainActivity.class, Photos.photo("a.jpg", Color.BLUE));
        ImageView photo = main.findViewById(R.id.mainPhoto);
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
