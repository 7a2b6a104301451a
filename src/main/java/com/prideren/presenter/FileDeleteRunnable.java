/*
 * Deletes the presenter's photo file if it exists as a regular file, ignoring whether the deletion
 * succeeds.
 */
package com.prideren.presenter;

class FileDeleteRunnable implements Runnable {

    final PhotoPresenter holder;

    FileDeleteRunnable(PhotoPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.photoFile != null && holder.photoFile.isFile()) {
            holder.photoFile.delete();
        }
    }
}
