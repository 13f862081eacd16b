/*
 * Runnable that defers deleting a recorded audio file, identified by the int and long it carries,
 * to the interactor's static delete method.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.module.model.IAudioRecordInteractorImpl;

public final class AudioRecordTask2 implements Runnable {
    public final IAudioRecordInteractorImpl interactor;
    public final int arg1;
    public final long arg2;

    public AudioRecordTask2(IAudioRecordInteractorImpl iAudioRecordInteractorImpl, int i, long j) {
        this.interactor = iAudioRecordInteractorImpl;
        this.arg1 = i;
        this.arg2 = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getClass() serves as a null check: a null interactor throws NullPointerException before
        // any deletion.
        this.interactor.getClass();
        IAudioRecordInteractorImpl.deleteAudioFile(this.arg1, this.arg2);
    }
}
