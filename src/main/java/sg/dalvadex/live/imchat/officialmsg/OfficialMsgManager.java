/*
 * Receives official-account messages pushed by the server, acknowledges each one, filters out
 * repeats, decodes the payload into a chat message and hands it to the message store. The
 * constructor registers the push handler. parseOfficialMessage is shared with the sync callback
 * and keeps a short-lived in-memory map of uid_msgId keys, locked on the map itself and pruned by
 * cleanupRunnable. A second, persistent filter compares each msgId with the last id saved in
 * preferences for that official account. A settings flag decides between storing with a completion
 * listener and reporting the message, then saving the last id directly.
 */
package sg.dalvadex.live.imchat.officialmsg;

import android.content.Context;
import android.os.SystemClock;

import com.yy.iheima.util.EnvUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;
import sg.cymeza.voicechat.AccountPrefs;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.CountryCodeUtil;
import sg.cymeza.voicechat.LanguageUtil;
import sg.cymeza.voicechat.ListenerAdapter;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MessageConverter;
import sg.cymeza.voicechat.NativeBase;
import sg.cymeza.voicechat.PreAppHandleListener;
import sg.cymeza.voicechat.SelfReference;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.imchat.datatypes.ImTextChatX;
import sg.dalvadex.live.imchat.officialmsg.protocol.PCS_OfficialMsg;
import sg.dalvadex.live.imchat.officialmsg.protocol.PCS_OfficialMsgAck;

public final class OfficialMsgManager implements SelfReference {
    public final Context context;
    public final ServiceMessageManager messageStore;
    public final NativeBase requestSender;
    public final AppConfigAccessor configAccessor;
    /**
     * Maps "officialUid_msgId" keys to the elapsedRealtime millis when each was first parsed; both
     * the cleanup run and parseOfficialMessage lock on this map before touching it.
     */
    public final HashMap<String, Long> recentMsgTimes;
    public final MessageConverter messageConverter;
    public final Runnable cleanupRunnable;
    /**
     * Handle of the next pending cleanup run, replaced whenever a run is scheduled so that
     * parseOfficialMessage can cancel it.
     */
    public Subscription cleanupTask;

    public OfficialMsgManager(Context ctx, NativeBase nativeBase, AppConfigAccessor appConfigAccessor, ServiceMessageManager serviceCache) {
        this.messageConverter = new MessageConverter();
        this.recentMsgTimes = new HashMap<>();
        // Drops de-duplication entries older than three minutes and reschedules itself while any remain.
        this.cleanupRunnable = new Runnable() {
            @Override
            public final void run() {
                synchronized (OfficialMsgManager.this.recentMsgTimes) {
                    // elapsedRealtime is monotonic, so wall-clock changes do not affect entry
                    // ages; a key stored at 10000 is dropped by any run at 190001 or later.
                    long currentTime = SystemClock.elapsedRealtime();
                    // Keys are collected first and removed afterwards, because removing from a
                    // HashMap while iterating its entry set would throw
                    // ConcurrentModificationException.
                    Set<String> toRemove = new HashSet<>();
                    for (Map.Entry<String, Long> entry : OfficialMsgManager.this.recentMsgTimes.entrySet()) {
                        if (Math.abs(currentTime - entry.getValue().longValue()) > 180000L) {
                            toRemove.add(entry.getKey());
                        }
                    }
                    for (String key : toRemove) {
                        OfficialMsgManager.this.recentMsgTimes.remove(key);
                    }
                // Runs repeat every 30 seconds only while keys remain, so an idle manager stops
                // scheduling until the next parse starts the cycle again.
                if (!OfficialMsgManager.this.recentMsgTimes.isEmpty()) {
                    OfficialMsgManager.this.cleanupTask = AppExecutors.instance().schedule(TaskType.BACKGROUND, 30000L, OfficialMsgManager.this.cleanupRunnable);
                }
                }
            }
        };
        // Acknowledges a pushed official message and stores it when it is newer than the last handled one.
        nativeBase.registerPush(new PushCallBack<PCS_OfficialMsg>() {
            @Override
            public void onPush(PCS_OfficialMsg msg) {
                OfficialMsgManager manager = OfficialMsgManager.this;
                LogFacade.verbose("OfficalMsgManager", "handleOfficalMsg " + msg.toString());
                // The ack is sent before any duplicate check, so the server gets one for every
                // push, including repeats and pushes that are later dropped.
                PCS_OfficialMsgAck ack = new PCS_OfficialMsgAck();
                ack.appId = msg.appId;
                ack.msgId = msg.msgId;
                ack.officialUid = msg.officialUid;
                Context context = manager.context;
                ack.lang = LanguageUtil.getLanguage(context);
                ack.countryCode = CountryCodeUtil.getCountryCode(context);
                manager.requestSender.sendProtocol(ack);
                // With nothing saved for this account the stored value reads as 0, so an msgId of
                // 0 or lower is dropped.
                int curLastMsgId = OfficialMsgManager.getLastMsgId(msg.officialUid);
                int msgId = msg.msgId;
                // An msgId equal to the last stored id is rejected here as a repeat.
                if (curLastMsgId >= msgId) {
                    LogFacade.error("OfficalMsgManager",
                            "handleOfficalMsg return curLastOfficialId(" + OfficialMsgManager.getLastMsgId(msg.officialUid)
                            + ") in msgId(" + msg.msgId + ")");
                } else {
                    // Returns null when the same uid_msgId was seen within the last few minutes or
                    // when the payload fails to decode.
                    ImMessage message = manager.parseOfficialMessage(msg.officialUid, msgId, msg.msgTs, msg.msgData);
                    boolean isOptimized = RotyLiveSettings.INSTANCE.fixOfficialMessageDbMiss();
                    ServiceMessageManager messageStore = manager.messageStore;
                    MessageConverter converter = manager.messageConverter;
                    // When the flag is on, the last id is not saved here; the message is stored
                    // with a listener built from this manager and the push.
                    if (isOptimized) {
                        if (message != null) {
                            ImMessage converted = converter.convert(message);
                            ListenerAdapter listener = new ListenerAdapter(new PreAppHandleListener(OfficialMsgManager.this, msg));
                            if (converted != null) {
                                messageStore.saveMessagesAndListener(new ImMessage[]{converted}, listener);
                            }
                        }
                    } else {
                        if (message != null) {
                            ImMessage converted = converter.convert(message);
                            if (converted != null) {
                                messageStore.reportMessages(new ImMessage[]{converted});
                            }
                        }
                        // Saved even when parsing or conversion produced null, so a repeat or an
                        // undecodable message still advances the stored id.
                        OfficialMsgManager.saveLastMsgId(msg.officialUid, msg.msgId);
                    }
                }
            }
        });
        this.context = ctx;
        this.requestSender = nativeBase;
        this.configAccessor = appConfigAccessor;
        this.messageStore = serviceCache;
    }

    // Last handled message id, kept per official account, current user and environment.
    public static int getLastMsgId(int officialUid) {
        // Example key: officialUid 1001 and user 5 give "robot_loc_1001_5_" followed by the
        // environment tag; when no user is known the uid part is 0.
        return AccountPrefs.INSTANCE.prefsProvider.invoke().getInt("robot_loc_" + officialUid + "_" + UserInfoHelper.safeUserInfo.getUidOrZero() + "_" + EnvUtil.getEnvTag(), 0);
    }

    /**
     * Writes under the same key that getLastMsgId builds, so the two key formats must stay in
     * step.
     */
    public static void saveLastMsgId(int officialUid, int msgId) {
        AccountPrefs.INSTANCE.prefsProvider.invoke().edit().putInt("robot_loc_" + officialUid + "_" + UserInfoHelper.safeUserInfo.getUidOrZero() + "_" + EnvUtil.getEnvTag(), msgId).apply();
    }

    @Override
    public final Object self() {
        return this;
    }

    /**
     * The push handler and the sync callback both call this, so a message arriving by both paths
     * is filtered while its key is held. It returns null for a repeat, a decode failure or an
     * exception while building the message.
     */
    public final ImMessage parseOfficialMessage(int officialUid, int msgId, int msgTs, byte[] msgData) {
        String msgKey = officialUid + "_" + msgId;
        synchronized (this.recentMsgTimes) {
            if (this.recentMsgTimes.keySet().contains(msgKey)) {
                LogFacade.error("OfficalMsgManager", "repeat msg!! uid=" + officialUid + ", seq=" + msgId);
                return null;
            }
            long currentTime = SystemClock.elapsedRealtime();
            // The key is recorded before decoding, so a payload that fails to decode still counts
            // as a repeat until cleanup removes it.
            this.recentMsgTimes.put(msgKey, Long.valueOf(currentTime));
            AppExecutors.cancel(this.cleanupTask);
            // Each new key cancels the pending run and schedules a new one 100 ms later; that run
            // then re-arms itself every 30 seconds while keys remain.
            this.cleanupTask = AppExecutors.instance().schedule(TaskType.BACKGROUND, 100L, this.cleanupRunnable);
        }
        ImTextChatX msg = new ImTextChatX();
        ByteBuffer buf = ByteBuffer.wrap(msgData);
        // The embedded chat payload is read little-endian, not in ByteBuffer's big-endian default.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        try {
            msg.unmarshall(buf);
        } catch (InvalidProtocolData e) {
            return null;
        }
        LogFacade.debug("OfficalMsgManager", "msg:" + msg.m_strMsg + " formatName:" + msg.fontName);
        // Masking reads the int as unsigned, so an officialUid of -1 becomes chatId 4294967295
        // rather than a negative id.
        long id = ((long) officialUid) & 4294967295L;
        try {
            ImMessage chatMsg = new ImMessage((byte) 7);
            chatMsg.chatId = id;
            chatMsg.chatType = (byte) 1;
            chatMsg.uid = officialUid;
            chatMsg.sendSeq = msgId;
            chatMsg.status = (byte) 12;
            chatMsg.content = msg.m_strMsg;
            // msgTs is taken as unsigned seconds and scaled to milliseconds, so 1700000000 becomes
            // 1700000000000.
            chatMsg.time = (((long) msgTs) & 4294967295L) * 1000;
            return chatMsg;
        } catch (Exception e) {
            return null;
        }
    }
}
