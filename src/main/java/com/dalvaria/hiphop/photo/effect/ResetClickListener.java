/*
 * Calls deselectButtons before marking sketchButton selected, so that call cannot clear the new
 * selection, then sets textMode to false.
 */
package com.dalvaria.hiphop.photo.effect;

import android.view.View;

/** Selects the sketch button and leaves text mode */
class ResetClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	ResetClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.deselectButtons();
		activity.sketchButton.setSelected(true);
		activity.textMode = false;
	}
}
