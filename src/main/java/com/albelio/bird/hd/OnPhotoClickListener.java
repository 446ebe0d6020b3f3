/*
 * Callback that receives the position of the photo the user selected.
 */
package com.albelio.bird.hd;

public interface OnPhotoClickListener {
    void onPhotoSelected(int position);
}
