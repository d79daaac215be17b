/*
 * Offers 19 texture thumbnails to a gallery-style view. The position is the index into
 * textureImages, and each item is drawn as a new 100 by 100 ImageView on white.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class TextureAdapter extends BaseAdapter {

	private Context context;

	public int getCount() {
		return textureImages.length;
	}

	/**
	 * The position doubles as both item and id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public TextureAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Index 0 is no_texture, so position k from 1 to 18 shows thumb_dancer_texture_k, and getCount
	 * reports 19.
	 */
	private Integer[] textureImages = { 
			R.drawable.no_texture,
			R.drawable.thumb_dancer_texture_1,
			R.drawable.thumb_dancer_texture_2,
			R.drawable.thumb_dancer_texture_3,
			R.drawable.thumb_dancer_texture_4,
			R.drawable.thumb_dancer_texture_5,
			R.drawable.thumb_dancer_texture_6,
			R.drawable.thumb_dancer_texture_7,
			R.drawable.thumb_dancer_texture_8,
			R.drawable.thumb_dancer_texture_9,
			R.drawable.thumb_dancer_texture_10,
			R.drawable.thumb_dancer_texture_11,
			R.drawable.thumb_dancer_texture_12,
			R.drawable.thumb_dancer_texture_13,
			R.drawable.thumb_dancer_texture_14, 
			R.drawable.thumb_dancer_texture_15,
			R.drawable.thumb_dancer_texture_16,
			R.drawable.thumb_dancer_texture_17,
			R.drawable.thumb_dancer_texture_18
			 };

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(textureImages[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		// The 1-pixel padding shows the white background as a border around the image, which
		// FIT_XY stretches over 98 by 98.
		int padding = 1;
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
