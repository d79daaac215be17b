package com.dalvaria.hiphop.photo.effect;

import android.view.View;

/** Click listener that triggers the paint view's second tool action */
class ToolBClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	ToolBClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		
		// Acts on the paint view only; button selection and text mode stay as they are.
		activity.paintView.undo();
	}

}
