/*
 * Serves 97 sticker drawables to a gallery-style view: 26 dancer stickers followed by 71 cm
 * stickers. The position indexes stickerImages directly, and getView wraps the chosen drawable in
 * a new 100 by 100 ImageView on white.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class StickerAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The count follows the array length, so adding or removing entries needs no other change
	 * here.
	 */
	public int getCount() {
		return stickerImages.length;
	}

	/**
	 * Item and id are both the position, so callers look up stickerImages by that same index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the context is kept, and getView uses it to create each ImageView.
	 */
	public StickerAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Array order fixes positions. Indices 0 to 8 are dancer_sticker_1 to 9, 9 to 25 are
	 * dancer_sticker_12 to 28, and 26 to 96 are cm_sticker_6 to 76. For example, position 30 shows
	 * cm_sticker_10.
	 */
	private Integer[] stickerImages = { 
			R.drawable.dancer_sticker_1,
			R.drawable.dancer_sticker_2,
			R.drawable.dancer_sticker_3,
			R.drawable.dancer_sticker_4,
			R.drawable.dancer_sticker_5,
			R.drawable.dancer_sticker_6,
			R.drawable.dancer_sticker_7,
			R.drawable.dancer_sticker_8,
			R.drawable.dancer_sticker_9,
			R.drawable.dancer_sticker_12,
			R.drawable.dancer_sticker_13,
			R.drawable.dancer_sticker_14,
			R.drawable.dancer_sticker_15,
			R.drawable.dancer_sticker_16,
			R.drawable.dancer_sticker_17, 
			R.drawable.dancer_sticker_18,
			R.drawable.dancer_sticker_19,
			R.drawable.dancer_sticker_20,
			R.drawable.dancer_sticker_21,
			R.drawable.dancer_sticker_22,
			R.drawable.dancer_sticker_23,
			R.drawable.dancer_sticker_24,
			R.drawable.dancer_sticker_25,
			R.drawable.dancer_sticker_26,
			R.drawable.dancer_sticker_27,
			R.drawable.dancer_sticker_28,
			R.drawable.cm_sticker_6,
			R.drawable.cm_sticker_7,
			R.drawable.cm_sticker_8,
			R.drawable.cm_sticker_9,
			R.drawable.cm_sticker_10,
			R.drawable.cm_sticker_11,
			R.drawable.cm_sticker_12,
			R.drawable.cm_sticker_13,
			R.drawable.cm_sticker_14,
			R.drawable.cm_sticker_15,
			R.drawable.cm_sticker_16,
			R.drawable.cm_sticker_17,
			R.drawable.cm_sticker_18,
			R.drawable.cm_sticker_19,
			R.drawable.cm_sticker_20, 
			R.drawable.cm_sticker_21,
			R.drawable.cm_sticker_22,
			R.drawable.cm_sticker_23,
			R.drawable.cm_sticker_24,
			R.drawable.cm_sticker_25,
			R.drawable.cm_sticker_26,
			R.drawable.cm_sticker_27,
			R.drawable.cm_sticker_28,
			R.drawable.cm_sticker_29,
			R.drawable.cm_sticker_30,
			R.drawable.cm_sticker_31,
			R.drawable.cm_sticker_32,
			R.drawable.cm_sticker_33,
			R.drawable.cm_sticker_34,
			R.drawable.cm_sticker_35,
			R.drawable.cm_sticker_36,
			R.drawable.cm_sticker_37,
			R.drawable.cm_sticker_38,
			R.drawable.cm_sticker_39,
			R.drawable.cm_sticker_40,
			R.drawable.cm_sticker_41,
			R.drawable.cm_sticker_42,
			R.drawable.cm_sticker_43,
			R.drawable.cm_sticker_44,
			R.drawable.cm_sticker_45,
			R.drawable.cm_sticker_46,
			R.drawable.cm_sticker_47,
			R.drawable.cm_sticker_48,
			R.drawable.cm_sticker_49,
			R.drawable.cm_sticker_50,
			R.drawable.cm_sticker_51,
			R.drawable.cm_sticker_52,
			R.drawable.cm_sticker_53,
			R.drawable.cm_sticker_54,
			R.drawable.cm_sticker_55,
			R.drawable.cm_sticker_56,
			R.drawable.cm_sticker_57,
			R.drawable.cm_sticker_58,
			R.drawable.cm_sticker_59,
			R.drawable.cm_sticker_60,
			R.drawable.cm_sticker_61,
			R.drawable.cm_sticker_62,
			R.drawable.cm_sticker_63,
			R.drawable.cm_sticker_64,
			R.drawable.cm_sticker_65,
			R.drawable.cm_sticker_66,
			R.drawable.cm_sticker_67,
			R.drawable.cm_sticker_68,
			R.drawable.cm_sticker_69,
			R.drawable.cm_sticker_70,
			R.drawable.cm_sticker_71,
			R.drawable.cm_sticker_72,
			R.drawable.cm_sticker_73,
			R.drawable.cm_sticker_74,
			R.drawable.cm_sticker_75,
			R.drawable.cm_sticker_76
			 };

	/**
	 * Positions must stay within 0 to 96; any other index makes the array read throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(stickerImages[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		int padding = 1;
		// With 1 pixel of padding on each side, the white background forms a border, and FIT_XY
		// stretches the sticker over the remaining 98 by 98 pixels without keeping its aspect
		// ratio.
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
