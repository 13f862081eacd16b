/*
 * Dialog callback that sends a shown-dialog report with action "3" and type "1", then dismisses
 * dialogs under the handleMinClientVersionNotify tag in the host's fragment manager.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.common.BaseLiveCommonComponent;

public final class MinVersionNotifyHandler implements DialogCallback {
    public final CompatBaseActivity host;

    public MinVersionNotifyHandler(CompatBaseActivity compatBaseActivity) {
        this.host = compatBaseActivity;
    }

    @Override
    public final void execute() {
        final CompatBaseActivity compatBaseActivity = this.host;
        BaseLiveCommonComponent.Companion.getClass();
        DialogShownReporter dialogShownReporter = new DialogShownReporter();
        dialogShownReporter.setAction("3");
        dialogShownReporter.setType("1");
        // The report is sent before the dismissal is attempted.
        dialogShownReporter.reportCommon();
        // getHostFragmentManager is read from the host at execute time, not at construction.
        DialogFragmentUtils.dismissDialogs(compatBaseActivity.getHostFragmentManager(), "handleMinClientVersionNotify");
    }
}
