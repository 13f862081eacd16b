/*
 * Callback that receives one frame of PCM audio as bytes, along with a long pts value.
 */
package sg.cymeza.voicechat;

public interface AudioFrameCallback {

    void onFrame(byte[] pcm, long pts);
}
