/*
 * Feeds a Gallery one 100x100 px thumbnail for each entry of filterImages, with white showing
 * through a 1 px padding. Item and id are both the position, which callers pass to
 * FilterFactory.createFilter.
 */
package com.dalvaria.hiphop.photo.effect.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalvaria.hiphop.photo.effect.R;

/**
 * Gallery adapter over filter thumbnails; position n shows FilterFactory's filter n.
 */
public class FilterAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Order and length must match FilterFactory's switch, because getCount returns this length and
	 * so bounds the positions the gallery offers.
	 */
	private Integer[] filterImages = {
			R.drawable.thumb_filter_0,
			R.drawable.thumb_filter_1,
			R.drawable.thumb_filter_2,
			R.drawable.thumb_filter_3,
			R.drawable.thumb_filter_4,
			R.drawable.thumb_filter_5
			 };

	public FilterAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return filterImages.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call; convertView is ignored.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(filterImages[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		imageView.setPadding(1, 1, 1, 1);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
