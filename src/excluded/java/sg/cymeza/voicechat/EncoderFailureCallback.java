/*
 * Future callback that reports encoder failures to the owner's EncoderImpl through x() and ignores
 * success. A MediaCodec.CodecException is passed with a first argument of 1, and any other
 * throwable with 0, each with its message and the throwable itself.
 */
package sg.cymeza.voicechat;

import android.media.MediaCodec;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class EncoderFailureCallback implements ResultCallback9 {
    public final EncoderOwner owner;

    public EncoderFailureCallback(EncoderOwner encoderOwner) {
        this.owner = encoderOwner;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    @Override
    public final void onFailure(Throwable th) {
        if (th instanceof MediaCodec.CodecException) {
            EncoderImpl encoder = this.owner.encoder;
            Throwable codecException = (MediaCodec.CodecException) th;
            encoder.x(1, codecException.getMessage(), codecException);
            return;
        }
        this.owner.encoder.x(0, th.getMessage(), th);
    }
}
