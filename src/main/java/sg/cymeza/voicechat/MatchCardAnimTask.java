/*
 * Marks a match-card message as having played its animation and pushes the updated message to the
 * message SDK, at most once per message.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage;

public final class MatchCardAnimTask implements Runnable {
    public final BGLbsMatchCardMessage message;
    public final float animDistance;

    public MatchCardAnimTask(BGLbsMatchCardMessage bGLbsMatchCardMessage) {
        this.message = bGLbsMatchCardMessage;
        this.animDistance = 0.0F;
    }

    @Override
    public final void run() {
        BGLbsMatchCardMessage bGLbsMatchCardMessage = this.message;
        if (bGLbsMatchCardMessage != null) {
            // The hasAnimPlay flag turns repeat runs into no-ops. The distance written here is
            // always 0, because the constructor fixes animDistance at 0.0F.
            if (!bGLbsMatchCardMessage.getHasAnimPlay()) {
                bGLbsMatchCardMessage.setHasAnimPlay(true);
                bGLbsMatchCardMessage.setAnimDistance(this.animDistance);
                bGLbsMatchCardMessage.genContentText();
                MessageSdk.updateMessage(bGLbsMatchCardMessage);
                return;
            }
        }
    }
}
