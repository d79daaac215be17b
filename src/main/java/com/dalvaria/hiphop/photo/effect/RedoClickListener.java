/*
 * Turns each click into a redo call on the activity's paint view; the clicked view itself is
 * ignored.
 */
package com.dalvaria.hiphop.photo.effect;

import android.view.View;

/** Click listener for the redo button */
class RedoClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	RedoClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.paintView.redo();
	}

}
