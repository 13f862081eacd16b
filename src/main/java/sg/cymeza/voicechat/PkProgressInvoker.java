/*
 * Wraps a deferred call: invoke hands the stored progress notification to
 * GuestPkPlayService.Companion.progressMicsData and returns its result unchanged.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService;
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2;

/**
 * Calls {@link GuestPkPlayService.Companion#progressMicsData} with the given progress notification.
 */
public final class PkProgressInvoker implements Function0 {
    public final GuestPkPlayService service;
    public final PSC_GuestTeamPkProgressNotifyV2 progress;

    public PkProgressInvoker(GuestPkPlayService service, PSC_GuestTeamPkProgressNotifyV2 progress) {
        this.service = service;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        // Dereferences service so that a null service throws NullPointerException here, although
        // the call below never uses it.
        service.getClass();
        Object result = GuestPkPlayService.Companion.progressMicsData(progress);
        return result;
    }
}
