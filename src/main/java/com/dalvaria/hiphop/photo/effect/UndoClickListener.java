/*
 * Turns each click into an undo call on the activity's paint view; the clicked view itself is
 * ignored.
 */
package com.dalvaria.hiphop.photo.effect;

import android.view.View;

/** Click listener for the undo button */
class UndoClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	UndoClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.paintView.undo();
	}

}
