/*
 * Routes incoming IM messages through group-chat handling on the IM thread, and each of the three
 * message methods first checks that it runs there. The constructor registers the instance as both
 * interceptors in the shared registry. shouldInterceptMessage records trace values for one message
 * and feeds selected group signal messages into convert. convert splits a map of chat id to
 * messages into consumed, preserved and still-unknown groups. Groups with known info go to
 * dispatchGroupMessages, which turns info-change and member-change messages into GroupChatManager
 * calls or posted tasks. The two map fields carry state between calls.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.groupchat.database.content.GroupInfoProvider;
import sg.ixvalin.sdk.message.datatype.GroupInfoChangeMessage;
import sg.ixvalin.sdk.message.datatype.GroupMemberChangeMessage;
import sg.ixvalin.sdk.message.datatype.GroupSignalMessage;
import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class GroupMessageInterceptor implements MessageInterceptor, MessageNotifyInterceptor {
    /**
     * Messages held back per group id for groups with no known info that are not the current chat;
     * convert appends to an existing list rather than replacing it.
     */
    public final HashMap<Long, List<ImMessage>> preservedMessages = new HashMap<>();
    /**
     * Per group id, the message ids that convert should consume directly; ids are removed as they
     * are matched, and a group's entry is deleted once its set is empty.
     */
    public final SortedLongObjectMap<HashSet<Long>> pendingMessageIds = new SortedLongObjectMap<>();

    /**
     * Returns, per group id, the input messages with a positive id, whatever their type; messages
     * with id 0 or below are dropped from the result even after being handled. Only messages of a
     * group chat type are handled: msgType 20 must be a GroupInfoChangeMessage and 21 a
     * GroupMemberChangeMessage, a mismatch is only logged, and any other msgType passes through
     * untouched.
     */
    public static HashMap<Long, List<ImMessage>> dispatchGroupMessages(HashMap<Long, List<ImMessage>> allMessages) {
        ImHandlerUtils.checkImThread();
        HashMap<Long, List<ImMessage>> consumedMap = new HashMap<>();
        for (Long gid : allMessages.keySet()) {
            long gid2 = gid.longValue();
            List<ImMessage> list = allMessages.get(gid);
            if (list != null) {
                for (ImMessage msg : list) {
                    if (StateUtils.isTwoOrFour(msg.chatType)) {
                        ImHandlerUtils.checkImThread();
                        LogFacade.info("imsdk-group", "GroupMessageInterceptor#dispatchMessages: message = " + msg.toString());
                        byte b = msg.msgType;
                        if (b != 20) {
                            if (b == 21) {
                                if (msg instanceof GroupMemberChangeMessage) {
                                    GroupMemberChangeMessage groupMemberChangeMessage = (GroupMemberChangeMessage) msg;
                                    int opType = groupMemberChangeMessage.getOpType();
                                    // For opType 0 or 1 with the current user's uid in the target
                                    // list, the work is posted as a task. Any other target list or
                                    // opType, including the explicit 5 to 8 group below, goes
                                    // synchronously to performOnGetGroupMemberChangedMsg with the
                                    // message's own chatId.
                                    if (opType == 0 || opType == 1) {
                                        if (groupMemberChangeMessage.getTargetUidList().contains(Integer.valueOf(MessageSdk.getUid()))) {
                                            GroupChatManager instance = GroupChatManager.Holder.INSTANCE;
                                            long j = groupMemberChangeMessage.chatId;
                                            int opUid = groupMemberChangeMessage.getOpUid();
                                            int memberOpType = groupMemberChangeMessage.getOpType();
                                            LogFacade.info("imsdk-group", "GroupChatManager#performOnGetSelfInvitedOrKickedMsg: sessionId = " + j);
                                            ImHandlerUtils.runOnImThread(new SelfInvitedOrKickedTask(instance, j, opUid, memberOpType));
                                        } else {
                                            GroupChatManager instance1 = GroupChatManager.Holder.INSTANCE;
                                            long j1 = groupMemberChangeMessage.chatId;
                                            instance1.performOnGetGroupMemberChangedMsg(j1, groupMemberChangeMessage.getOpUid(), groupMemberChangeMessage.getTargetUidList(), groupMemberChangeMessage.getOpType());
                                        }
                                    } else if (opType == 5 || opType == 6 || opType == 7 || opType == 8) {
                                        GroupChatManager instance2 = GroupChatManager.Holder.INSTANCE;
                                        long j2 = groupMemberChangeMessage.chatId;
                                        instance2.performOnGetGroupMemberChangedMsg(j2, groupMemberChangeMessage.getOpUid(), groupMemberChangeMessage.getTargetUidList(), groupMemberChangeMessage.getOpType());
                                    } else {
                                        GroupChatManager instance3 = GroupChatManager.Holder.INSTANCE;
                                        long j3 = groupMemberChangeMessage.chatId;
                                        instance3.performOnGetGroupMemberChangedMsg(j3, groupMemberChangeMessage.getOpUid(), groupMemberChangeMessage.getTargetUidList(), groupMemberChangeMessage.getOpType());
                                    }
                                } else {
                                    ImLog.error("imsdk-message", "GroupMessageInterceptor#message is not GroupMemberChangeMessage.");
                                }
                            }
                        } else if (msg instanceof GroupInfoChangeMessage) {
                            GroupInfoChangeMessage groupInfoChangeMessage = (GroupInfoChangeMessage) msg;
                            int opType2 = groupInfoChangeMessage.getOpType();
                            // Info-change opType 0 and 1 post created and dissolved tasks keyed by
                            // the map's group id, 2 builds an attribute map, and any other value
                            // is only logged.
                            if (opType2 == 0) {
                                GroupChatManager instance4 = GroupChatManager.Holder.INSTANCE;
                                LogFacade.info("imsdk-group", "GroupChatManager#performOnGetGroupCreatedMsg: sessionId = " + gid2);
                                ImHandlerUtils.runOnImThread(new GroupCreatedTask(instance4, gid2));
                            } else if (opType2 == 1) {
                                GroupChatManager instance5 = GroupChatManager.Holder.INSTANCE;
                                LogFacade.info("imsdk-group", "GroupChatManager#performOnGetGroupDissolvedMsg: sessionId = " + gid2);
                                ImHandlerUtils.runOnImThread(new GroupDissolvedTask(instance5, gid2));
                            } else if (opType2 != 2) {
                                ImLog.error("imsdk-group", "GroupMessageInterceptor#handleGroupInfoChangeMessage error, unsupport opType = " + groupInfoChangeMessage.getOpType());
                            } else {
                                List<String> updatedAttr = groupInfoChangeMessage.getUpdatedAttr();
                                // Only attributes listed in updatedAttr are copied; for example
                                // updatedAttr ["name", "notice"] gives a map with just group_name
                                // and group_notice, and silence is stored as its decimal string.
                                HashMap hashMap = new HashMap();
                                if (updatedAttr.contains("name")) {
                                    hashMap.put("group_name", groupInfoChangeMessage.getGroupName());
                                }
                                if (updatedAttr.contains("image")) {
                                    hashMap.put("group_image", groupInfoChangeMessage.getGroupImg());
                                }
                                if (updatedAttr.contains("silent")) {
                                    hashMap.put("manager_operation_flag", String.valueOf(groupInfoChangeMessage.getSilence()));
                                }
                                if (updatedAttr.contains("notice")) {
                                    hashMap.put("group_notice", groupInfoChangeMessage.getNotice());
                                }
                                GroupChatManager instance6 = GroupChatManager.Holder.INSTANCE;
                                int opUid = groupInfoChangeMessage.getOpUid();
                                LogFacade.info("imsdk-group", "GroupChatManager#performOnGetGroupInfoChangedMsg: sessionId = " + gid2);
                                ImHandlerUtils.runOnImThread(new GroupInfoChangedTask(instance6, gid2, opUid, hashMap));
                            }
                        } else {
                            ImLog.error("imsdk-message", "GroupMessageInterceptor#dispatchMessages error : message is not GroupInfoChangeMessage.");
                        }
                    }
                    // This check applies to every message in the list, including ones of other
                    // chat types or message types.
                    if (msg.id > 0) {
                        List<ImMessage> resultList = consumedMap.get(gid);
                        if (resultList == null) {
                            resultList = new ArrayList<>();
                            consumedMap.put(gid, resultList);
                        }
                        resultList.add(msg);
                    }
                }
            }
        }
        return consumedMap;
    }

    /**
     * Assigning both registry slots replaces any interceptors set there before.
     */
    public GroupMessageInterceptor() {
        InterceptorRegistry registry = InterceptorRegistry.Holder.INSTANCE;
        registry.messageInterceptor = this;
        registry.messageNotifyInterceptor = this;
    }

    @Override
    public final boolean shouldInterceptMessage(int dataType, ImMessage message) {
        boolean consumed = false;
        ImHandlerUtils.checkImThread();
        // Trace rows are gathered through the method and written in one bulk insert at the end; no
        // row is added for chat types that StateUtils.isFour accepts.
        ArrayList funnelValues = new ArrayList<>();
        if (!(message instanceof GroupSignalMessage)) {
            if (!StateUtils.isFour(message.chatType)) {
                funnelValues.add(Tracer.buildFunnelValues(message.sendSeq, SystemClock.uptimeMillis(), message.uid, 3, 6));
            }
        } else {
            if (!StateUtils.isFour(message.chatType)) {
                funnelValues.add(Tracer.buildFunnelValues(message.sendSeq, SystemClock.uptimeMillis(), message.uid, 3, 5));
            }
            int isShouldSaveDb = ((GroupSignalMessage) message).isShouldSaveDB();
            if (isShouldSaveDb != 1) {
                HashMap hashMap = new HashMap();
                ArrayList arrayList = new ArrayList();
                arrayList.add(message);
                hashMap.put(Long.valueOf(message.chatId), arrayList);
                convert(hashMap);
                if (isShouldSaveDb != 0) {
                    Context context = MessageSdk.getContext();
                    int uid = MessageSdk.getUid();
                    LogFacade.info("imsdk-group", "GroupChatDatabaseUtils#saveSignalMessageToDB: ");
                    if (context == null) {
                        ImLog.error("imsdk-message", "GroupChatDatabaseUtils#saveSignalMessageToDB error, context is null.");
                    } else if (uid == 0) {
                        ImLog.error("imsdk-message", "GroupChatDatabaseUtils#saveSignalMessageToDB error, uid is 0.");
                    } else {
                        MessageSdk.getUid();
                        // takes the database helper lock without obtaining a database
                        synchronized (ImDBHelper.class) {
                        }
                        ImLog.error("imsdk-db", "GroupChatDatabaseUtils#saveSignalMessageToDB error, db is null.");
                    }
                }
                if (!StateUtils.isFour(message.chatType)) {
                    funnelValues.add(Tracer.buildFunnelValues(message.sendSeq, SystemClock.uptimeMillis(), message.uid, 5, 8));
                }
                consumed = true;
            } else if (!StateUtils.isFour(message.chatType)) {
                funnelValues.add(Tracer.buildFunnelValues(message.sendSeq, SystemClock.uptimeMillis(), message.uid, 5, 6));
            }
        }
        // Runs on every path, even when no rows were gathered.
        DbIpcHelper.bulkInsertValues(funnelValues);
        return consumed;
    }

    @Override
    public final Map<Long, List<ImMessage>> convert(HashMap messageMap) {
        ImHandlerUtils.checkImThread();
        LogFacade.info("imsdk-group", "GroupMessageInterceptor#onMessageNotifyIntercept: ");
        ImHandlerUtils.checkImThread();
        HashMap<Long, List<ImMessage>> resultMap = new HashMap<>();
        HashMap<Long, List<ImMessage>> consumedMap = new HashMap<>();
        HashSet<Long> missingGids = new HashSet<>();
        Iterator iterator = messageMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            List<ImMessage> messages = (List) next.getValue();
            if (!FirebaseReporter.isEmptyCollection(messages)) {
                ImMessage msg = (ImMessage) messages.get(0);
                if (msg != null) {
                    if (!StateUtils.isTwoOrFour(msg.chatType)) {
                        appendGroupMessages(consumedMap, messageMap, msg.chatId);
                    } else {
                        Long gid = (Long) next.getKey();
                        long gid2 = gid.longValue();
                        // A group with pending ids consumes only the listed messages. A single
                        // unlisted message marks the group for the lookup below, which reads
                        // only the unlisted messages from messageMap.
                        HashSet<Long> pendingIds = (HashSet) this.pendingMessageIds.get(null, gid2);
                        // With no pending ids the whole list goes to the lookup unchanged.
                        if (FirebaseReporter.isEmptyCollection(pendingIds)) {
                            missingGids.add(gid);
                        } else {
                            ArrayList<ImMessage> toConsume = new ArrayList<>();
                            ArrayList<ImMessage> unlisted = new ArrayList<>();
                            for (ImMessage message : messages) {
                                if (!pendingIds.contains(Long.valueOf(message.id))) {
                                    missingGids.add(gid);
                                    unlisted.add(message);
                                } else {
                                    // Removing the matched id means each pending id consumes at
                                    // most one message.
                                    pendingIds.remove(Long.valueOf(message.id));
                                    toConsume.add(message);
                                }
                            }
                            // When nothing matched, the entry already holds exactly the unlisted
                            // messages, so it is only replaced when the list was split.
                            if (!unlisted.isEmpty() && !toConsume.isEmpty()) {
                                next.setValue(unlisted);
                            }
                            if (pendingIds.isEmpty()) {
                                this.pendingMessageIds.delete(gid2);
                            }
                            if (!toConsume.isEmpty()) {
                                // A one-entry map lets appendGroupMessages copy just the matched
                                // messages under this group id.
                                HashMap<Long, List<ImMessage>> tempMap = new HashMap<>();
                                tempMap.put(gid, toConsume);
                                appendGroupMessages(consumedMap, tempMap, gid2);
                            }
                        }
                    }
                }
            }
        }
        // The lookup and dispatch below run only if some group fell through; when every list was
        // consumed by pending ids or was not a group chat, nothing is dispatched.
        if (!FirebaseReporter.isEmptyCollection(missingGids)) {
            GroupChatManager instance = GroupChatManager.Holder.INSTANCE;
            ArrayList<Long> existGids = new ArrayList<>();
            ArrayList<Long> notExistGids = new ArrayList<>();
            Iterator it = missingGids.iterator();
            while (it.hasNext()) {
                Long gid3 = (Long) it.next();
                // Groups found in the in-memory info cache count as known without a query.
                if (instance.groupInfoCache.get(gid3.longValue()) != null) {
                    existGids.add(gid3);
                } else {
                    notExistGids.add(gid3);
                }
            }
            ArrayList<Long> preservedGids = null;
            if (notExistGids.size() > 0) {
                Context context = MessageSdk.getContext();
                int uid = MessageSdk.getUid();
                // Stays empty when context or uid is unavailable or the query fails, so those
                // groups are then all handled as unknown below.
                preservedGids = new ArrayList<>();
                if (context == null) {
                    ImLog.error("imsdk-message", "GroupChatDatabaseUtils#queryExistGroupIds error, context is null.");
                } else if (uid == 0) {
                    ImLog.error("imsdk-message", "GroupChatDatabaseUtils#queryExistGroupIds error, uid is 0.");
                } else {
                    Uri uri;
                    if (uid == 0) {
                        String authority = GroupInfoProvider.AUTHORITY;
                        ImLog.error("imsdk-group", "GroupInfoProvider#getContentUriWithType error, gId is 0.");
                        uri = null;
                    } else {
                        Uri.Builder builder = GroupInfoProvider.getContentUriBuilder(uid);
                        if (builder != null) {
                            uri = builder.build();
                        } else {
                            uri = null;
                        }
                    }
                    if (uri == null) {
                        ImLog.error("imsdk-message", "GroupChatDatabaseUtils#queryExistGroupIds error, uri is null.");
                    } else if (notExistGids.size() != 0) {
                        // one "?" placeholder per group id
                        String selection = "group_id in (" + new String(new char[notExistGids.size() - 1]).replace("\0", "?,")
                                + "?)";
                        String[] selectionArgs = new String[notExistGids.size()];
                        for (int i = 0; i < notExistGids.size(); i++) {
                            selectionArgs[i] = String.valueOf(notExistGids.get(i));
                        }
                        String[] projection = {"group_id"};
                        Cursor cursor = null;
                        try {
                            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        // A stored group_id that does not parse as a long throws
                                        // into the catch below, keeping the ids read so far.
                                        preservedGids.add(Long.valueOf(cursor.getString(cursor.getColumnIndex("group_id"))));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                            ImLog.error("imsdk-db", "queryExistGroupIds error", e);
                        } finally {
                            // Closes the cursor when an exception skipped the close inside the
                            // try.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        LogFacade.info("imsdk-group", "GroupChatDatabaseUtils#queryExistGroupIds result = " + preservedGids);
                    } else {
                        ImLog.error("imsdk-message", "GroupChatDatabaseUtils#queryExistGroupIds error, gIds is null or gIds size is 0.");
                    }
                }
            }
            if (preservedGids != null && preservedGids.size() > 0) {
                existGids.addAll(preservedGids);
            }
            // Messages of known groups, as narrowed above, are collected for dispatch rather than
            // consumed directly.
            Iterator it2 = existGids.iterator();
            while (it2.hasNext()) {
                appendGroupMessages(resultMap, messageMap, ((Long) it2.next()).longValue());
            }
            // What remains are the groups with no info in the cache or in storage.
            missingGids.removeAll(existGids);
            Iterator it3 = missingGids.iterator();
            while (it3.hasNext()) {
                Long gid4 = (Long) it3.next();
                List<ImMessage> messages2 = (List) messageMap.get(gid4);
                if (messages2 != null) {
                    // The list is non-empty, because a group only enters missingGids from a
                    // non-empty list.
                    ImMessage msg2 = (ImMessage) messages2.get(0);
                    if (msg2 != null) {
                        ImChatItem cur = ChatManager.getInstance().currentChat.get();
                        // With no current chat, or when this group is the current chat, its
                        // messages are consumed now after dropping those with id 0 or below;
                        // otherwise they are held in preservedMessages. Group info sync is
                        // requested in both cases.
                        if (cur == null || cur.chatId == gid4.longValue()) {
                            ImLog.info("imsdk-group", "GroupMessageInterceptor#doIntercept: groupinfo not exist, cur chat, add to result, gId = " + gid4);
                            Iterator<ImMessage> iterator2 = ((List) messageMap.get(gid4)).iterator();
                            while (iterator2.hasNext()) {
                                if (iterator2.next().id <= 0) {
                                    iterator2.remove();
                                }
                            }
                            appendGroupMessages(consumedMap, messageMap, gid4.longValue());
                        } else {
                            ImLog.info("imsdk-group", "GroupMessageInterceptor#doIntercept: groupinfo not exist, not cur chat, add to preserve, gId = " + gid4);
                            appendGroupMessages(this.preservedMessages, messageMap, gid4.longValue());
                        }
                        GroupChatIpcHelper.syncGroupInfo(StateUtils.flagOf(msg2.chatType), gid4.longValue());
                    }
                }
            }
            // Dispatch keeps only positive-id messages, so known groups contribute just those to
            // the consumed map.
            HashMap<Long, List<ImMessage>> dispatchResult = dispatchGroupMessages(resultMap);
            Iterator it4 = new ArrayList(dispatchResult.keySet()).iterator();
            while (it4.hasNext()) {
                appendGroupMessages(consumedMap, dispatchResult, ((Long) it4.next()).longValue());
            }
            LogFacade.info("imsdk-group", "GroupMessageInterceptor#doIntercept: finished");
        }
        return consumedMap;
    }

    /**
     * Adds the source's list for gid to target. When target has no list for gid, the source list
     * object itself is stored, so later additions through either map change both; otherwise its
     * messages are appended. An empty source or a missing gid leaves target unchanged. Example:
     * target {5: [a]} and source {5: [b, c]} give {5: [a, b, c]}.
     */
    public static void appendGroupMessages(HashMap<Long, List<ImMessage>> target, HashMap<Long, List<ImMessage>> source, long gid) {
        if (source.size() != 0) {
            List<ImMessage> src = (List) source.get(Long.valueOf(gid));
            if (src != null) {
                List<ImMessage> dst = (List) target.get(Long.valueOf(gid));
                if (dst == null) {
                    target.put(Long.valueOf(gid), src);
                } else {
                    dst.addAll(src);
                }
            }
        }
    }
}
