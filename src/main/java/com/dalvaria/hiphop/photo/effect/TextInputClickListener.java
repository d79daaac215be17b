/*
 * Marks the text button selected and opens a dialog with a single text field. OK stores non-empty
 * input in the activity's pendingText and turns text mode on; Cancel turns text mode off.
 */
package com.dalvaria.hiphop.photo.effect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/** Click listener for the 'text input' button */
class TextInputClickListener implements View.OnClickListener {
	final FingerPaintActivity activity;

	TextInputClickListener(FingerPaintActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		// The selection changes when the dialog opens, not on OK, so it stays on the text button
		// even after Cancel.
		activity.deselectButtons();
		activity.textButton.setSelected(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.msg_enter_text_to_draw));
		final EditText editText = new EditText(activity);
		builder.setView(editText);
		builder.setPositiveButton(R.string.btn_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						// On OK with empty input, both pendingText and textMode stay as they were.
						if (editText.getText().toString().length() > 0) {
							activity.pendingText = editText
									.getText().toString();
							activity.textMode = true;
						}
					}
				});
		builder.setNegativeButton(R.string.btn_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						activity.textMode = false;
					}
				});
		builder.show();
	}
}
