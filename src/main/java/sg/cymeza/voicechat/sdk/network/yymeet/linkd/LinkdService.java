/*
 * Builds the linkd connection manager from the injected services, registers two push handlers on
 * it, and passes it to ForwardingClient, which this class extends. Construction goes through a
 * static factory because the manager must exist before the superclass constructor runs, and Java
 * allows no instance code before the super call. The sleep ping response handler logs its payload
 * and then cancels the manager's pending callback. The sleep push ping handler takes no action.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.linkd;

import android.content.Context;

import sg.cymeza.voicechat.AlarmScheduler2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.CallManager;
import sg.cymeza.voicechat.FlowController;
import sg.cymeza.voicechat.ForwardingClient;
import sg.cymeza.voicechat.LinkdStateManager;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ReconnectScheduler;
import sg.cymeza.voicechat.TracingProtocolSender;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_IMSleepPingRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_IMSleepPushPing;
import sg.cymeza.voicechat.svcapi.PushCallBack;

public final class LinkdService extends ForwardingClient {

    public LinkdService(
        final Context context,
        final AppConfigAccessor appConfigAccessor,
        final TracingProtocolSender tracingProtocolSender,
        final ReconnectScheduler reconnectScheduler,
        final CallManager callManager,
        final AlarmScheduler2 alarmScheduler,
        final FlowController flowController
    ) {
        // All seven dependencies go only to the manager; LinkdService keeps no fields of its own.
        super(createLinkdManager(context, appConfigAccessor, tracingProtocolSender, reconnectScheduler, callManager, alarmScheduler, flowController));
    }

    private static LinkdStateManager createLinkdManager(
        final Context context,
        final AppConfigAccessor appConfigAccessor,
        final TracingProtocolSender tracingProtocolSender,
        final ReconnectScheduler reconnectScheduler,
        final CallManager callManager,
        final AlarmScheduler2 alarmScheduler,
        final FlowController flowController
    ) {
        final LinkdStateManager linkdStateManager = new LinkdStateManager(
            context,
            appConfigAccessor,
            tracingProtocolSender,
            reconnectScheduler,
            callManager,
            alarmScheduler,
            flowController
        );

        // The anonymous handler captures the local final variable, so it cancels the pending
        // callback on the same manager it is registered with.
        linkdStateManager.addPushCallback(new PushCallBack<PCS_IMSleepPingRes>() {
            @Override
            public void onPush(final PCS_IMSleepPingRes pcs_IMSleepPingRes) {
                LogFacade.info("lorlator-net-linkd", "recv push res:" + pcs_IMSleepPingRes.data);

                linkdStateManager.cancelPendingCallback();
            }
        });

        // The callback's type parameter selects which message class this handler receives; here it
        // is the sleep push ping, and its body is left empty.
        linkdStateManager.addPushCallback(new PushCallBack<PCS_IMSleepPushPing>() {
            @Override
            public void onPush(final PCS_IMSleepPushPing pcs_IMSleepPushPing) {
                // Nothing to do for a sleep push ping.
            }
        });

        return linkdStateManager;
    }
}
