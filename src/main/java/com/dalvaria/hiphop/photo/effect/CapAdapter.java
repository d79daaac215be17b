/*
 * Supplies 40 cap drawables to a gallery-style view as thumbnails. The adapter position is the
 * index into capImages, and getView turns each index into a new 100 by 100 ImageView on white.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class CapAdapter extends BaseAdapter {

	private Context context;

	public int getCount() {
		return capImages.length;
	}

	public Object getItem(int position) {
		// The item and its id are both the position itself, so callers map a selection back to
		// capImages by index.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public CapAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Field initialisers run before the constructor body, so the array is ready once the adapter
	 * exists. Array order sets positions: position 0 is cap_29 and position 16 is cap_1.
	 */
	private Integer[] capImages = { 
			R.drawable.cap_29,
			R.drawable.cap_30,
			R.drawable.cap_31,
			R.drawable.cap_32,
			R.drawable.cap_33,
			R.drawable.cap_34,
			R.drawable.cap_35,
			R.drawable.cap_36,
			R.drawable.cap_37,
			R.drawable.cap_38,
			R.drawable.cap_39,
			R.drawable.cap_40,
			R.drawable.cap_41,
			R.drawable.cap_42,
			R.drawable.cap_43, 
			R.drawable.cap_44,
			R.drawable.cap_1,
			R.drawable.cap_2,
			R.drawable.cap_3,
			R.drawable.cap_4,
			R.drawable.cap_5,
			R.drawable.cap_6,
			R.drawable.cap_7,
			R.drawable.cap_8,
			R.drawable.cap_11,
			R.drawable.cap_13,
			R.drawable.cap_15,
			R.drawable.cap_16,
			R.drawable.cap_17,
			R.drawable.cap_18,
			R.drawable.cap_19,
			R.drawable.cap_20,
			R.drawable.cap_21,
			R.drawable.cap_22,
			R.drawable.cap_23,
			R.drawable.cap_24,
			R.drawable.cap_25,
			R.drawable.cap_26,
			R.drawable.cap_27,
			R.drawable.cap_28
			 };

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(capImages[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		int padding = 1;
		// The 1-pixel padding lets the white background show as a thin border, and FIT_XY
		// stretches the drawable over the rest without keeping its aspect ratio.
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
