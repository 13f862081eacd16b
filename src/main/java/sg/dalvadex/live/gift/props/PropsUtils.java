/*
 * Shared helpers for gift-panel props and parcels: icons and remaining-time labels, sending or
 * using a prop, fetching the props a user has in use, and comparing two prop entries. Both network
 * calls go through SessionManager2 and answer on the UI callback, treating result codes 0 and 200
 * as success. After each successful send, one shared task is rescheduled on the main thread for
 * five seconds later, so a burst of sends leaves only one pending run. Durations are in seconds
 * and are shown as whole days above one day, otherwise as hours and minutes.
 */
package sg.dalvadex.live.gift.props;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.GiftPropsCallback;
import sg.cymeza.voicechat.CommonUtils;
import sg.cymeza.voicechat.SendSuccessCallback;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.PanelItems;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.LogHelper3;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.StringFormat;
import sg.cymeza.voicechat.MicActionTask;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.ExclusiveLabel;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.RequestUICallback;
import sg.dalvadex.live.protocol.payment.PCS_SendVItemAck;
import sg.dalvadex.live.protocol.payment.PCS_SendVItemReq;
import sg.dalvadex.live.protocol.payment.UserToolInfo;
import sg.dalvadex.live.protocol.payment.backpack.PCS_GetUsingVItemReq;
import sg.dalvadex.live.protocol.payment.backpack.PCS_GetUsingVItemRes;

public final class PropsUtils {
    /**
     * Runs clearTask on the main thread; one handler serves all sends.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public final static MicActionTask clearTask = new MicActionTask(0);

    public static Drawable getLockOrTimeIcon(PanelItems.BaseItem item, int color) {
        int iconSize = ScreenUtils.dpToPx(10);
        // The icon is 10dp square and tinted with color: a locked item gets the lock, any other
        // item gets the clock.
        int iconId = item.isLocked() ? R.drawable.svg_common_icon_lock : R.drawable.svg_common_icon_time;
        return CommonUtils.loadScaledDrawable(iconId, color, iconSize, iconSize);
    }

    public static Drawable getTimeIcon(int color) {
        int iconSize = ScreenUtils.dpToPx(12);
        return CommonUtils.loadScaledDrawable(R.drawable.svg_common_icon_time, color, iconSize, iconSize);
    }

    public static String getTimeLabelDesc(PanelItems.BaseItem item) {
        int timeSec = item.remainTime();
        // A negative remaining time is clamped to 0 before formatting, while the raw value is
        // still logged.
        String timeLabelDesc = formatDuration(Math.max(timeSec, 0));
        LogHelper3.logValue("VParcelInfoBean.timeLabelDesc: timeSec=", timeSec, "PropsUtils#");
        return timeLabelDesc;
    }

    public static void sendVItem(PropInfoBean itemBean, long sid, SendSuccessCallback sucCallback) {
        final UserToolInfo itemInfo = itemBean.mVItemInfo;
        // When the prop has no server info, nothing is sent and no toast is shown; visitors and
        // item id 0 are dropped the same way below.
        if (itemInfo == null) {
            return;
        }

        ExclusiveLabel label = itemBean.exclusiveLabel;
        String labelName = label != null ? label.name : null;
        final int status = itemBean.status;

        int vitemId = itemInfo.itemId;
        short vitemType = itemInfo.itemInfo.itemType;

        // 访客 or 道具id没有，不发送
        if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor() ||
                vitemId == 0) {
            return;
        }

        final PCS_SendVItemReq req = new PCS_SendVItemReq();
        req.appId = 126;
        // 使用为3，赠送为2
        req.sendType = status == PropInfoBean.STATUS_IN_USE ? 3 : 2;
        req.roomId = sid;
        req.fromUid = UserInfoHelper.SafeUserInfo.getUidOrZero();
        req.fromNickName = UserInfoHelper.SafeUserInfo.getTokenOrEmpty();
        req.fromHeadIcon = UserInfoHelper.SafeUserInfo.getSecondaryTokenOrEmpty();
        // The request names no target user (uid 0, empty name and icon), sends one item with one
        // combo, and carries the exclusive label name in others when there is one.
        req.toUid = 0;
        req.toHeadIcon = "";
        req.toNickName = "";
        req.vitemId = vitemId;
        req.vitemType = vitemType;
        req.vitemCount = 1;
        req.comboTime = 1;
        if (labelName != null) {
            req.others.put("labelName", labelName);
        }

        SessionManager2.getInstance().sendRequestDefault(req, new RequestUICallback<PCS_SendVItemAck>() {
            @Override
            public void onUIResponse(PCS_SendVItemAck res) {
                YYLog.info("vitem", "sendVItem req=" + req + "， res=" + res);
                if (res.errCode == 0 || res.errCode == 200) {
                    // Removing before posting keeps at most one clearTask pending, and each
                    // success pushes it back to 5000 ms from now.
                    mainHandler.removeCallbacks(clearTask);
                    mainHandler.postDelayed(clearTask, 5000);
                    ToastUtils.showToastByResId(status == PropInfoBean.STATUS_IN_USE ? R.string.ah8 : R.string.ahb, 0);

                    if (sucCallback != null) {
                        sucCallback.run();
                    }
                } else {
                    int msgId;
                    // Error 5 has a single message whatever the status. Code 12 and every other
                    // code pick a use or give variant according to status.
                    if (res.errCode == 5) {
                        msgId = R.string.ah_;
                    } else if (res.errCode == 12) {
                        msgId = status == PropInfoBean.STATUS_IN_USE ? R.string.cu : R.string.am;
                    } else {
                        msgId = status == PropInfoBean.STATUS_IN_USE ? R.string.ah9 : R.string.aha;
                    }
                    ToastUtils.showToastByResId(msgId, 0);
                }
            }

            @Override
            public void onUITimeout() {
                YYLog.error("vitem", "sendVItem req=" + req + ", but sendVItem timeout!!!");
            }
        });
    }

    public static boolean isSameItem(PropInfoBean item1, PropInfoBean item2) {
        // Null entries or null infos never count as the same item.
        if (item1 == null || item2 == null || item1.mVItemInfo == null || item2.mVItemInfo == null) {
            return false;
        }
        // Two type-15 props also need non-null exclusive labels with equal names, so two labelless
        // type-15 props with one id differ. Any other pair, including a type-15 and a non-15 prop,
        // matches on id alone.
        if (item1.mVItemInfo.itemInfo.itemType == 15 && item2.mVItemInfo.itemInfo.itemType == 15) {
            return item1.mVItemInfo.itemId == item2.mVItemInfo.itemId && item1.exclusiveLabel != null && item2.exclusiveLabel != null && TextUtils.equals(item1.exclusiveLabel.name, item2.exclusiveLabel.name);
        }
        return item1.mVItemInfo.itemId == item2.mVItemInfo.itemId;
    }


    public interface UsingVItemCallback {
    }

    /**
     * Passes the uid's items to callback.receiver on code 0 or 200, and null on any other code or
     * on timeout.
     */
    public static void fetchUsingVItem(final int uid, HashSet types, final GiftPropsCallback callback) {
        final PCS_GetUsingVItemReq req = new PCS_GetUsingVItemReq();
        req.setUid(uid);
        req.getItemTypes().addAll(types);
        SessionManager2.getInstance().sendRequestDefault(req, new RequestUICallback<PCS_GetUsingVItemRes>() {
            @Override
            public void onUIResponse(final PCS_GetUsingVItemRes res) {
                LogFacade.info("vitem", "fetchUsingVItem" + res);
                if (res.getResCode() == 0 || res.getResCode() == 200) {
                    callback.receiver.onResult(res.getItemsFor(uid));
                } else {
                    callback.receiver.onResult(null);
                }
            }

            @Override
            public void onUITimeout() {
                callback.receiver.onResult(null);
                YYLog.error("vitem", "getUserCard timeout");
            }
        });
        YYLog.info("vitem", "fetchUsingVItem req=" + req);
    }

    /**
     * A value of 200000 is above one day and gives "2 days". A value of 86400 is not above the
     * limit, so it takes the hours branch with 24 hours and 0 minutes. A value of 3725 gives 1
     * hour and 2 minutes.
     */
    public static String formatDuration(long parcelDuration) {
        if (parcelDuration > 86400) {
            // Days come from integer division, so 172799 s still shows "1 day".
            int day = (int) (parcelDuration / 86400);
            if (day == 1) {
                return "1 day";
            } else {
                return day + " days";
            }
        } else {
            int hours = (int) (parcelDuration / 3600);
            String hoursString = String.valueOf(hours);
            // Hours and minutes below 10 go through StringFormat.concat with "0"; hours can reach
            // 24 on this branch.
            if (hours < 10) {
                hoursString = StringFormat.concat("0", hours);
            }
            int minutes = (int) ((parcelDuration % 3600) / 60);
            String minutesString = String.valueOf(minutes);
            if (minutes < 10) {
                minutesString = StringFormat.concat("0", minutes);
            }
            return hoursString + "h" + minutesString + "m";
        }
    }
}
