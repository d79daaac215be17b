/*
 * Feeds 48 d_sticker drawables, in array order, to a gallery-style view. Each position is an index
 * into dStickerImages, and getView wraps that drawable in a new 100 by 100 ImageView with a white
 * 1-pixel border.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class DStickerAdapter extends BaseAdapter {

	private Context context;

	public int getCount() {
		return dStickerImages.length;
	}

	/**
	 * Item and id both equal the position, so a selection listener gets back the index into
	 * dStickerImages.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public DStickerAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Indices 0 to 47 map to d_sticker_6 through d_sticker_53, so position n shows
	 * d_sticker_(n+6); for example, position 4 shows d_sticker_10.
	 */
	private Integer[] dStickerImages = { 
			R.drawable.d_sticker_6,
			R.drawable.d_sticker_7,
			R.drawable.d_sticker_8,
			R.drawable.d_sticker_9,
			R.drawable.d_sticker_10,
			R.drawable.d_sticker_11,
			R.drawable.d_sticker_12,
			R.drawable.d_sticker_13,
			R.drawable.d_sticker_14,
			R.drawable.d_sticker_15,
			R.drawable.d_sticker_16,
			R.drawable.d_sticker_17,
			R.drawable.d_sticker_18,
			R.drawable.d_sticker_19,
			R.drawable.d_sticker_20, 
			R.drawable.d_sticker_21,
			R.drawable.d_sticker_22,
			R.drawable.d_sticker_23,
			R.drawable.d_sticker_24,
			R.drawable.d_sticker_25,
			R.drawable.d_sticker_26,
			R.drawable.d_sticker_27,
			R.drawable.d_sticker_28,
			R.drawable.d_sticker_29,
			R.drawable.d_sticker_30,
			R.drawable.d_sticker_31,
			R.drawable.d_sticker_32,
			R.drawable.d_sticker_33,
			R.drawable.d_sticker_34,
			R.drawable.d_sticker_35,
			R.drawable.d_sticker_36,
			R.drawable.d_sticker_37,
			R.drawable.d_sticker_38,
			R.drawable.d_sticker_39,
			R.drawable.d_sticker_40,
			R.drawable.d_sticker_41,
			R.drawable.d_sticker_42,
			R.drawable.d_sticker_43,
			R.drawable.d_sticker_44,
			R.drawable.d_sticker_45,
			R.drawable.d_sticker_46,
			R.drawable.d_sticker_47,
			R.drawable.d_sticker_48,
			R.drawable.d_sticker_49,
			R.drawable.d_sticker_50,
			R.drawable.d_sticker_51,
			R.drawable.d_sticker_52,
			R.drawable.d_sticker_53
			 };

	/**
	 * A fresh ImageView is built on each call. A position outside 0 to getCount()-1 makes the
	 * array read throw ArrayIndexOutOfBoundsException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(dStickerImages[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		int padding = 1;
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundColor(Color.WHITE);
		// FIT_XY stretches the drawable to the padded 100 by 100 box without keeping its aspect
		// ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
