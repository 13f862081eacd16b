package sg.cymeza.voicechat;

import androidx.camera.core.impl.utils.ExifData;

/**
 * Gives a timestamp and source metadata tags, and writes its data into an ExifData builder.
 */
public interface ExifMetadataSource {

    long getTimestamp();
    void applyTo(ExifData.Builder builder);
    TagMap getSourceMetadata();
}
