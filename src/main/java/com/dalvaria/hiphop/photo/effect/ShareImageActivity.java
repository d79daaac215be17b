/*
 * Shows an image file, named by path in the "Image" extra, inside a 3-pixel black border in a
 * near-screen-wide square, and can share that file through the system chooser. onCreate builds the
 * bordered preview once. onClick then either uses imagePath for the share intent or closes the
 * screen.
 */
package com.dalvaria.hiphop.photo.effect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareImageActivity extends Activity implements View.OnClickListener {

	private ImageButton shareButton, backButton;
	private ImageView imageView;
	private RelativeLayout finalImageLayout;

	/**
	 * Path of the file that is decoded for the preview and also handed to FileProvider when
	 * sharing; the border appears only in the preview.
	 */
	String imagePath;
	
	private Bitmap originalBitmap, framedBitmap;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		if (v == shareButton) {

			// The stored path is shared as a content Uri that the receiving app may read; nothing is
			// written here.
			Uri bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

			shareIntent.setType("image/*");

			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			startActivity(Intent.createChooser(shareIntent, "Share image using"));

		} else if (v == backButton) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, so the title bar is removed
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_shareing);

		finalImageLayout = findViewById(R.id.finalImage);
		imagePath = this.getIntent().getExtras().getString("Image");

		// imagePath must name a decodable image, because decodeFile returns null otherwise and the
		// getWidth call below would then throw.
		originalBitmap = BitmapFactory.decodeFile(imagePath);

		shareButton = findViewById(R.id.otherButton);
		backButton = findViewById(R.id.backButton);
		imageView = findViewById(R.id.imageView);

		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// The canvas is 6 pixels larger in each dimension, leaving a 3-pixel margin on every side.
		// For example, a 500 by 400 image becomes 506 by 406, filled black before the image is
		// drawn at (3,3).
		Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth() + 6, originalBitmap.getHeight() + 6, originalBitmap.getConfig());
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, output.getWidth(), output.getHeight(), paint);

		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(originalBitmap, 3, 3, p);

		framedBitmap = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), null, true);

		imageView.setImageBitmap(framedBitmap);

		// The layout is a square of screen width minus 10 pixels, centred in its parent; a
		// 1080-pixel-wide display gives 1070 by 1070.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - 10, width - 10);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		finalImageLayout.setLayoutParams(params);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
