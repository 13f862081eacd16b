package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService;
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2;

/**
 * Deferred call: invoke() passes the captured notify to the service's onProgressNotify and returns
 * its result unchanged.
 */
public final class GuestPkProgressInvoker implements Function0 {
    public final GuestPkPlayService service;
    public final PSC_GuestTeamPkProgressNotifyV2 notify;

    public GuestPkProgressInvoker(GuestPkPlayService service, PSC_GuestTeamPkProgressNotifyV2 notify) {
        this.service = service;
        this.notify = notify;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.service.onProgressNotify(this.notify);
    }
}
