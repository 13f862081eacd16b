/*
 * Base class that resolves a codec's capabilities for one MIME type when it is constructed. Any
 * RuntimeException from getCapabilitiesForType, for example one thrown when the codec does not
 * support that type, is rethrown as an InvalidConfigException that names the MIME.
 */
package sg.cymeza.voicechat;

import android.media.MediaCodecInfo;

import androidx.camera.video.internal.encoder.InvalidConfigException;

public abstract class CodecCapabilitiesHolder {
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecCapabilitiesHolder(MediaCodecInfo mediaCodecInfo, String mime) throws InvalidConfigException {
        try {
            this.capabilities = mediaCodecInfo.getCapabilitiesForType(mime);
        } catch (RuntimeException e) {
            throw new InvalidConfigException(Strings.concat("Unable to get CodecCapabilities for mime: ", mime), e);
        }
    }
}
