package com.dalvaria.hiphop.photo.effect.multitouch.photosortr;

import android.content.DialogInterface;

/**
 * This class deals with removing a photo from display.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {

    /**
     * The view.
     */
    final PhotoSortrView view;

    /**
     * Initializes this object.
     *
     * @param view the view we are managing
     */
    DeleteClickListener(PhotoSortrView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Removes the topmost photo under the last touch point stored by the view. If none is
        // there, null is passed and nothing is removed unless the list holds a null.
        view.photos.remove(view.findItemAt(view.touchPoint));
        view.invalidate();
    }
}
