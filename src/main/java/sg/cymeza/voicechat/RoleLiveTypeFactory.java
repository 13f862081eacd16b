/*
 * Kotlin no-argument function that returns CodeConverter's conversion of a ModelConfig pairing
 * GuestPkSessionModel with all roles and all live types.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.controllers.ModelLiveType;
import sg.dalvadex.live.room.controllers.ModelRole;

public final class RoleLiveTypeFactory implements Function0 {
    @Override
    public final Object invoke() {
        return CodeConverter.convert(new ModelConfig(GuestPkSessionModel.class, ModelRole.ALL, ModelLiveType.ALL));
    }
}
