/*
 * Produces an image transcoder: it first tries the native JPEG transcoder and, if that throws or
 * yields null, falls back to a JpegTranscoder with the same 2048 limit.
 */
package sg.cymeza.voicechat;

public final class FrescoImageTranscoderFactory implements ImageTranscoderFactory {
    @Override
    public final TransferPolicy createImageTranscoder(ReasonCode reasonCode, boolean resizingEnabled) {
        TransferPolicy imageTranscoder = null;
        try {
            ImageTranscoderLoader.ensureLoaded();

            // Loading must happen before the native transcoder is built; any Throwable, including
            // a native link error, lands in the catch.
            imageTranscoder = RxUtils.newJpegTranscoder(2048, false).createImageTranscoder(reasonCode, resizingEnabled);
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder("getNativeImageTranscoder failed. ");
            sb.append(th.getMessage());
            sb.append(", fallback to getSimpleImageTranscoder");
            YYLog.error("ImagePipelineConfigFactory", sb.toString());
        }
        // Covers both the caught failure and a null result from the native factory.
        if (imageTranscoder == null) {
            imageTranscoder = new JpegTranscoder(resizingEnabled, 2048);
        }
        return imageTranscoder;
    }
}
