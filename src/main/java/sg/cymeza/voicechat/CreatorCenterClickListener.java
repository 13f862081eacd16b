/*
 * Click listener shared by two screens and chosen by mode. Mode 0 treats the component as
 * PersonalFunctionComponent and opens the creator center. Any other mode forwards the click to
 * HeightDialog.onConfirmClick. The component is cast per mode, so a mismatched mode and component
 * throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent;
import sg.dalvadex.live.personal.primary.creatorcenter.PCS_GetCreatorCenterRes;
import sg.dalvadex.live.widget.picker.dialog.HeightDialog;

public final class CreatorCenterClickListener implements View.OnClickListener {
    public final int mode;
    public final LifecycleProvider component;

    public CreatorCenterClickListener(LifecycleProvider component, int mode) {
        this.mode = mode;
        this.component = component;
    }

    @Override
    public final void onClick(View it) {
        int mode = this.mode;
        LifecycleProvider component = this.component;
        switch (mode) {
            case 0: {
                PersonalFunctionComponent this$0 = (PersonalFunctionComponent) component;
                CreatorCenterViewModel viewModel = this$0.getStoreViewModelLazy().getValue();
                LogFacade.info("PersonalCreatorCenterViewModel", "goCreatorCenter " + viewModel.creatorCenterRes);
                PCS_GetCreatorCenterRes pCS_GetCreatorCenterRes = viewModel.creatorCenterRes;
                // Navigation happens only when a response exists, its entry value is 1 and its URL
                // is non-empty; every other case returns silently after the log line.
                if (pCS_GetCreatorCenterRes != null && pCS_GetCreatorCenterRes.getEntry() == 1) {
                    PCS_GetCreatorCenterRes pCS_GetCreatorCenterRes2 = viewModel.creatorCenterRes;
                    if (ChatUtilsKt.isNotEmptyString(pCS_GetCreatorCenterRes2 != null ? pCS_GetCreatorCenterRes2.getUrl() : null)) {
                        // Re-reads the response and rechecks it and its URL for null, then emits a
                        // UrlEvent on resultLiveData for observers to act on.
                        PCS_GetCreatorCenterRes pCS_GetCreatorCenterRes3 = viewModel.creatorCenterRes;
                        if (pCS_GetCreatorCenterRes3 == null) {
                            return;
                        }
                        String url = pCS_GetCreatorCenterRes3.getUrl();
                        if (url == null) {
                            return;
                        }
                        BaseViewModel.emitValue(viewModel.resultLiveData, new ChatEvent2.UrlEvent(url));
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                HeightDialog.onConfirmClick((HeightDialog) component, it);
                return;
        }
    }
}
