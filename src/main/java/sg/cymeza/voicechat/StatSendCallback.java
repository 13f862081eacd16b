/*
 * Carries one cached item's upload result back to its sender. Success schedules a SendSuccessTask
 * and passes the item's key, value, priority and create time to the stat listener; failure
 * schedules a SendFailTask.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.database.StatCacheDao;

public final class StatSendCallback implements StatHttpSender.SendCallback {

    public final StatCacheDao dao;
    public final StatHttpSender sender;

    public StatSendCallback(StatHttpSender sender, StatCacheDao cache) {
        this.sender = sender;
        this.dao = cache;
    }

    @Override
    public final void onSuccess() {
        final StatHttpSender owner = sender;
        final StatCacheDao daoItem = dao;
        StatTaskScheduler.submit(new SendSuccessTask(owner, daoItem));
        final SafeSenderCallback listener = owner.statListener;
        if (listener != null) {
            listener.onSendSuccess(daoItem.getKey(), daoItem.getValue(), daoItem.getPriority(), daoItem.getCreateTime());
        }
    }

    @Override
    public final void onFailure() {
        // This callback is passed itself, so the task reads the sender and the item from its
        // fields.
        StatTaskScheduler.submit(new SendFailTask(this));
    }
}
