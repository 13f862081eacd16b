/*
 * Contract for choosing an album image and cropping it: builds the album and crop Intents from an
 * AlbumCropExtra, writes a crop result to a file, supplies temp files and accepts a listener.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra;

public interface ImageCropHelper {
    Intent createAlbumIntent(Context context, AlbumCropExtra extra);

    Intent createCropIntent(Context context, AlbumCropExtra extra);

    boolean handleCropResult(Context context, Intent data, File file);

    File getTempFile(Context context);

    File getTempFileNamed(Context context, String name);

    void setCropListener(ImagePickerBuilder listener);
}
