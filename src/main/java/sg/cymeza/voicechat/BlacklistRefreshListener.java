/*
 * Refresh listener for the blacklist screen: pull-to-refresh does nothing, while loading more asks
 * the activity's view model to load user info.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener;
import sg.dalvadex.live.setting.BlacklistManagerActivity;

public final class BlacklistRefreshListener extends SimpleRefreshListener {
    public final BlacklistManagerActivity activity;

    public BlacklistRefreshListener(BlacklistManagerActivity blacklistManagerActivity) {
        this.activity = blacklistManagerActivity;
    }

    /**
     * Left empty, so a pull-down triggers no reload.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        this.activity.getViewModel().loadUserInfo();
    }
}
