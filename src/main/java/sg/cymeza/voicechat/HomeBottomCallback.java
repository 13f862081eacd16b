/*
 * Module callback that dismisses the loading state, then observes the result LiveData on behalf of
 * owner and passes updates to the bottom-tab component.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

import sg.dalvadex.live.home.component.HomeBottomComponent;

public final class HomeBottomCallback implements ImChatModule.ModuleCallback {
    public final HomeBottomComponent.StyledBottomTabs component;
    public final LifecycleProvider owner;

    public HomeBottomCallback(HomeBottomComponent.StyledBottomTabs component, LifecycleProvider owner) {
        this.component = component;
        this.owner = owner;
    }

    @Override
    public final void call() {
        HomeBottomComponent.StyledBottomTabs callback = this.component;
        LoadingStateSource loadingSource = ImChatModule.getModuleInstance(LoadingStateSource.class);
        // A missing module or a null LiveData ends the call without error.
        if (loadingSource != null) {
            loadingSource.dismissLoading();
        }

        LoadingStateSource resultSource = ImChatModule.getModuleInstance(LoadingStateSource.class);
        if (resultSource != null) {
            LiveData liveData = resultSource.getResultLiveData();
            if (liveData != null) {
                                UiUpdateLambda updater = new UiUpdateLambda(callback, 1);
                // Each call adds another observer, because a new wrapper is built every time.
                liveData.observe(owner, new UserCardAvatarCallback(updater, 1));
            }
        }
    }
}
