/*
 * Drives the batch-count spinner and the send button at the bottom of a gift panel.
 * refreshSpinnerState enables or dims the spinner according to the receiver list and fills it with
 * options from getBatchOptions. onClick reads the chosen count through getCurrentBatch, optionally
 * checks it against those same options, and hands the panel's selected gift to showGiftInfo with
 * this view's GiftPanelBottomListener. The panel is looked up through GiftPanelLocator on each
 * call; a missing panel disables the spinner or skips the send.
 */
package sg.dalvadex.live.gift.newpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;
import sg.cymeza.voicechat.CollectionUtils;
import sg.cymeza.voicechat.GiftItem;
import sg.cymeza.voicechat.GiftPanelBinder;
import sg.cymeza.voicechat.GiftPanelBinding;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.GiftPanelLocator;
import sg.cymeza.voicechat.GiftStatCollector;
import sg.cymeza.voicechat.GiftTagPanelViewModel;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.LiveLog;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.SignalTypeTable;
import sg.cymeza.voicechat.GiftItemBinding;
import sg.cymeza.voicechat.ViewModelUtils;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;
import sg.dalvadex.live.room.RoomHelper;

public class GiftPanelBottomView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Both fixed lists hold only 1 and cannot be modified. The first is used for gifts that are
     * not continuous-send, the second for continuous-send gifts without custom batches.
     */
    public static final List<Integer> NO_BATCH_LIST = Collections.unmodifiableList(Arrays.asList(1));

    public static final List<Integer> DEFAULT_BATCH_LIST = Collections.unmodifiableList(Arrays.asList(1));

    // Shared buffer that holds the batch options of gifts with custom batches
    public static final ArrayList<Integer> customizeBatchList = new ArrayList<>();

    public GiftPanelBinder panelModel;

    public GiftItem giftItem;

    public GiftPanelCustomInputView customInputView;

    public final GiftPanelBinding binding;

    public final GiftPanelBottomListener sendCallback;

    public GiftPanelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        GiftTagPanelViewModel vm = ViewModelUtils.getViewModel(this, GiftTagPanelViewModel.class);

        View inflated = View.inflate(context, R.layout.mw, this);
        HorizontalGiftSpinner spinner = (HorizontalGiftSpinner) LiveReportHelper.findChildViewById(R.id.horizontalGiftSpinner, inflated);
        if (spinner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(R.id.horizontalGiftSpinner)));
        } else {
            this.binding = new GiftPanelBinding(inflated, spinner);

            // Created once, and passed to showGiftInfo on every send click.
            this.sendCallback = new GiftPanelBottomListener(this);
        }
    }

    public static List<Integer> getBatchOptions(VGiftInfoBean gift) {
        if (!GiftUtils.isContinuousSend(gift)) {
            return NO_BATCH_LIST;
        } else if (GiftUtils.isContinuousSendable(gift) && !FirebaseReporter.isEmptyCollection(gift.customizeBatches)) {
            // The shared static buffer is cleared and refilled, so a list returned earlier changes
            // on the next call. 1 always comes first and duplicates are dropped, so
            // customizeBatches [10, 1, 10, 99] yields [1, 10, 99].
            List<Integer> batches = GiftPanelBottomView.customizeBatchList;
            batches.clear();
            batches.add(1);
            for (Integer v : gift.customizeBatches) {
                if (!batches.contains(v)) {
                    batches.add(v);
                }
            }
            return batches;
        } else {
            return DEFAULT_BATCH_LIST;
        }
    }

    public final void refreshSpinnerState(BottomRefreshReason from) {
        GiftPanelView2 panel = GiftPanelLocator.getGiftPanelComponent(this);
        boolean isContinuousImage = false;
        boolean isReceiverValid;
        List<Integer> receiverUids = panel != null ? panel.getGiftIds() : null;
        if (receiverUids != null && !receiverUids.isEmpty()) {
            // False for a missing or empty list and for a list holding only the local uid; any
            // other list is valid. For example, [self] fails, while [self, 7] and [7] pass.
            isReceiverValid = !receiverUids.contains(RoomHelper.getSessionState().selfUid()) || receiverUids.size() != 1;
        } else {
            isReceiverValid = false;
        }
        LiveLog.info("GiftPanelBottomView", "checkSpinnerEnableState from = " + from + ". isReceiverValid = " + isReceiverValid + ", giftItem = " + giftItem);

        GiftItem item = giftItem;
        GiftPanelBinding viewBinding = binding;
        // With no gift selected, the spinner is disabled at alpha 0.6, gets the options for null,
        // and receives true as the fourth updateStatus argument.
        if (item == null) {
            viewBinding.giftSpinner.setEnabled(false);
            viewBinding.giftSpinner.setAlpha(0.6F);
            List<Integer> batches = getBatchOptions(null);
            viewBinding.giftSpinner.updateStatus(batches, false, false, true, 0);
        } else {
            if (!isReceiverValid) {
                viewBinding.giftSpinner.setEnabled(false);
                viewBinding.giftSpinner.setAlpha(0.6F);
            } else {
                viewBinding.giftSpinner.setEnabled(true);
                viewBinding.giftSpinner.setAlpha(1F);
            }

            if (!GiftUtils.isContinuousSend(item.giftInfo)) {
                viewBinding.giftSpinner.updateStatus(getBatchOptions(item.giftInfo), false, false, from == BottomRefreshReason.GIFT_SELECT_CHANGE, 0);
            } else {
                boolean isItPortrait;
                // Orientation 1 is portrait. Continuous image mode needs both a
                // continuous-sendable gift and portrait.
                isItPortrait = getContext().getResources().getConfiguration().orientation == 1;
                if (GiftUtils.isContinuousSendable(giftItem.giftInfo) && isItPortrait) {
                    isContinuousImage = true;
                }

                viewBinding.giftSpinner.updateStatus(getBatchOptions(giftItem.giftInfo), isContinuousImage, false, from == BottomRefreshReason.GIFT_SELECT_CHANGE, 0);
            }
        }

    }

    public final int getCurrentBatch() {
        HorizontalGiftSpinner spinner = binding.giftSpinner;
        GiftItemBinding current = spinner.selectedItem;
        // The selected item's label is parsed as an integer. A missing item or label becomes the
        // text "null", which parses to null and so always counts as a mismatch.
        Integer expected = StringsKt.toIntOrNull(String.valueOf(current != null && current.label != null ? current.label.getText() : null));

        int value = spinner.selectedValue;
        // A mismatch is only reported and logged, and the returned count still comes from
        // selectedValue.
        if (expected == null || expected != value) {
            SignalTypeTable signalState = SignalTypeTable.DEFAULT_CONFIG;

            signalState.report(
                    SignalTypeTable.BATCH_CHECK_ERROR
            );
            GiftItemBinding latest = spinner.selectedItem;
            CharSequence label = latest != null && latest.label != null ? latest.label.getText() : null;
            int selectedValue = spinner.selectedValue;
            LogFacade.error("gift_tag_panel", "batch check error: " + label + "!=" + selectedValue);
        }
        value = spinner.selectedValue;
        // Values outside 1 to 9,999,999 fall back to 1: 0 gives 1, 10000000 gives 1, and 99 stays
        // 99.
        return 1 <= value && value < 10000000 ? value : 1;
    }

    public final void updateSelectNum(int to) {
        // The count in "to" reaches only this log line and is passed to no other call.
        LiveLog.info("gift_tag_panel", "updateSelectNum. num=" + to);
        GiftPanelView2 component = GiftPanelLocator.getGiftPanelComponent(this);
        if (component != null) {
            component.postPanelEvent(new GiftPanelEvent.GiftPanelEventDefault());
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.sendBtn) {
            LiveLog.info("gift_tag_panel", "GiftPanelBottomView click Send");
            GiftPanelView2 panel = GiftPanelLocator.getGiftPanelComponent(this);
            if (panel == null) return;
            // The gift comes from the panel's current selection, not from this view's giftItem.
            final GiftItem gift = panel.getSelectedGift();
            if (gift == null) {
                return;
            }
            final int current = getCurrentBatch();

            boolean isBatchCheckEnable = RotyLiveSettings.INSTANCE.enableGiftBatchCheck();
            VGiftInfoBean giftInfo = gift.giftInfo;
            if (isBatchCheckEnable) {
                boolean isItPortrait = getContext().getResources().getConfiguration().orientation == 1;

                // With the setting on, the check is skipped only for gifts that are
                // continuous-send, continuous-sendable and shown in portrait. For every other
                // gift, current must be among its options: a non-continuous gift offers only [1],
                // so current 5 is logged and the send is dropped.
                if (!GiftUtils.isContinuousSend(giftInfo) || !GiftUtils.isContinuousSendable(giftInfo) || !isItPortrait) {
                    List<Integer> batch = getBatchOptions(giftInfo);
                    if (!batch.contains(current)) {
                        LiveLog.error("gift_tag_panel", "batch not match, giftId = " + giftInfo.vGiftTypeId + ", batches = " + batch + ", current = " + current);
                        LiveLog.info("gift_tag_panel", "batched not match");
                        return;
                    }
                }
            }

            // Reached when the check is off, skipped or passed. The send listener goes to the
            // panel, and the click is reported with stats from the selected gift.
            panel.showGiftInfo(giftInfo, sendCallback);
            SignalTypeTable.DEFAULT_CONFIG.reportWithStates(SignalTypeTable.GIFT_SEND_CLICK, new GiftStatCollector(gift));

        }
    }
    /**
     * Only GIFT_SELECT_CHANGE changes what refreshSpinnerState passes to updateStatus; every
     * reason appears in its log line.
     */
    public enum BottomRefreshReason {
        COMBO_HIDE,
        TO_UID_CHANGE,
        GIFT_SELECT_CHANGE,
        GIFT_SELECT_SAME;

    }
}
