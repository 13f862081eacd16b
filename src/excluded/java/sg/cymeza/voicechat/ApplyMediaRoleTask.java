/*
 * Runnable that pushes an app type, a host flag, a player role and Bluetooth settings into the
 * owner engine's YYMedia, and does nothing when that YYMedia is null at the start. Each later step
 * reads engine.yyMedia again and null-checks it, so a media object cleared in between is skipped
 * rather than dereferenced.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.util.PlayerRole;

public final class ApplyMediaRoleTask implements Runnable {
    public final AudioEngineImpl owner;
    public final int mediaType;
    public final int roleType;
    public final boolean interactive;

    public ApplyMediaRoleTask(AudioEngineImpl owner, int mediaType, int roleType, boolean interactive) {
        this.owner = owner;
        this.mediaType = mediaType;
        this.roleType = roleType;
        this.interactive = interactive;
    }

    @Override
    public final void run() {
        BaseAudioEngine engine = this.owner;
        YYMedia media = engine.yyMedia;
        if (media != null) {
            media.setAppType(AppTypeMapper.toYyMediaType(this.mediaType), AppTypeMapper.appTypeToYyMediaSubType(this.roleType));
            YYMedia currentMedia = engine.yyMedia;
            SdkState state = engine.sdkState;
            if (currentMedia != null) {
                currentMedia.setLiveVideoHost(state.isHost);
            }

            PlayerRole role;
            // Room type 2 picks the role from the interactive flag alone. Any other room type uses
            // the host flag, so a host in room type 1 gets Broadcaster and a non-host gets User.
            if (state.roomType == 2) {
                if (this.interactive) {
                    role = PlayerRole.UserInteractive;
                } else {
                    role = PlayerRole.User;
                }
            } else if (state.isHost) {
                role = PlayerRole.Broadcaster;
            } else {
                role = PlayerRole.User;
            }

            engine.setRole(AppTypeMapper.roleToInt(role));
            YYMedia hostMedia = engine.yyMedia;
            if (hostMedia != null) {
                hostMedia.setBluetoothManagementEnabled(state.isHost);
            }

            hostMedia = engine.yyMedia;
            if (hostMedia != null) {
                hostMedia.prepareBluetoothSpeaker(state.isHost);
            }
        }
    }
}
