/*
 * CaptureBufferControl that holds no images: offerImage always refuses, pollImage always returns
 * null, both setters ignore their argument, and both disabled queries return false.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.SessionConfig;

public final class NoOpCaptureBufferControl implements CaptureBufferControl {

    @Override
    public final void addToSessionConfig(SessionConfig.y yVar) {

    }

    @Override
    public final boolean offerImage(androidx.camera.core.d dVar) {
        return false;
    }

    @Override
    public final boolean isDisabledByConfig() {
        return false;
    }

    @Override
    public final void setDisabledByMode(boolean disabled) {

    }

    /**
     * Null here matches offerImage, which never accepts an image, so there is never anything to
     * return.
     */
    @Override
    public final androidx.camera.core.d pollImage() {
        return null;
    }

    @Override
    public final boolean isDisabledByMode() {
        return false;
    }

    @Override
    public final void setDisabledByConfig(boolean disabled) {

    }
}
