package com.dalvaria.hiphop.photo.effect.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dalvaria.hiphop.photo.effect.R;

/**
 * Asks for a text, a font from the assets and a colour, and hands them back to MainActivity as
 * the extras "text", "textTypeface" and "textColor".
 */
public class TextActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = ((EditText) findViewById(R.id.textInput)).getText().toString();
		// An empty text can't be drawn, so it is returned as a cancel.
		if (text.length() > 0) {
			Intent result = new Intent();
			result.putExtra("text", text);
			result.putExtra("textTypeface", (String) checked(R.id.fonts).getTag());
			result.putExtra("textColor", Color.parseColor((String) checked(R.id.colors).getTag()));
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private View checked(int groupId) {
		return findViewById(((RadioGroup) findViewById(groupId)).getCheckedRadioButtonId());
	}
}
