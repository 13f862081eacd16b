package sg.dalvadex.live.pk.guest.models.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify;
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2;

/** The progress and prepare push ids are the uris of the pushes that their registrars collect. */
public class ProgressCmdIdProviderTest {
    @Test
    public void givesTheProgressPushUri() {
        assertEquals(PSC_GuestTeamPkProgressNotifyV2.URI, (int) ProgressCmdIdProvider.INSTANCE.invoke());
        assertEquals(PSC_GuestTeamPkPrepareProgressNotify.URI, (int) PrepareCmdIdProvider.INSTANCE.invoke());
    }
}
