/*
 * Handles a boolean result for an album loader fragment. On true it either starts a crop from the
 * photo file into the temp file or hands the photo file to the pending callback. On false it
 * finishes the fragment with result code 3344 and -1.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.albumutils.AlbumLoaderFragment;
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra;

public final class AlbumPickResultCallback2 implements ResultCallback5 {

  public final AlbumLoaderFragment fragment;

  public AlbumPickResultCallback2(AlbumLoaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResult(Object obj) {
    // The cast and unboxing expect a non-null Boolean; a null result would throw a
    // NullPointerException.
    Boolean bool = (Boolean) obj;
    boolean booleanValue = bool;
    AlbumLoaderFragment loader = fragment;
    if (booleanValue) {
      if (loader.cropEnabled) {
        File file = loader.photoFile;
        AlbumCropExtra cropExtra = new AlbumCropExtra(
            file != null ? file.getAbsolutePath() : null,
            ((File) loader.tempFile.getValue()).getAbsolutePath(), 0, false, false, false, 0, 0, false, 508, null);
        loader.startCrop(cropExtra);
        return;
      }
      File file3 = loader.photoFile;
      loader.dismissUploadingDialog();
      ImagePickerBuilder.Callback<Object> callback = loader.callback;
      if (callback != null) {
        callback.onSuccess(file3);
      }
      // The callback is cleared after delivery, so a later result cannot reach it again.
      loader.callback = null;
      return;
    }
    loader.finishWithResult(3344, -1);
  }
}
