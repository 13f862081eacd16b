/*
 * Keeps the IncorrectJpegMetadataQuirk entry taken once, at construction, from the fi9 quirks
 * object.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

public final class JpegQuirkHolder {

    public final IncorrectJpegMetadataQuirk jpegQuirk;

    public JpegQuirkHolder(fi9 quirks) {
        jpegQuirk = (IncorrectJpegMetadataQuirk) quirks.y(IncorrectJpegMetadataQuirk.class);
    }

}
