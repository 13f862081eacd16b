/*
 * Receiver of encoder events: errors as EncodeException, completion, input data through a
 * CallbackDelegate2 and output data in a CodecOutputBuffer.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncodeException;

public interface EncoderCallback2 {

    /**
     * Shared instance that ignores every event, for places that need a callback where nothing
     * should react.
     */
    EncoderCallback2 NO_OP = new EncoderCallback2() {
        @Override
        public void onEncodeError(EncodeException encodeException) {
        }

        @Override
        public void onEncodeComplete() {
        }

        @Override
        public void onInputData(CallbackDelegate2 callbackDelegate2) {
        }

        @Override
        public void onOutputData(CodecOutputBuffer codecOutputBuffer) {
        }
    };

    void onEncodeComplete();

    void onEncodeError(EncodeException encodeException);

    void onInputData(CallbackDelegate2 callbackDelegate2);

    void onOutputData(CodecOutputBuffer codecOutputBuffer);
}
