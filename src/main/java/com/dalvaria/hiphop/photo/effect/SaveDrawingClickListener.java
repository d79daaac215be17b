package com.dalvaria.hiphop.photo.effect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/** Saves the drawing to the image file and returns to the main screen */
class SaveDrawingClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	SaveDrawingClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		Log.v(activity.logTag, "Here");
		
		// Built from the paint view's drawing cache, which must exist when the button is clicked.
		Bitmap bitmap = Bitmap.createBitmap(activity.paintView.getDrawingCache());
		try {
			FileOutputStream fos = new FileOutputStream(activity.imageFile);
			// Overwrites imageFile as JPEG at quality 90; MainActivity is started only after the
			// stream is written and closed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();

			Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
			intent.putExtra("ImageUri", activity.imageFile.getAbsolutePath());
			activity.startActivity(intent);
			activity.finish();

		} catch (IOException e) {
			// If the file cannot be written, the trace is printed and this screen stays open.
			e.printStackTrace();
		}
	}
}
