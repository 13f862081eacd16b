/*
 * Maps VideoEncoderSettings to an encoder info object by resolving a format from the settings and
 * passing it to EncoderInfoFactory.create.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.InvalidConfigException;

public final class VideoEncoderInfoMapper implements Mapper {
    @Override
    public final Object apply(Object obj) {
        VideoEncoderSettings encoderSettings = (VideoEncoderSettings) obj;
        try {
            return EncoderInfoFactory.create(null, EncoderFormatResolver.resolve(encoderSettings));
        } catch (InvalidConfigException e) {
            Logger7.error("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e);
            return null;
        }
    }
}
