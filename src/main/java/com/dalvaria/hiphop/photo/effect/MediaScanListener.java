package com.dalvaria.hiphop.photo.effect;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Media scan completion listener that ignores the result */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

	/**
	 * The activity argument is accepted but never stored or used.
	 */
	MediaScanListener(MainActivity activity) {
	}

	/**
	 * Completion is ignored; the path and Uri are not read.
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
