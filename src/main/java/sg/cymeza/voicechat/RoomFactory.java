/*
 * Provider that builds a new RoomSessionManager on every get call, using the context, SDK config
 * and link connection given at construction; no instance is reused.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.yy.sdk.config.SdkConfig;

import sg.dalvadex.live.room.RoomSessionManager;

public final class RoomFactory implements Provider3 {
    public final Context context;
    public final SdkConfig config;
    public final LinkdConnection factory;

    public RoomFactory(Context context, SdkConfig config, LinkdConnection connection) {
        this.context = context;
        this.config = config;
        this.factory = connection;
    }

    @Override
    public final Object get() {
        return new RoomSessionManager(this.context, this.config, this.factory);
    }
}
