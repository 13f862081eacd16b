/*
 * Handles the server's reply to one gift send: it logs the result, notifies the optional
 * IntCallback2, shows toasts or UI updates and files reports. The constructor captures every value
 * the reply needs, so run reads nothing else from the request. A resCode of 200 takes the success
 * path, and any other code takes the failure path. Both paths look the gift up again through
 * GiftUtils, and the cost-based reports run only when that lookup returns a config. A non-null
 * GiftSendInfo also gets a ProductCatalog report: PRODUCT_98 on success and PRODUCT_99 on failure.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sg.dalvadex.live.base.report.measurement.Behavior;
import sg.dalvadex.live.gift.GiftSendComponent;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.room.RoomHelper;

public final class GiftSendResultRunnable implements Runnable {
    public final GiftSendComponent component;
    public final GiftSendReportParams sendRequest;
    public final VGiftInfoBean giftInfo;
    public final int seqId;
    public final int resCode;
    public final String comboFlag;
    public final String flyComboFlag;
    public final IntCallback2 callback;
    public final int targetUid;
    public final int giftCount;
    public final int giftLevel;
    public final String gameTag;
    public final Map extras;
    public final int comboCount;
    public final int roomType;
    public final GiftSendInfo sendInfo;
    /**
     * Always the empty string; it is appended as the information part of the failure log for
     * unlisted codes.
     */
    public final String emptyText;

    public GiftSendResultRunnable(GiftSendComponent component, GiftSendReportParams sendRequest, VGiftInfoBean giftInfo, int seqId, int resCode, String comboFlag, String flyComboFlag, IntCallback2 callback, int targetUid, int giftCount, int giftLevel, String gameTag, Map extras, SessionInitializer sessionInitializer, int comboCount, int roomType, GiftSendInfo sendInfo) {
        this.component = component;
        this.sendRequest = sendRequest;
        this.giftInfo = giftInfo;
        this.seqId = seqId;
        this.resCode = resCode;
        this.comboFlag = comboFlag;
        this.flyComboFlag = flyComboFlag;
        this.callback = callback;
        this.targetUid = targetUid;
        this.giftCount = giftCount;
        this.giftLevel = giftLevel;
        this.gameTag = gameTag;
        this.extras = extras;
        this.comboCount = comboCount;
        this.roomType = roomType;
        this.sendInfo = sendInfo;
        this.emptyText = "";
    }


    @Override
    public final void run() {
        GiftSendReportParams request = sendRequest;
        String giftSource = request.getGiftSource();
        String others = request.getOthers();
        VGiftInfoBean gift = giftInfo;
        // Config looked up afresh by type id. Its vmCost, vmType and giftType feed the reports,
        // while the count, level and ids come from the captured values.
        VGiftInfoBean giftConfig = GiftUtils.getGiftInfo(gift.vGiftTypeId);
        StringBuilder logBuilder = new StringBuilder("send gift res seqId: ").append(seqId).append("resCode:");
        int code = resCode;
        LogUtils.appendAndLog(logBuilder.append(code).append(", giftId =").append(gift.vGiftTypeId)
                .append(", comboFlag = ").append(comboFlag).append(", flyComboFlag = "), flyComboFlag, "gift_tag");
        IntCallback2 resultCallback = callback;
        GiftSendInfo info = sendInfo;
        GiftSendComponent sendComponent = component;
        if (code != 200) {
            // Reported failure category: 1 when a 503 or 528 reply outside the user's own room
            // opens recharge, and 2 for every other failure code.
            int failType;
            handled: {
                // Codes 210 and 531 both show the aiw message with the gift's sivp level, and 503
                // and 528 share one branch. Any other code is logged as an error and shows the nz
                // toast.
                if (code != 210) {
                    if (code == 503 || code == 528) {
                        // Outside the user's own room, these codes also open recharge through
                        // PayChannelUtils and count as failType 1. Inside it, the same toast or
                        // delayed task runs without recharge.
                        if (!RoomHelper.getSessionState().isMyRoom()) {
                            if (528 == code) {
                                DelayedGiftTask task = sendComponent.statsHolder;
                                // Cancelling before posting keeps only one pending statsHolder
                                // run, so repeated 528 replies within 500 ms restart the delay
                                // instead of stacking.
                                ThreadUtils2.cancel(task);
                                ThreadUtils2.postDelayed(task, 500L);
                            } else {
                                ToastUtils.showToastByResId(R.string.nt, 0);
                            }

                            PayChannelUtils.startRecharge(((ComponentHost) sendComponent.view).getActivity(), request.getPayClientSource(), 1);
                            failType = 1;
                            break handled;
                        }
                        if (528 == code) {
                            DelayedGiftTask task = sendComponent.statsHolder;
                            ThreadUtils2.cancel(task);
                            ThreadUtils2.postDelayed(task, 500L);
                        } else {
                            ToastUtils.showToastByResId(R.string.nt, 0);
                        }
                    } else if (code != 531) {
                        LogFacade.error("gift_tag", StringBuilderHelper.of("giveGift fail resCode=", code, ";information=").append(emptyText).toString());
                        ToastUtils.showToastByResId(R.string.nz, 0);
                    } else {
                        ToastUtils.showToast(0, NewResourceUtils.getString(R.string.aiw, new Object[]{gift.getSivpGiftLevel()}));
                    }
                } else {
                    ToastUtils.showToast(0, NewResourceUtils.getString(R.string.aiw, new Object[]{gift.getSivpGiftLevel()}));
                }
                failType = 2;
                if (code == 200) {
                    return;
                }
            }

            if (resultCallback != null) {
                resultCallback.onFailure(code);
            }

            if (giftConfig != null) {
                GiftReporter.reportSendFailed(gift.vGiftTypeId, giftCount, failType, targetUid, giftSource, giftConfig.vmCost, giftConfig.vmType, comboCount, resCode, others, roomType, giftConfig.giftType, extras);
            }

            if (info != null) {
                ProductCatalog channel = ProductCatalog.CATALOG;
                ActionEntry failedEntry = ProductCatalog.PRODUCT_99;
                // The failure reason is the numeric code as text, such as "528".
                info.setGiftSendFailedReason(String.valueOf(code));
                channel.reportWithStates(failedEntry, info);
            }
        } else {
            int receiverUid = targetUid;
            if (resultCallback != null) {
                resultCallback.onSuccess(receiverUid);
            }

            // The listener is optional; it is fetched from the host's component registry and
            // skipped when absent.
            GiftNotificationListener listener = ((ComponentHost) sendComponent.view).getComponent().get(GiftNotificationListener.class);
            if (listener != null) {
                listener.onGiftPanelUpdate(gift.vGiftTypeId, giftCount, giftLevel, targetUid, gameTag, comboFlag, flyComboFlag, extras);
            }

            if (giftConfig != null) {
                GiftReporter.reportSendSuccess(gift.vGiftTypeId, giftCount, giftLevel, targetUid, giftSource, giftConfig.vmCost, giftConfig.vmType, comboCount, others, roomType, extras, giftConfig.giftType);
                HashMap reportParams = new HashMap();
                reportParams.put("key_gift_id", String.valueOf(gift.vGiftTypeId));
                reportParams.put("key_gift_type", String.valueOf(giftConfig.giftType));
                reportParams.put("key_target_uid", String.valueOf(receiverUid));
                reportParams.put("key_room_id", String.valueOf(RoomHelper.getSessionState().roomId()));
                reportParams.put("key_room_type", RoomTypeInfo.getRoomTypeCode());
                short vmType = giftConfig.vmType;
                float giftValue;
                // Gift value is count times vmCost divided by 60 for vmType 2 or 10, divided by
                // 210 for vmType 1, and 0 for any other type. Example: 3 gifts costing 20 give 60
                // / 60 = 1.0 with vmType 2, and about 0.2857 with vmType 1.
                if (vmType != 2 && vmType != 10) {
                    if (vmType != 1) {
                        giftValue = 0.0F;
                    } else {
                        giftValue = (float)(giftCount * giftConfig.vmCost) / 210.0F;
                    }
                } else {
                    giftValue = (float)(giftCount * giftConfig.vmCost) / 60.0F;
                }

                reportParams.put("key_gift_value", String.valueOf(giftValue));
                LinkedHashMap records = BehaviorReporter.processorsByName;
                BehaviorReporter.report(Behavior.SEND_GIFT, reportParams);
                // Without send info, the run ends here, skipping the PRODUCT_98 report and the
                // entry-point check below.
                if (info == null) {
                    return;
                }

                ProductCatalog.CATALOG.reportWithStates(ProductCatalog.PRODUCT_98, info);
            } else if (info == null) {
                return;
            }

            // For sends entered from "32", the static RoomGiftSender flag lets the o7 toast show
            // once. The flag is then cleared, so later sends stay silent until it is set again.
            if (info.getSendEnterFrom().equals("32")) {
                if (RoomGiftSender.enabled) {
                    RoomGiftSender.enabled = false;
                    ToastUtils.showToastByResId(R.string.o7, 0);
                    return;
                }
            }
        }
    }

}
