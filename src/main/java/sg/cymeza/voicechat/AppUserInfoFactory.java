/*
 * Provider whose get builds a new AppUserInfoManager on every call from five user-info components
 * held by the given LiveServiceImpl; nothing is cached.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.user.AppUserInfoManager;

public final class AppUserInfoFactory implements Provider3 {
    public final LiveServiceImpl liveService;

    public AppUserInfoFactory(LiveServiceImpl liveService) {
        this.liveService = liveService;
    }

    @Override
    public final Object get() {
        return new AppUserInfoManager(this.liveService.userInfoSource, this.liveService.userInfoRemote, this.liveService.userInfoLocal, this.liveService.userInfoConfig, this.liveService.userInfoScope);
    }
}
