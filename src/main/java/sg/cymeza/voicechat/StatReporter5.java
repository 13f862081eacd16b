package sg.cymeza.voicechat;

import com.yy.sdk.client.PCS_LinkdFullLinkEventStat;
import com.yy.sdk.client.PCS_LinkdFullLinkStat;
import com.yy.sdk.client.PCS_MediaAudioFullLinkEventStat;
import com.yy.sdk.client.PCS_MediaAudioFullLinkStat;
import com.yy.sdk.config.SdkConfig;
import com.yy.sdk.protocol.userinfo.PCS_BatchPushClientInfoEvent;
import com.yy.sdk.protocol.userinfo.StaticEventInfo;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.outLet.stat.PDnsIpStat;
import sg.dalvadex.live.protocol.PHttpUploadDetailStat;
import sg.dalvadex.live.room.stat.LivePAudienceLiveStat;
import sg.dalvadex.live.room.stat.LivePOwnerLiveStat;
import sg.dalvadex.live.room.stat.PAudienceLiveStat;
import sg.dalvadex.live.room.stat.PMediaLiveStat;
import sg.dalvadex.live.room.stat.POwnerLiveStat;

/**
 * The service-process end of the stat IPC: each report is queued on the stat sender under its protocol
 * uri with the next sequence number.
 */
public class StatReporter5 extends StatManager2.StatManagerStub {
    private static final String TAG = "stat-manager";

    /** The signed-in session the reports are sent for. */
    public SdkConfig userSession;
    public sg.cymeza.voicechat.sdk.stat.StatManager2 statSender;
    public final SeqGenerator seqGenerator = new SeqGenerator();

    public StatReporter5() {
        attachInterface(this, "com.yy.sdk.stat.IStatManager");
    }

    private void enqueue(Marshallable stat, int uri) {
        sg.cymeza.voicechat.sdk.stat.StatManager2 sender = statSender;
        if (stat == null || sender == null) {
            return;
        }
        sender.enqueueStat(stat, uri, seqGenerator.next());
    }

    @Override
    public void reportAudienceLive(LivePAudienceLiveStat audienceStat, PMediaLiveStat mediaStat) {
        enqueue(audienceStat, PAudienceLiveStat.URI);
        enqueue(mediaStat, PMediaLiveStat.URI);
    }

    @Override
    public void reportOwnerLive(LivePOwnerLiveStat ownerStat, PMediaLiveStat mediaStat) {
        enqueue(ownerStat, POwnerLiveStat.URI);
        enqueue(mediaStat, PMediaLiveStat.URI);
    }

    /** Custom events carry only numbers and a text; they go to the stat log. */
    @Override
    public void reportCustomEvent(int type, int timeout, int recvSize, int appId, String info) {
        LogFacade.info(TAG, "reportCustomEvent type=" + type + " timeout=" + timeout + " recvSize=" + recvSize
                + " appId=" + appId + " info=" + info);
    }

    @Override
    public void reportDnsIp(PDnsIpStat pDnsIpStat) {
        enqueue(pDnsIpStat, PDnsIpStat.URI);
    }

    @Override
    public void reportHttpUpload(PHttpUploadDetailStat pHttpUploadDetailStat) {
        enqueue(pHttpUploadDetailStat, PHttpUploadDetailStat.URI);
    }

    @Override
    public void reportLinkdEvent(PCS_LinkdFullLinkEventStat linkdFullLinkEventStat) {
        enqueue(linkdFullLinkEventStat, PCS_LinkdFullLinkEventStat.URI);
    }

    @Override
    public void reportLinkdStat(PCS_LinkdFullLinkStat linkdFullLinkStat) {
        enqueue(linkdFullLinkStat, PCS_LinkdFullLinkStat.URI);
    }

    @Override
    public void reportMediaAudio(PCS_MediaAudioFullLinkStat pCS_MediaAudioFullLinkStat) {
        enqueue(pCS_MediaAudioFullLinkStat, PCS_MediaAudioFullLinkStat.URI);
    }

    @Override
    public void reportMediaAudioEvent(PCS_MediaAudioFullLinkEventStat pCS_MediaAudioFullLinkEventStat) {
        enqueue(pCS_MediaAudioFullLinkEventStat, PCS_MediaAudioFullLinkEventStat.URI);
    }

    /** Static events go out together in one batch event. */
    @Override
    public void reportStaticEvents(List<StaticEventInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        PCS_BatchPushClientInfoEvent batch = new PCS_BatchPushClientInfoEvent();
        SdkConfig session = userSession;
        if (session != null) {
            batch.uid = (int) session.getUid();
            batch.appId = session.getAppId();
            batch.clientVersion = session.getClientVersion();
        }
        batch.reportTime = (int) (System.currentTimeMillis() / 1000L);
        batch.infos = new ArrayList<>(list);
        enqueue(batch, PCS_BatchPushClientInfoEvent.URI);
    }
}
