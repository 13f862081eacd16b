/*
 * One click listener routes each click to a handler picked by the action code given at
 * construction, and target holds the object that branch casts and acts on. Code 0 calls the chat
 * handler with no target, 1 and the default branch forward to dialog handlers, and 2 opens the
 * account qualification page only after a time gate. Code 3 shows the gift panel's custom amount
 * input, may change the window's soft input mode in portrait, then reports statistics. A target
 * whose type does not match its action fails with ClassCastException on click.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import sg.dalvadex.live.component.memberpanel.dialog.MultiAudienceAndFanRankDialog;
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity;
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;
import sg.dalvadex.live.widget.picker.dialog.HeightDialog;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 3 falls to the HeightDialog branch.
     */
    public final int action;
    /**
     * Ignored by action 0; for every other action it must be the type that branch casts to.
     */
    public final Object target;

    public DispatchingClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            case 0:
                ChatOperationBtn.onChatClicked(null);
                return;
            case 1:
                MultiAudienceAndFanRankDialog.onViewClick((MultiAudienceAndFanRankDialog) this.target, view);
                return;
            case 2:
                VerifyAccountActivity verifyAccountActivity = (VerifyAccountActivity) this.target;
                int initState = VerifyAccountActivity.INIT_STATE;
                // Clicks before nextClickTime are dropped and only logged, so repeated taps cannot
                // start the qualification page again while it is launching.
                if (SystemClock.elapsedRealtime() > verifyAccountActivity.nextClickTime) {
                    ((DeleteAccountStepFragment) verifyAccountActivity.getStepHost().getCurrent()).openQualificationPage();
                    return;
                } else {
                    LogFacade.log("delete_account_VerifyAccountActivity", "当前正在启动注销资格页，阻塞本次点击操作");
                    return;
                }
            case 3:
                HorizontalGiftSpinner horizontalGiftSpinner = (HorizontalGiftSpinner) this.target;
                GiftPanelCustomInputView giftPanelCustomInputView = horizontalGiftSpinner.customInputView;
                if (giftPanelCustomInputView != null) {
                    Activity activity = ContextUtils.findActivity(giftPanelCustomInputView);
                    // In portrait, back up the soft input mode and start the keyboard monitor when allowed
                    checkSoftInput:
                    {
                        // Visibility 0 is View.VISIBLE and orientation 1 is portrait, so this
                        // block runs only when the input is not yet shown and the screen is
                        // portrait.
                        if (giftPanelCustomInputView.getVisibility() != 0 && activity != null
                                && AppContext.getResources().getConfiguration().orientation == 1) {
                            GiftPanelView2 inputPanelComponent = GiftPanelLocator.getGiftPanelComponent(giftPanelCustomInputView);
                            Boolean adjustable;
                            // When the panel gives its own setting it decides; false skips the
                            // soft input change.
                            if (inputPanelComponent != null && (adjustable = inputPanelComponent.isSoftInputAdjustable()) != null) {
                                if (!adjustable) {
                                    break checkSoftInput;
                                }
                            } else {
                                // With no panel setting, the activity's current mode decides: no
                                // activity or mode 0 skips the change.
                                Activity hostActivity = ContextUtils.findActivity(giftPanelCustomInputView);
                                if (hostActivity == null || hostActivity.getWindow().getAttributes().softInputMode == 0) {
                                    break checkSoftInput;
                                }
                            }
                            if (giftPanelCustomInputView.keyMonitor != null) {
                                // The prior mode is kept on the view before setSoftInputMode
                                // overwrites it.
                                giftPanelCustomInputView.backupSoftInputMode = activity.getWindow().getAttributes().softInputMode;
                                LogUtil.v("GiftPanelCustomInputView",
                                        "show start keyMonitor backupSoftInputMode=" + giftPanelCustomInputView.backupSoftInputMode);
                                activity.getWindow().setSoftInputMode(51);
                                giftPanelCustomInputView.keyMonitor.start();
                            }
                        }
                    }
                    // The input is shown whether or not the soft input mode was changed.
                    giftPanelCustomInputView.setVisibility(0);
                    View focusView = giftPanelCustomInputView.inputEditText;
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                    EditText editText = giftPanelCustomInputView.inputEditText;
                    int keyboardState = KeyboardHelper.INIT_STATE;
                    if (editText != null) {
                        // Posting defers ShowKeyboardTask to the edit text's message queue, after
                        // the view has been made visible and given focus.
                        editText.post(new ShowKeyboardTask(editText));
                    }
                }
                // Reporting runs even when there is no custom input view; it is skipped only when
                // no gift panel component is found.
                GiftPanelView2 giftPanelComponent = GiftPanelLocator.getGiftPanelComponent(horizontalGiftSpinner);
                if (giftPanelComponent != null) {
                    ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_17, new GiftAcceptStatData(giftPanelComponent.getGiftIds()), new GiftStatReporter3(giftPanelComponent.getComboState()));
                    SignalTypeTable.DEFAULT_CONFIG.report(SignalTypeTable.TYPE_6);
                    return;
                }
                return;
            default:
                HeightDialog.onViewClick((HeightDialog) this.target, view);
                return;
        }
    }
}
