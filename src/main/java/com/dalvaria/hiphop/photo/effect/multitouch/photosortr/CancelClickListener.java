/*
 * Handles a dialog button press by closing that dialog and nothing more, so no photo is removed.
 */
package com.dalvaria.hiphop.photo.effect.multitouch.photosortr;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * The view argument is accepted but not stored.
     */
    CancelClickListener(PhotoSortrView photoSortrView) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
