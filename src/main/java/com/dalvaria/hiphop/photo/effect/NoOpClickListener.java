package com.dalvaria.hiphop.photo.effect;

import android.view.View;

/** Click listener that does nothing */
class NoOpClickListener implements View.OnClickListener {

	/**
	 * The activity argument is accepted but never stored or used.
	 */
	NoOpClickListener(FingerPaintActivity _activity) {
	}

	@Override
	public void onClick(View view) {
	}
}
