/*
 * An Android photo-editing screen that loads the image file named by the "ImageUri" extra and lets
 * the user overlay textures and frames, add movable bitmap layers (stickers, caps, rendered text)
 * and apply GPU filters. The tab buttons set selectedTab and show one gallery, and onItemClick
 * reads selectedTab to decide which array the tapped position indexes and what to do with the
 * drawable. Bitmap layers collect in the static _collageItems list and reach the static
 * photoSorter through addBitmapLayer, which needs onCreate to have set photoSorter and instance
 * first. Done and Paint capture the layout's drawing cache as a JPEG into photoFile. Done then
 * copies that file to a numbered file, scans it and opens the share screen before finishing.
 */
package com.dalvaria.hiphop.photo.effect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvaria.hiphop.photo.effect.filter.FilterAdapter;
import com.dalvaria.hiphop.photo.effect.filter.FilterFactory;
import com.dalvaria.hiphop.photo.effect.item.BitmapItem;
import com.dalvaria.hiphop.photo.effect.item.Item;
import com.dalvaria.hiphop.photo.effect.multitouch.photosortr.PhotoSortrView;
import com.dalvaria.hiphop.photo.effect.text.TextActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Starts as a temp file under the app folder, but onCreate replaces it with the file named by
	 * the "ImageUri" extra. Done and Paint then write the captured JPEG into it, so the incoming
	 * image file is overwritten.
	 */
	public File photoFile;

	private RelativeLayout _mainImageLayout;
	/**
	 * Width of the default display, read once in onCreate; onStart uses it to make the image
	 * layout a square of this size.
	 */
	private int screenWidth;
	private Gallery textureGallery;
	private Gallery frameGallery;
	private Gallery stickerGallery;
	private Gallery capGallery;
	private Gallery dStickerGallery;

	/**
	 * Static so that the static addBitmapLayer can reach it; assigned in onCreate.
	 */
	static PhotoSortrView photoSorter;
	static ImageView mainPhoto;
	static ImageView frameImageView, textureImageView;


	/**
	 * While true, the next back press only shows a toast and clears the flag. Every tab button
	 * except Text sets it back to true.
	 */
	private boolean isBackPress = true;// to handle double touch on back to exit

	/**
	 * Static, so the list outlives one activity object; onDestroy empties it.
	 */
	public static ArrayList<Item> _collageItems = new ArrayList<Item>();

	private Display display;

	/**
	 * Set as the last step of onCreate and passed to photoSorter.setPhotos as the context.
	 */
	private static MainActivity instance;

	private String textString = null;
	/**
	 * Besides the values noted here, 2 is frame, 3 is sticker, 4 is the D-sticker gallery and 5 is
	 * cap, as set by the tab cases in onClick.
	 */
	private int selectedTab = 0;// 0 for filter 1 for texture etc..
	/**
	 * onItemClick uses the tapped gallery position directly as the index into this array when
	 * selectedTab is 1, so the array order decides which drawable each position gives; position 0
	 * maps to R.drawable.blank.
	 */
	private Integer[] textureIDS = {
			R.drawable.blank, R.drawable.dancer_texture_1,
			R.drawable.dancer_texture_2, R.drawable.dancer_texture_3,
			R.drawable.dancer_texture_4, R.drawable.dancer_texture_5,
			R.drawable.dancer_texture_6, R.drawable.dancer_texture_7,
			R.drawable.dancer_texture_8, R.drawable.dancer_texture_9,
			R.drawable.dancer_texture_10, R.drawable.dancer_texture_11,
			R.drawable.dancer_texture_12, R.drawable.dancer_texture_13,
			R.drawable.dancer_texture_14, R.drawable.dancer_texture_15,
			R.drawable.dancer_texture_16, R.drawable.dancer_texture_17,
			R.drawable.dancer_texture_18,

	};

	/**
	 * Indexed by gallery position when selectedTab is 2; as with textures, position 0 is
	 * R.drawable.blank.
	 */
	private Integer[] frameIDS = { R.drawable.blank,
			R.drawable.dancer_frame_1, R.drawable.dancer_frame_2,
			R.drawable.dancer_frame_3, R.drawable.dancer_frame_4,
			R.drawable.dancer_frame_5, R.drawable.dancer_frame_6,
			R.drawable.dancer_frame_7, R.drawable.dancer_frame_8,
			R.drawable.dancer_frame_9, R.drawable.dancer_frame_10,
			R.drawable.dancer_frame_11, R.drawable.dancer_frame_12,
			R.drawable.dancer_frame_13, R.drawable.dancer_frame_14,
			R.drawable.dancer_frame_15, R.drawable.dancer_frame_16,
			R.drawable.dancer_frame_17, };

	/**
	 * Indexed by gallery position when selectedTab is 3; the chosen drawable is decoded and added
	 * as a movable layer.
	 */
	private Integer[] stickerIDS = { R.drawable.dancer_sticker_1,
			R.drawable.dancer_sticker_2, R.drawable.dancer_sticker_3,
			R.drawable.dancer_sticker_4, R.drawable.dancer_sticker_5,
			R.drawable.dancer_sticker_6, R.drawable.dancer_sticker_7,
			R.drawable.dancer_sticker_8, R.drawable.dancer_sticker_9,
			R.drawable.dancer_sticker_12, R.drawable.dancer_sticker_13,
			R.drawable.dancer_sticker_14, R.drawable.dancer_sticker_15,
			R.drawable.dancer_sticker_16, R.drawable.dancer_sticker_17,
			R.drawable.dancer_sticker_18, R.drawable.dancer_sticker_19,
			R.drawable.dancer_sticker_20, R.drawable.dancer_sticker_21,
			R.drawable.dancer_sticker_22, R.drawable.dancer_sticker_23,
			R.drawable.dancer_sticker_24, R.drawable.dancer_sticker_25,
			R.drawable.dancer_sticker_26, R.drawable.dancer_sticker_27,
			R.drawable.dancer_sticker_28, R.drawable.cm_sticker_6,
			R.drawable.cm_sticker_7, R.drawable.cm_sticker_8,
			R.drawable.cm_sticker_9, R.drawable.cm_sticker_10,
			R.drawable.cm_sticker_11, R.drawable.cm_sticker_12,
			R.drawable.cm_sticker_13, R.drawable.cm_sticker_14,
			R.drawable.cm_sticker_15, R.drawable.cm_sticker_16,
			R.drawable.cm_sticker_17, R.drawable.cm_sticker_18,
			R.drawable.cm_sticker_19, R.drawable.cm_sticker_20,
			R.drawable.cm_sticker_21, R.drawable.cm_sticker_22,
			R.drawable.cm_sticker_23, R.drawable.cm_sticker_24,
			R.drawable.cm_sticker_25, R.drawable.cm_sticker_26,
			R.drawable.cm_sticker_27, R.drawable.cm_sticker_28,
			R.drawable.cm_sticker_29, R.drawable.cm_sticker_30,
			R.drawable.cm_sticker_31, R.drawable.cm_sticker_32,
			R.drawable.cm_sticker_33, R.drawable.cm_sticker_34,
			R.drawable.cm_sticker_35, R.drawable.cm_sticker_36,
			R.drawable.cm_sticker_37, R.drawable.cm_sticker_38,
			R.drawable.cm_sticker_39, R.drawable.cm_sticker_40,
			R.drawable.cm_sticker_41, R.drawable.cm_sticker_42,
			R.drawable.cm_sticker_43, R.drawable.cm_sticker_44,
			R.drawable.cm_sticker_45, R.drawable.cm_sticker_46,
			R.drawable.cm_sticker_47, R.drawable.cm_sticker_48,
			R.drawable.cm_sticker_49, R.drawable.cm_sticker_50,
			R.drawable.cm_sticker_51, R.drawable.cm_sticker_52,
			R.drawable.cm_sticker_53, R.drawable.cm_sticker_54,
			R.drawable.cm_sticker_55, R.drawable.cm_sticker_56,
			R.drawable.cm_sticker_57, R.drawable.cm_sticker_58,
			R.drawable.cm_sticker_59, R.drawable.cm_sticker_60,
			R.drawable.cm_sticker_61, R.drawable.cm_sticker_62,
			R.drawable.cm_sticker_63, R.drawable.cm_sticker_64,
			R.drawable.cm_sticker_65, R.drawable.cm_sticker_66,
			R.drawable.cm_sticker_67, R.drawable.cm_sticker_68,
			R.drawable.cm_sticker_69, R.drawable.cm_sticker_70,
			R.drawable.cm_sticker_71, R.drawable.cm_sticker_72,
			R.drawable.cm_sticker_73, R.drawable.cm_sticker_74,
			R.drawable.cm_sticker_75, R.drawable.cm_sticker_76, };

	/**
	 * Indexed by gallery position when selectedTab is 5 and added as a layer.
	 */
	private Integer[] capIds = { R.drawable.cap_29, R.drawable.cap_30, R.drawable.cap_31, R.drawable.cap_32,
			R.drawable.cap_33, R.drawable.cap_34,
			R.drawable.cap_35, R.drawable.cap_36, R.drawable.cap_37, R.drawable.cap_38,
			R.drawable.cap_39, R.drawable.cap_40,
			R.drawable.cap_41, R.drawable.cap_42, R.drawable.cap_43, R.drawable.cap_44,
			R.drawable.cap_1, R.drawable.cap_2, R.drawable.cap_3, R.drawable.cap_4,
			R.drawable.cap_5, R.drawable.cap_6,
			R.drawable.cap_7, R.drawable.cap_8, R.drawable.cap_11, R.drawable.cap_13,
			R.drawable.cap_15, R.drawable.cap_16, R.drawable.cap_17, R.drawable.cap_18
			, R.drawable.cap_19, R.drawable.cap_20,
			R.drawable.cap_21, R.drawable.cap_22, R.drawable.cap_23, R.drawable.cap_24,
			R.drawable.cap_25, R.drawable.cap_26, R.drawable.cap_27, R.drawable.cap_28 };

	/**
	 * Indexed by gallery position when selectedTab is 4 and added as a layer.
	 */
	private Integer[] dStickerIds = { R.drawable.d_sticker_6, R.drawable.d_sticker_7, R.drawable.d_sticker_8,
			R.drawable.d_sticker_9, R.drawable.d_sticker_10, R.drawable.d_sticker_11,
			R.drawable.d_sticker_12, R.drawable.d_sticker_13, R.drawable.d_sticker_14, R.drawable.d_sticker_15,
			R.drawable.d_sticker_16, R.drawable.d_sticker_17,
			R.drawable.d_sticker_18, R.drawable.d_sticker_19, R.drawable.d_sticker_20, R.drawable.d_sticker_21,
			R.drawable.d_sticker_22, R.drawable.d_sticker_23, R.drawable.d_sticker_24,
			R.drawable.d_sticker_25, R.drawable.d_sticker_26, R.drawable.d_sticker_27, R.drawable.d_sticker_28,
			R.drawable.d_sticker_29, R.drawable.d_sticker_30, R.drawable.d_sticker_31,
			R.drawable.d_sticker_32, R.drawable.d_sticker_33, R.drawable.d_sticker_34, R.drawable.d_sticker_35,
			R.drawable.d_sticker_36, R.drawable.d_sticker_37, R.drawable.d_sticker_38,
			R.drawable.d_sticker_39, R.drawable.d_sticker_40, R.drawable.d_sticker_41, R.drawable.d_sticker_42,
			R.drawable.d_sticker_43, R.drawable.d_sticker_44, R.drawable.d_sticker_45,
			R.drawable.d_sticker_46, R.drawable.d_sticker_47, R.drawable.d_sticker_48, R.drawable.d_sticker_49,
			R.drawable.d_sticker_50, R.drawable.d_sticker_51, R.drawable.d_sticker_52, R.drawable.d_sticker_53};

	/**
	 * Appends the bitmap as a new item and hands the whole list to photoSorter again, then
	 * invalidates it so it redraws. Stickers, caps and rendered text all use this path.
	 */
	public static void addBitmapLayer(Bitmap b){
		_collageItems.add(new BitmapItem(b));
		photoSorter.setPhotos(instance, _collageItems);
		photoSorter.invalidate();
	}

	@Override
	public void onBackPressed() {
		// Two-step exit: with the flag armed, the first press shows the toast and disarms it, and
		// the second press reaches super, which finishes the activity.
		if (isBackPress) {
			isBackPress = false;
			Toast.makeText(getBaseContext(), "press again to exit",
					Toast.LENGTH_SHORT).show();
		} else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the id of the clicked button; onCreate registered this listener on all ten
		// buttons.
		switch (v.getId()) {

		case R.id.cancel:
			MainActivity.this.finish();
			break;

		case R.id.done:

			// Turning the cache off and then on throws away any earlier cached bitmap, so
			// getDrawingCache builds a fresh one from what is shown now.
			_mainImageLayout.setDrawingCacheEnabled(false);
			_mainImageLayout.setDrawingCacheEnabled(true);
			int w = _mainImageLayout.getMeasuredWidth();
			int h = _mainImageLayout.getMeasuredHeight();
			// Lays the layout out at its measured size from the origin before the capture.
			_mainImageLayout.layout(0, 0, w, h);

			Bitmap b = _mainImageLayout.getDrawingCache(true);
			FileOutputStream out;
			try {
				out = new FileOutputStream(photoFile);
				// Writes the capture as a JPEG at quality 90 into photoFile, which the copy below
				// reads from.
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			//saving count
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			// A running save counter kept in the default shared preferences; each Done adds one,
			// and the result goes into the output file name. The third save, for example, stores
			// and uses 3.
			int count = prefs.getInt("count", 0);
			count++;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("count", count);
			editor.commit();

			String STORAGE_PATH= Environment.getExternalStorageDirectory().toString();
			File saveFolder = new File(STORAGE_PATH + "/" + getString(R.string.app_name));
			// mkdir creates only the final folder level, under the external storage root.
			saveFolder.mkdir();

			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				// The name is a fixed prefix followed by the counter; opening and closing the
				// stream creates the file empty, or empties it, before the copy.
				savedFile =  new File(STORAGE_PATH + "/" +  getString(R.string.app_name) + "/2131623964" + count + ".png");
				try {
					new FileOutputStream(savedFile).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				// Without mounted external storage, the copy goes to the app's internal files
				// folder under a fixed name.
				savedFile = new File(getFilesDir(), "Image_" + 1 + ".jpg");
			}

			try {
				InputStream in = new FileInputStream(photoFile);
				OutputStream outn = new FileOutputStream(savedFile);

				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				// Copies photoFile into savedFile in 1 KB chunks. read returns -1 at the end of
				// the stream, which stops the loop.
				while ((len = in.read(buf)) > 0) {
					outn.write(buf, 0, len);
				}
				in.close();
				outn.close();
			} catch(IOException e){
				e.printStackTrace();
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					b.getWidth(), b.getHeight());
			// The layout is resized to the captured bitmap and kept centred.
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_mainImageLayout.setLayoutParams(lp);

			_mainImageLayout.setDrawingCacheEnabled(false);
			Toast.makeText(this, "Save to : "+STORAGE_PATH, Toast.LENGTH_SHORT).show();

			try {
				 // Asks the media scanner to index the new file, with MediaScanListener receiving
				 // the callback; any exception here is ignored.
				 MediaScannerConnection.scanFile(getApplicationContext(),
				 new String[] {savedFile.getAbsolutePath() }, null,
				 new MediaScanListener(MainActivity.this) );
			} catch (Exception e) {
			}

			// The share screen gets both paths: "shareUri" is the numbered copy and "Image" is
			// photoFile.
			Intent shareIntent = new Intent(getBaseContext(), ShareImageActivity.class);
			shareIntent.putExtra("shareUri", savedFile.getAbsolutePath());
			shareIntent.putExtra("Image", photoFile.getAbsolutePath());
			startActivity(shareIntent);
			Toast.makeText(getApplicationContext(), "Save to:"+STORAGE_PATH, Toast.LENGTH_LONG).show();
			MainActivity.this.finish();
			break;

		// Each gallery tab follows the same steps: arm the back flag, set selectedTab, call
		// resetTabs to hide every gallery and restore plain button images, then highlight this
		// button and show its gallery.
		case R.id.frame:
			isBackPress = true;
			selectedTab = 2;
			resetTabs();
			findViewById(R.id.frame).setBackgroundResource(
					R.drawable.btn_frame_hover);
			findViewById(R.id.FrameScrollView).setVisibility(View.VISIBLE);
			break;

		case R.id.stickers:
			isBackPress = true;
			selectedTab = 3;
			resetTabs();
			findViewById(R.id.stickers).setBackgroundResource(
					R.drawable.btn_stickers_hover);
			findViewById(R.id.StickerScrollView).setVisibility(View.VISIBLE);
			break;

		case R.id.text:
			resetTabs();
			// Request code 1 is the one onActivityResult matches to build a text layer.
			// selectedTab is left unchanged here.
			Intent i = new Intent(MainActivity.this, TextActivity.class);
			startActivityForResult(i, 1);

			break;

		case R.id.filter:
			selectedTab = 0;
			isBackPress = true;
			resetTabs();
			findViewById(R.id.filter).setBackgroundResource(
					R.drawable.btn_filter_hover);
			findViewById(R.id.horizontalScrollView).setVisibility(View.VISIBLE);
			break;

		case R.id.texture:
			selectedTab = 1;
			isBackPress = true;
			resetTabs();
			findViewById(R.id.texture).setBackgroundResource(
					R.drawable.btn_overlay_hover);
			findViewById(R.id.TextureScrollView)
					.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_paint:

			// Same capture as Done, but without the numbered copy. The JPEG in photoFile is handed
			// to FingerPaintActivity as "ImageUri", and this activity finishes.
			_mainImageLayout.setDrawingCacheEnabled(false);
			_mainImageLayout.setDrawingCacheEnabled(true);
			w = _mainImageLayout.getMeasuredWidth();
			h = _mainImageLayout.getMeasuredHeight();
			_mainImageLayout.layout(0, 0, w, h);

			b = _mainImageLayout.getDrawingCache(true);
			try {
				out = new FileOutputStream(photoFile);
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			lp = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_mainImageLayout.setLayoutParams(lp);

			Intent intent = new Intent(getBaseContext(), FingerPaintActivity.class);
			intent.putExtra("ImageUri",photoFile.getAbsolutePath());
			startActivity(intent);

			MainActivity.this.finish();
			break;

		case R.id.cap:
			isBackPress = true;
			selectedTab = 5;
			resetTabs();
			findViewById(R.id.cap).setBackgroundResource(
					R.drawable.btn_caps_hover);
			findViewById(R.id.CapsScrollView)
					.setVisibility(View.VISIBLE);
			break;

		case R.id.Dsticker:
			isBackPress = true;
			resetTabs();
			// resetTabs does not read selectedTab, so assigning it after the reset gives the same
			// result as the other tabs.
			selectedTab = 4;
			findViewById(R.id.Dsticker).setBackgroundResource(R.drawable.btn_d_stickers_hover);
			findViewById(R.id.DStickersScrollView).setVisibility(View.VISIBLE);
			break;

			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		photoSorter = findViewById(R.id.photoSorter);
		photoSorter.setVisibility(View.VISIBLE);

		WindowManager wm = (WindowManager)getBaseContext().getSystemService(WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();

		textureGallery = findViewById(R.id.galleryTexture);
		frameGallery = findViewById(R.id.galleryFrames);
		stickerGallery = findViewById(R.id.galleryStickers);
		capGallery = findViewById(R.id.galleryCaps);
		dStickerGallery = findViewById(R.id.galleryDStickers);
		mainPhoto = findViewById(R.id.mainPhoto);
		_mainImageLayout = findViewById(R.id.mainImageLayout);
		frameImageView = findViewById(R.id.frameImageview);
		textureImageView = findViewById(R.id.txtureImageView);

		// The filter gallery shares this listener with the other galleries; onItemClick tells them
		// apart only by selectedTab, not by the parent view.
		Gallery g = findViewById(R.id.filterGallery);
		g.setAdapter(new FilterAdapter(this));
		g.setOnItemClickListener(this);

		try{
			// The default filter and renderer created here are what onItemClick first compares
			// against and copies flip state from; any exception is ignored.
			gpuFilter = new GPUImageFilter();
			filterRenderer = new GPUImageRenderer(gpuFilter);
		}catch (Exception e){

		}

		textureGallery.setSpacing(5);
		textureGallery.setAdapter(new TextureAdapter(this));

		frameGallery.setSpacing(5);
		frameGallery.setAdapter(new FrameAdapter(this));

		stickerGallery.setSpacing(5);
		stickerGallery.setAdapter(new StickerAdapter(this));

		capGallery.setSpacing(5);
		capGallery.setAdapter(new CapAdapter(this));

		dStickerGallery.setSpacing(5);
		dStickerGallery.setAdapter(new DStickerAdapter(this));

		textureGallery.setOnItemClickListener(this);
		frameGallery.setOnItemClickListener(this);
		stickerGallery.setOnItemClickListener(this);
		capGallery.setOnItemClickListener(this);
		dStickerGallery.setOnItemClickListener(this);

		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		findViewById(R.id.frame).setOnClickListener(this);
		findViewById(R.id.stickers).setOnClickListener(this);
		findViewById(R.id.text).setOnClickListener(this);
		findViewById(R.id.filter).setOnClickListener(this);
		findViewById(R.id.texture).setOnClickListener(this);
		findViewById(R.id.btn_paint).setOnClickListener(this);
		findViewById(R.id.cap).setOnClickListener(this);
		findViewById(R.id.Dsticker).setOnClickListener(this);

		String STORAGE_PATH= Environment.getExternalStorageDirectory().toString();
		// mkdirs also creates the missing parent folders of the temp folder.
		File mkFolder = new File(STORAGE_PATH + "/" + getString(R.string.app_name)+ "/temp");
		mkFolder.mkdirs();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			// Creates an empty temp file, but photoFile is then replaced by the extra's path. The
			// activity therefore has to be started with an "ImageUri" string extra.
			photoFile = new File(STORAGE_PATH + "/" + getString(R.string.app_name)+ "/temp/", "TEMP_PHOTO_FILE_NAME");
			try{
				new FileOutputStream(photoFile).close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			photoFile = new File(getIntent().getExtras().getString("ImageUri"));
			// decodeFile returns null for a missing or unreadable file, and a null sourceBitmap
			// makes filter taps do nothing.
			sourceBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			mainPhoto.setImageBitmap(sourceBitmap);

		}else{
			// On this path sourceBitmap stays null, so filters are disabled and mainPhoto is left
			// empty.
			photoFile = new File(this.getFilesDir(),"Dancer.jpg");
		}
		instance = this;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		try{
			// Empties the shared static list so layers do not carry over into the next instance of
			// this screen.
			_collageItems.clear();
		}catch(Exception e){

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Chooses the action by the last tab pressed; the position only indexes that tab's array.
		if (selectedTab == 1) {
			try {
				textureImageView.setImageResource(textureIDS[position]);
				// Shows the texture at 0.4 alpha, that is 40 percent opacity, over the photo;
				// exceptions, such as an index past the array, are ignored.
				textureImageView.setAlpha(0.4F);
			} catch (Exception e) {
			}
		} else if (selectedTab == 2) {
			frameImageView.setImageResource(frameIDS[position]);
		} else if (selectedTab == 3) {
			Bitmap b = BitmapFactory.decodeResource(getResources(), stickerIDS[position]);
			addBitmapLayer(b);
		} else if(selectedTab == 4){
			Bitmap b = BitmapFactory.decodeResource(getResources(), dStickerIds[position]);
			addBitmapLayer(b);
		} else if(selectedTab == 5){
			Bitmap b = BitmapFactory.decodeResource(getResources(),capIds[position]);
			addBitmapLayer(b);
		} else if (selectedTab == 0) {
			// The factory maps the gallery position to a filter object for comparison and
			// rendering.
			GPUImageFilter filter = FilterFactory.createFilter(this,position);
			// A new filter is rendered only when its class differs from the current one, so
			// picking the same filter type again does nothing. A null from the factory, or no
			// loaded photo, also leaves the photo unchanged.
			if(sourceBitmap != null && (gpuFilter == null || (filter != null && !
					gpuFilter.getClass().equals(filter.getClass())))){
				gpuFilter = filter;

				// Renders offscreen with a fresh renderer. The flip flags are copied from the kept
				// renderer, the source is drawn into a PixelBuffer of the same size, the result is
				// read back as a bitmap, and the buffer is destroyed.
				GPUImageRenderer filterRenderer = new GPUImageRenderer(filter);
				filterRenderer.setRotation(Rotation.NORMAL, this.filterRenderer.isFlippedHorizontally(), this.filterRenderer.isFlippedVertically());

				PixelBuffer gpuImage = new PixelBuffer(sourceBitmap.getWidth(), sourceBitmap.getHeight());
				gpuImage.setRenderer(filterRenderer);
				// Always starts from sourceBitmap, never from the last result, so filters do not
				// stack: picking filter B after A gives B applied to the original photo.
				filterRenderer.setImageBitmap(sourceBitmap, false);
				Bitmap bmp = gpuImage.getBitmap();
				gpuImage.destroy();

				// Keeps the long-lived renderer on the same filter and source, so later flip flags
				// match the shown result.
				this.filterRenderer.setFilter(gpuFilter);
				this.filterRenderer.setImageBitmap(sourceBitmap, false);

				this.filteredBitmap = bmp;

				mainPhoto.setImageBitmap(bmp);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The D-pad centre key goes to photoSorter's trackball handler; every other key falls
		// through to the default handling.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			photoSorter.toggleMode();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}



	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	protected void onStart() {
		super.onStart();

		// Makes the image layout a centred square as wide as the screen on every start; on a 1080
		// px wide display it is 1080 by 1080. This replaces the bitmap-sized params set after a
		// capture.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		_mainImageLayout.setLayoutParams(params);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful result with request code 1, from the Text button, builds a layer. Its
		// extras are "text", "textTypeface" (an asset path) and "textColor".
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				textString = intent.getStringExtra("text");

				int len = textString.length();
				String tf = intent.getExtras().getString("textTypeface");
				Typeface face=Typeface.createFromAsset(getAssets(), tf);

				Paint paint = new Paint();
				paint.setTextSize(100);
				paint.setColor(intent.getExtras().getInt("textColor"));
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTypeface(face);
				// Sets the baseline so that the top of the tallest glyph sits at y 0. For an
				// ascent of -92.8 this is (int) 93.3, so 93.
				float baseline = (int) (-paint.ascent() + 0.5f);

				// Allows an estimated 80 px per character, so "HIPHOP" gets 480 by 150 px. Drawing
				// beyond the bitmap edge is clipped.
				int width = len * 80;  // text width

				int height = 150; // text height

				// ARGB_8888 starts fully transparent, so only the glyphs show over the photo.
				Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(image);
				canvas.drawText(textString, 0, baseline, paint);


				addBitmapLayer(image);
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Hides all six gallery scroll views and sets all eight tool buttons back to their plain
	 * images; the tab cases then highlight one.
	 */
	private void resetTabs() {
		findViewById(R.id.horizontalScrollView).setVisibility(View.GONE);
		findViewById(R.id.TextureScrollView).setVisibility(View.GONE);
		findViewById(R.id.StickerScrollView).setVisibility(View.GONE);
		findViewById(R.id.FrameScrollView).setVisibility(View.GONE);
		findViewById(R.id.CapsScrollView).setVisibility(View.GONE);
		findViewById(R.id.DStickersScrollView).setVisibility(View.GONE);

		findViewById(R.id.filter).setBackgroundResource(R.drawable.btn_filter);
		findViewById(R.id.texture).setBackgroundResource(R.drawable.btn_overlay);
		findViewById(R.id.frame).setBackgroundResource(R.drawable.btn_frame);
		findViewById(R.id.Dsticker).setBackgroundResource(R.drawable.btn_d_stickers);
		findViewById(R.id.cap).setBackgroundResource(R.drawable.btn_caps);
		findViewById(R.id.stickers).setBackgroundResource(R.drawable.btn_stickers);
		findViewById(R.id.text).setBackgroundResource(R.drawable.btn_text);
		findViewById(R.id.btn_paint).setBackgroundResource(R.drawable.btn_paint);
	}

	/**
	 * Destination of the numbered copy; set only in the Done case.
	 */
	public File savedFile =  null;
	/**
	 * The decoded original photo. Every filter renders from it, and it stays null if decoding
	 * failed or storage was not mounted.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * The latest filter output, assigned in onItemClick alongside mainPhoto.
	 */
	private Bitmap filteredBitmap;
	/**
	 * The filter now applied. Its class is compared with each new pick to skip re-rendering the
	 * same type.
	 */
	private GPUImageFilter gpuFilter;
	/**
	 * Long-lived renderer whose flip flags are copied to each offscreen renderer in onItemClick.
	 */
	private GPUImageRenderer filterRenderer;

}
