/*
 * When run, builds a BGBlinkNoticeMessage from the stored send time and distances and passes it to
 * AppContextProvider2.addMessage.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGBlinkNoticeMessage;

public final class BlinkNoticeTask implements Runnable {

    public final long sendTime;
    public final int noticeType;
    public final String distance;
    public final String realDistance;


    public BlinkNoticeTask(String distance, long sendTime, String realDistance) {

        this.sendTime = sendTime;
        // Every task built by this constructor uses notice type 3.
        this.noticeType = 3;
        this.distance = distance;
        this.realDistance = realDistance;
    }

    @Override
    public final void run() {

        AppContextProvider2 provider = AppContextProvider2.getInstance();

        byte b = provider.userType;
        // The message's domain byte comes from the send time combined with the user type, which is
        // read from the shared provider at run time rather than at construction.
        byte domain = MessageHelper.computeType(sendTime, b);

        BGBlinkNoticeMessage bGBlinkNoticeMessage =
                new BGBlinkNoticeMessage();

        long time = sendTime;
        MessageUtils.fill(time, domain, bGBlinkNoticeMessage);
        bGBlinkNoticeMessage.setNoticeType(noticeType);
        bGBlinkNoticeMessage.setDistance(distance);
        bGBlinkNoticeMessage.setRealDistance(realDistance);
        bGBlinkNoticeMessage.genContentText();
        AppContextProvider2.addMessage(bGBlinkNoticeMessage);
    }
}
