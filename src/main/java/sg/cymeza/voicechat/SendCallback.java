/*
 * Handles the result of one AntiBanSender attempt. Success resets the shared counters, records the
 * winning level, and saves them to "NetChanSendInfo". Failure either sends again one level higher
 * or counts the failure and saves it.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import sg.cymeza.voicechat.liboverwall.PCS_AntiBanStatReq;

public final class SendCallback implements BooleanCallback {
    public final int level;
    public final AntiBanSender sender;
    public final PCS_AntiBanStatReq req;

    public SendCallback(int level, AntiBanSender sender, PCS_AntiBanStatReq req) {
        this.sender = sender;
        this.level = level;
        this.req = req;
    }

    @Override
    public final void onResult(boolean success) {
        int level = this.level;
        AntiBanSender sender = this.sender;
        if (success) {
            sender.getClass();
            // Success clears the failure window and makes this level the strategy.
            AntiBanSender.failCount = 0;
            AntiBanSender.startTime = 0L;
            AntiBanSender.strategyLevel = level;
            NetChanLogger.log("Success Info:mFailCount:" + AntiBanSender.failCount + ",mStartTS:" + AntiBanSender.startTime + ",mStrategyLevel:" + AntiBanSender.strategyLevel);
            SharedPreferences.Editor editor = MMKVFactory.getPrefs("NetChanSendInfo").edit();
            editor.putLong("start_ts", AntiBanSender.startTime);
            editor.putInt("fail_count", AntiBanSender.failCount);
            editor.putInt("strategy_level", AntiBanSender.strategyLevel);
            editor.apply();
            return;
        }
        sender.getClass();
        // Escalate to the next channel once the current one has failed often enough
        switch (level) {
            // A failed level-0 attempt always moves on to level 1.
            case 0:
                sender.send(req, level + 1);
                return;
            case 1:
                // Escalation needs a higher strategy already in use, or over one hour at this
                // level with more than 3 failures; for example strategyLevel 1, elapsed 2 h and
                // failCount 4 go to level 2.
                if (AntiBanSender.strategyLevel > level || (AntiBanSender.elapsedTime > 3600000L && AntiBanSender.failCount > 3 && AntiBanSender.strategyLevel == level)) {
                    sender.send(req, level + 1);
                    return;
                }
                // falls through
            case 2:
                if (AntiBanSender.strategyLevel > level || (AntiBanSender.elapsedTime > 3600000L && AntiBanSender.failCount > 3 && AntiBanSender.strategyLevel == level)) {
                    sender.send(req, level + 1);
                    return;
                }
                // falls through
            case 3:
                // Level 3 needs more than 4 failures: failCount 5 after an hour moves to level 4.
                if (AntiBanSender.strategyLevel > level || (AntiBanSender.elapsedTime > 3600000L && AntiBanSender.failCount > 4 && AntiBanSender.strategyLevel == level)) {
                    sender.send(req, level + 1);
                    return;
                }
                // falls through
            default:
                // Level 4 and above always land here; failures are counted only when there is no
                // escalation.
                AntiBanSender.failCount++;
                NetChanLogger.log("mFailCount:" + AntiBanSender.failCount + ",mStartTS:" + AntiBanSender.startTime + ",mStrategyLevel:" + AntiBanSender.strategyLevel);
                SharedPreferences.Editor editor = MMKVFactory.getPrefs("NetChanSendInfo").edit();
                editor.putLong("start_ts", AntiBanSender.startTime);
                editor.putInt("fail_count", AntiBanSender.failCount);
                editor.putInt("strategy_level", AntiBanSender.strategyLevel);
                editor.apply();
                return;
        }
    }
}
