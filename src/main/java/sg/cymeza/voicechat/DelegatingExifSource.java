/*
 * Adapts a CaptureResultInfo to ExifMetadataSource by forwarding each of the three calls to it:
 * the timestamp, the Exif fields written into a given builder, and its tag bundle returned as the
 * source metadata.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.utils.ExifData;

public final class DelegatingExifSource implements ExifMetadataSource {
    public final CaptureResultInfo delegate;

    public DelegatingExifSource(CaptureResultInfo delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final void applyTo(ExifData.Builder builder) {
        this.delegate.populateExifData(builder);
    }

    @Override
    public final TagMap getSourceMetadata() {
        return this.delegate.getTagBundle();
    }
}
