/*
 * Turns a gift-panel send into one payment request that covers every chosen recipient, and serves
 * as the GiftSender service while attached. onCreate takes two view models from the host activity,
 * collects the disposables flow into a ComponentEventHandler and launches GiftConfigLoader for the
 * current uid. It must run before sendGift, whose name lookup reads roomMemberStore in multi-live
 * rooms. sendGift builds one SendGiftRequestInfo per recipient and passes the list to
 * PaymentLet.sendMpvGiftV2 with a GiftSendResultCallback. When the room id is 0 or the list is
 * empty, it instead logs a diagnostic with the call stack and reports a stat.
 */
package sg.dalvadex.live.gift;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import sg.cymeza.voicechat.ComponentEventHandler;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.CoroutineBuilders;
import sg.cymeza.voicechat.DisposableController;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.GiftConfigLoader;
import sg.cymeza.voicechat.GiftPanelEventAdapter;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.GiftSendResultCallback;
import sg.cymeza.voicechat.GiftSender;
import sg.cymeza.voicechat.GiftSendInfo;
import sg.cymeza.voicechat.GiftSendReportParams;
import sg.cymeza.voicechat.HamoStatisManager;
import sg.cymeza.voicechat.LifecycleFlowsKt;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.Marker11;
import sg.cymeza.voicechat.MicSelectInfo;
import sg.cymeza.voicechat.MicSelectionController;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.RoomDataManager;
import sg.cymeza.voicechat.SendGiftRequestInfo;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.StatReporterKt;
import sg.cymeza.voicechat.DelayedGiftTask;
import sg.cymeza.voicechat.StringBuilderUtils3;
import sg.cymeza.voicechat.VoiceRoomController;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.outLet.PaymentLet;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;

public class GiftSendComponent extends AbstractComponent implements GiftSender {
    public final HashMap pendingRequests;
    public MicSelectionController roomMemberStore;
    /**
     * Looked up lazily on the first non-owner recipient and looked up again on later sends while
     * it is still null.
     */
    public MultiFrameLayout multiLayout;
    public final DelayedGiftTask statsHolder;
    public DisposableController giftViewModel;

    public GiftSendComponent(ComponentHelp helper) {
        super(helper);
        this.pendingRequests = new HashMap();
        this.statsHolder = new DelayedGiftTask(0);
    }

    @Override
    public Marker11[] getEvents() {
        return new ComponentBusEvent[0];
    }

    @Override
    public void onEvent(Marker11 event, SparseArray data) {
        ComponentBusEvent busEvent = (ComponentBusEvent) event;
    }

    @Override
    public void onCreate(LifecycleProvider lifecycleProvider) {
        super.onCreate(lifecycleProvider);
        // Both view models are scoped to the host activity, so other components that use the same
        // provider share these instances.
        ViewModelProvider provider = new ViewModelProvider(((ComponentHost) this.view).getActivity());
        this.roomMemberStore = provider.get(MicSelectionController.class);
        this.giftViewModel = provider.get(DisposableController.class);
        DisposableController viewModel = this.giftViewModel;
        LifecycleFlowsKt.collectWithOwner(viewModel.disposables, lifecycleProvider, new ComponentEventHandler(this, 1));
        int uid = RoomDataManager.getInstance().uid;
        CoroutineBuilders.launch(viewModel.getScope(), null, null, new GiftConfigLoader(viewModel, uid, null), 3);

    }

    @Override
    public void sendGift(VGiftInfoBean giftInfo, ArrayList toUids, int sendCount, int totalCount, String giftUuid, GiftPanelEventAdapter listener, PaymentVMType paymentVMType, GiftSendReportParams reportParams, GiftSendInfo sendInfo) {
        ArrayList list = new ArrayList();

        for (Object element : toUids) {
            int uid = (Integer) element;
            String userName = null;
            String clientTransactionId;
            String supportInfoExtra;
            // Without a gift uuid, ids are built from the current time: at millis 123 and uid 42
            // the transaction id is "12342", and the extra is the millis followed by the gift type
            // id. With uuid "abc", the same uid gives "abc42", and gift type 7 gives "abc7".
            if (TextUtils.isEmpty(giftUuid)) {
                clientTransactionId = "" + System.currentTimeMillis() + uid;
                supportInfoExtra = "" + System.currentTimeMillis() + giftInfo.vGiftTypeId;
            } else {
                clientTransactionId = giftUuid + uid;
                supportInfoExtra = StringBuilderUtils3.newStringBuilder(giftUuid).append(giftInfo.vGiftTypeId).toString();
            }

            MicconnectInfo micInfo = RoomAccessor.getMicConnectController().getMicconnectInfoByUid(uid);
            // The seat byte is the mic seat plus one, so seat 0 becomes 1; a recipient with no mic
            // info also gets 1.
            byte seatIndexByte = micInfo != null ? (byte) (micInfo.micSeat + 1) : (byte) 1;

            // The owner's name comes from RoomDataManager. Anyone else is looked up first in the
            // multi-view item for that uid. Failing that, the mic list is searched when the room
            // is multi-live. Otherwise the name stays null.
            if (uid != RoomHelper.state().ownerUid()) {
                if (this.multiLayout == null) {
                    this.multiLayout = (MultiFrameLayout) ((ComponentHost) this.view).findViewById(R.id.live_multi_view);
                }

                MultiFrameLayout layout = this.multiLayout;
                VoiceRoomController view;
                UserInfoStruct userInfo;

                if (layout != null && (view = layout.findItemById(uid)) != null && view.getSelfUserInfo() != null
                        && (userInfo = view.getSelfUserInfo()) != null) {
                    userName = userInfo.name;
                } else {
                    Iterable mics = RoomHelper.state().isMultiLive() ? this.roomMemberStore.getMics() : Collections.emptyList();
                    for (Object item : mics) {
                        MicSelectInfo micSelectInfo = (MicSelectInfo) item;
                        if (micSelectInfo.uid == uid) {
                            userName = micSelectInfo.nickname;
                            break;
                        }
                    }
                }
            } else {
                userName = RoomDataManager.getInstance().getOwnerName();
            }

            list.add(new SendGiftRequestInfo(uid, seatIndexByte, clientTransactionId, userName, supportInfoExtra));
        }

        int ownerUid = RoomHelper.state().ownerUid();
        // The total count is clamped to at least 1, so 0 or -3 both become 1.
        int validTotalCount = Math.max(1, totalCount);
        String sendGiftSource = reportParams.getGiftSource();
        String otherFlagStr = reportParams.getOthers();
        int comboSessionId = reportParams.getPaySource();
        int conversationId = reportParams.getGiftSite();

        long roomId = RoomHelper.state().roomId();

        // Payment is attempted only with a nonzero room id and at least one request.
        if (roomId != 0L && !FirebaseReporter.isEmptyCollection(list)) {
            GiftPanelView2 myGiftView = ((ComponentHost) this.view).getComponent().get(GiftPanelView2.class);
            // The tab index defaults to 0 when there is no gift panel. The page count is fetched
            // only for gift sources "2" and "3" and stays -1 for every other source.
            int tabInitIndex = myGiftView != null ? myGiftView.getSelectedIndex() : 0;
            int tabCount = -1;
            if ("2".equals(sendGiftSource) || "3".equals(sendGiftSource)) {
                myGiftView = ((ComponentHost) this.view).getComponent().get(GiftPanelView2.class);
                if (myGiftView != null) {
                    tabCount = myGiftView.getPageCount();
                }
            }

            String biEnterFrom = sendInfo.getSendEnterFrom();

            // The request carries the seat count from getMultiRoomSeatCount and a type of 6 for
            // multi-live voice rooms, 0 otherwise. The callback captures the room id, report
            // fields, request list and counts it needs to report the result.
            PaymentLet.sendMpvGiftV2(getMultiRoomSeatCount(), list, ownerUid, roomId, giftInfo.vGiftTypeId, sendCount, validTotalCount, RoomHelper.state().isMultiLive() && RoomHelper.state().isVoiceRoom() ? 6 : 0, biEnterFrom, new GiftSendResultCallback(this, roomId, sendGiftSource, comboSessionId, otherFlagStr, conversationId, list, giftInfo, validTotalCount, sendCount, tabInitIndex, listener, tabCount, sendInfo), sendInfo.getTransactionId(), paymentVMType);

            return;
        }

        // Failure path: logs the room id, room-state validity, request list and gift id, followed
        // by the current stack trace. If collecting the stack throws, stackMsg stays null and the
        // log ends with "null".
        StringBuilder builder = new StringBuilder();
        builder.append("sendMultiRoomGiftV2 roomid=").append(roomId);
        builder.append(", roomOwnerUid").append(", is room state valid = ").append(RoomHelper.state().isValid());
        builder.append(", toUid=").append(list);
        builder.append(", giftId=").append(giftInfo.vGiftTypeId);
        builder.append(", stack msg: \n");

        String stackMsg = null;
        try {
            StringBuilder stackBuilder = new StringBuilder();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            for (int index = 0; index < length; index++) {
                stackBuilder.append(stackTrace[index].toString());
                stackBuilder.append('\n');
            }
            stackMsg = stackBuilder.toString();
        } catch (Exception e) {
        }

        YYLog.info("gift_tag", builder.append(stackMsg).toString());
        // null check on the stat holder instance
        ((HamoStatisManager.SingletonHolder) null).INSTANCE.getClass();
        // Reports the unsent gift as a stat event with type "2".
        StatReporterKt.reportStat(new GNStatReportWrapper().putData("type", "2"), "050101047");
    }

    /**
     * Seat count sent with each payment: 9 outside multi-live and 1 for a multi-live voice room.
     * Other multi-live rooms give 4, 3 or 2 for room types 0, 1 or 2, and 0 for any other type.
     */
    public static int getMultiRoomSeatCount() {
        if (RoomHelper.state().isMultiLive()) {
            if (RoomHelper.state().isVoiceRoom()) {
                return 1;
            } else {
                int result;
                switch (RoomHelper.state().getMultiRoomType()) {
                    case 0:
                        result = 4;
                        break;
                    case 1:
                        result = 3;
                        break;
                    case 2:
                        result = 2;
                        break;
                    default:
                        result = 0;
                }

                return result;
            }
        } else {
            return 9;
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setUpListeners() {
    }

    @Override
    public void attachParams(ServiceRegistry registry) {
        registry.register(GiftSender.class, this);
    }

    @Override
    public void detachParams(ServiceRegistry registry) {
        registry.remove(GiftSender.class);
    }

}
