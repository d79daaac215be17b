/*
 * Rebuilds the activity's imageFile from the "ImageUri" string extra it was started with. It
 * passes that file's absolute path to MainActivity under the same key, then finishes this
 * activity.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Intent;
import android.view.View;

import java.io.File;

/** Returns to the main screen with the image the activity was started with */
class ReturnToMainClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	ReturnToMainClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		// The extra must be present, because new File with a null path throws
		// NullPointerException.
		activity.imageFile = new File(activity.getIntent().getStringExtra("ImageUri"));
		Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
		intent.putExtra("ImageUri", activity.imageFile.getAbsolutePath());
		activity.startActivity(intent);
		activity.finish();
	}
}
