/*
 * Dialog action that sends the user to Google Play from the activity and reports the dialog event
 * with action "2" and type "1". It then dismisses the dialogs tagged handleMinClientVersionNotify
 * in the activity's fragment manager.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.common.BaseLiveCommonComponent;

public final class MinClientVersionHandler implements DialogCallback {
    public final CompatBaseActivity activity;

    public MinClientVersionHandler(CompatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        BaseLiveCommonComponent.Companion companion = BaseLiveCommonComponent.Companion;
        androidx.fragment.app.FragmentActivity activity = this.activity;
        MiscHelpers.INSTANCE.openGooglePlay(activity);

        DialogShownReporter dialogShownReporter = new DialogShownReporter();
        dialogShownReporter.setAction("2");
        dialogShownReporter.setType("1");
        dialogShownReporter.reportCommon();
        DialogFragmentUtils.dismissDialogs(activity.getSupportFragmentManager(), "handleMinClientVersionNotify");
    }
}
