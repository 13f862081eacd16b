/*
 * Room data source that is bound to a component and room host. It exposes a host result, settings,
 * a holder and two ModelConfig lists.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.dalvadex.live.exports.pk.RegRoomHost;

public interface RoomDataSource {

    SafeCallResult getHost();

    void bind(ComponentHelp<?> component, RegRoomHost roomHost);

    List<ModelConfig> getSecondaryList();

    SettingsProvider getProvider();

    List<ModelConfig> getList();

    TypedChain getHolder();

}
