/*
 * Kotlin factory function that builds a new StateMachine on every invoke.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.utils.StateMachine;

public final class RoomUtilsFactory2 implements Function0 {
    @Override
    public final Object invoke() {
        return new StateMachine();
    }
}
