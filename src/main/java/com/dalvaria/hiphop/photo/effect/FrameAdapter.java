/*
 * Lists 18 frame thumbnails for a gallery-style view. The position is the index into frameImages,
 * and each entry is rendered as a new 100 by 100 ImageView on a white background.
 */
package com.dalvaria.hiphop.photo.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class FrameAdapter extends BaseAdapter {

	private Context context;

	public int getCount() {
		return frameImages.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public FrameAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Index 0 is no_frame, so positions 1 to 17 line up with thumb_dancer_frame_1 to
	 * thumb_dancer_frame_17; for example, position 5 shows thumb_dancer_frame_5.
	 */
	private Integer[] frameImages = { 
			R.drawable.no_frame,
			R.drawable.thumb_dancer_frame_1,
			R.drawable.thumb_dancer_frame_2,
			R.drawable.thumb_dancer_frame_3,
			R.drawable.thumb_dancer_frame_4,
			R.drawable.thumb_dancer_frame_5,
			R.drawable.thumb_dancer_frame_6,
			R.drawable.thumb_dancer_frame_7,
			R.drawable.thumb_dancer_frame_8,
			R.drawable.thumb_dancer_frame_9,
			R.drawable.thumb_dancer_frame_10,
			R.drawable.thumb_dancer_frame_11,
			R.drawable.thumb_dancer_frame_12,
			R.drawable.thumb_dancer_frame_13,
			R.drawable.thumb_dancer_frame_14, 
			R.drawable.thumb_dancer_frame_15,
			R.drawable.thumb_dancer_frame_16,
			R.drawable.thumb_dancer_frame_17
			 };

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(frameImages[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		// One pixel of padding on each side lets the white background show as a border, and FIT_XY
		// stretches the image over the inner 98 by 98 area.
		int padding = 1;
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
