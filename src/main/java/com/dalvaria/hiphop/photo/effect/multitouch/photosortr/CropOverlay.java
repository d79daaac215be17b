package com.dalvaria.hiphop.photo.effect.multitouch.photosortr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalvaria.hiphop.photo.effect.R;

/**
 * Draws an overlay on top of the camera preview to show the user the
 * area where the picture will be cropped.
 */
public class CropOverlay extends View {
	private Paint borderPaint;
	private Paint exteriorPaint;
	private float cropWidth;
	private float cropHeight;
	private Rect cropRect;
	private Rect[] exteriorRects;
	private int borderThickness;
	
	public CropOverlay(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CropOverlay(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
		
	private void init() {
		final Resources res = getContext().getResources();
		// Setup variables from resource files.
		cropWidth = res.getDimension(R.dimen.crop_width);
		cropHeight = res.getDimension(R.dimen.crop_height);
		borderThickness = Math.round(res.getDimension(R.dimen.crop_border_thickness));
		// Define the border's appearance.
		borderPaint = new Paint();
		borderPaint.setColor(res.getColor(R.color.crop_border));
		borderPaint.setStyle(Paint.Style.STROKE);
		// Dash pattern is one thickness drawn, then two thicknesses skipped. For example, a 4 px
		// border gives 4 px dashes with 8 px gaps.
		borderPaint.setPathEffect(new DashPathEffect(new float[] { borderThickness, borderThickness * 2 }, 0));
		borderPaint.setStrokeWidth(borderThickness);
		// Define the exterior's appearance.
		exteriorPaint = new Paint();
		exteriorPaint.setColor(res.getColor(R.color.crop_exterior));
		exteriorPaint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Draws the crop border and the exterior areas. The rectangles are
	 * calculated on the first draw only.
	 * @param canvas the current canvas of the view
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Calculate cropping rectangle.
		if(cropRect == null) {
			// Calculate edges of crop area.
			cropRect = new Rect();
			// Centers the crop area. For example, a 1080 px wide view with a 600 px crop width
			// gives left 240 and right 840.
			cropRect.left = Math.round((getWidth() / 2.0f) - (cropWidth / 2));
			cropRect.top = Math.round((getHeight() / 2.0f) - (cropHeight / 2));
			// Right and bottom are taken from left/top plus the rounded size. This keeps the crop
			// area exactly cropWidth by cropHeight whatever the rounding of left/top.
			cropRect.right = cropRect.left + Math.round(cropWidth);
			cropRect.bottom = cropRect.top + Math.round(cropHeight);
			// Define four rectangles to cover the areas that will be cropped off;
			// their inner edges coincide with the edges of the crop rectangle.
			final Rect topRect = new Rect();
			topRect.left = 0;
			topRect.top = 0;
			topRect.right = getWidth();
			topRect.bottom = cropRect.top;
			final Rect leftRect = new Rect();
			leftRect.left = 0;
			// Side strips span only the crop area's rows, so the four exterior rectangles never
			// overlap.
			leftRect.top = topRect.bottom;
			leftRect.right = cropRect.left;
			leftRect.bottom = cropRect.bottom;
			final Rect rightRect = new Rect();
			rightRect.left = cropRect.right;
			rightRect.top = topRect.bottom;
			rightRect.right = getWidth();
			rightRect.bottom = cropRect.bottom;
			final Rect bottomRect = new Rect();
			bottomRect.top = cropRect.bottom;
			bottomRect.left = 0;
			bottomRect.right = getWidth();
			bottomRect.bottom = getHeight();
			exteriorRects = new Rect[] {topRect, leftRect, rightRect, bottomRect};
		}
		// Draw the cropping area's border.
		canvas.drawRect(cropRect, borderPaint);
		// Draw the four to-be-cropped areas.
		for(final Rect rect : exteriorRects) {
			canvas.drawRect(rect, exteriorPaint);
		}
	}
}
