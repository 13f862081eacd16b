package sg.cymeza.voicechat;

import com.yy.sdk.client.PCS_MediaAudioFullLinkEventStat;
import com.yy.sdk.client.PCS_MediaAudioFullLinkStat;

/** Receives the media SDK's audio full-link statistics. */
public interface AudioFullLinkListener {
    void onFullLinkStat(PCS_MediaAudioFullLinkStat stat);

    void onFullLinkEventStat(PCS_MediaAudioFullLinkEventStat stat);
}
