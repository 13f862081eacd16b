/*
 * Kotlin no-argument function that returns a new StateMachine on each invoke.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;
import sg.dalvadex.live.room.utils.StateMachine;

public final class RoomUtilsFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new StateMachine();
    }
}
