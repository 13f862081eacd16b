/*
 * Runnable that logs the actor flag under AudioEngineImpl's tag and asks the engine's YYMedia
 * instance to set the room type. It skips the media call when that instance is null.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class ActorRoomTask implements Runnable {
    public final AudioEngineImpl engine;
    public final boolean isActor;

    public ActorRoomTask(AudioEngineImpl audioEngine, int state, boolean selected) {
        this.engine = audioEngine;
        this.isActor = selected;
    }

    @Override
    public final void run() {
        AudioEngineImpl audioEngine = this.engine;
        audioEngine.getClass();
        String str = "setRoomType:2, isActor = " + this.isActor;

        YYLog.info(AudioEngineImpl.TAG, str);

        YYMedia yYMedia = audioEngine.yyMedia;
        // yyMedia is read once into a local, so the null check and the call use the same instance.
        if (yYMedia != null) {
            yYMedia.setRoomType();
        }

        audioEngine.sdkState.getClass();
    }
}
