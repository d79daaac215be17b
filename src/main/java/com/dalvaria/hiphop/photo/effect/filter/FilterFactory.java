package com.dalvaria.hiphop.photo.effect.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

/**
 * Builds the filter for each FilterAdapter position.
 */
public class FilterFactory {

	/**
	 * @return the filter at the position, position 0 being the photo as it is, or null past the
	 *         end
	 */
	public static GPUImageFilter createFilter(Context context, int position) {
		switch (position) {
		case 0:
			return new GPUImageFilter();
		case 1:
			return new GPUImageGrayscaleFilter();
		case 2:
			return new GPUImageSepiaFilter();
		case 3:
			return new GPUImageColorInvertFilter();
		case 4:
			return new GPUImageSketchFilter();
		case 5:
			return new GPUImageToonFilter();
		default:
			return null;
		}
	}
}
