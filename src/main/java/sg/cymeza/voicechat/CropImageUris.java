/*
 * Holds one content URI constant, parsed once when the class loads.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class CropImageUris {
    public static final Uri CROP_IMAGE_URI = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");
}
