/*
 * invoke reads the static PostAudioActivity.state, which loads that class if it is not loaded yet,
 * and returns Unit.INSTANCE.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.audio.PostAudioActivity;

public final class PostAudioInitAction implements Function0 {

    @Override
    public final Object invoke() {
        int state = PostAudioActivity.state;
        
        return Unit.INSTANCE;
    }
}
