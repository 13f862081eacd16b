/*
 * Runnable that deletes the audio file selected by code and timestamp through the static
 * deleteAudioFile. The interactor's getClass call throws NullPointerException first if the
 * interactor is null.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.module.model.IAudioRecordInteractorImpl;

public final class AudioRecordTask implements Runnable {
    public final IAudioRecordInteractorImpl interactor;
    public final int code;
    public final long timestamp;

    public AudioRecordTask(IAudioRecordInteractorImpl interactor, int code, long timestamp) {
        this.interactor = interactor;
        this.code = code;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.interactor.getClass();
        IAudioRecordInteractorImpl.deleteAudioFile(this.code, this.timestamp);
    }
}
