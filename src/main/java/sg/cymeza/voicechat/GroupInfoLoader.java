/*
 * Looks up the group info for a message's chat, then passes it with the other captured values to a
 * ReportMessageTask run through the shared executors. The lookup tries the GroupChatManager's
 * in-memory cache first and falls back to a content provider query keyed by the current uid and
 * the chat id. The manager's sessionIds set records chats that were not found. A later miss for a
 * recorded chat requests a sync and skips the join-flag check. Found info is put into the cache,
 * and the report task is queued even when info is still null.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

import sg.ixvalin.sdk.groupchat.database.content.GroupInfoProvider;
import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class GroupInfoLoader implements Runnable {
    public final ImMessage message;
    public final String text;
    public final int code;
    public final UserInfoStruct userInfo;
    public final List items;
    public final Function1 callback;

    /**
     * Only stores the values; the lookup and the reporting both happen in run.
     */
    public GroupInfoLoader(ImMessage imMessage, String text, int code, UserInfoStruct userInfoStruct, ArrayList items, Function1 callback) {
        this.message = imMessage;
        this.text = text;
        this.code = code;
        this.userInfo = userInfoStruct;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ImMessage message = this.message;
        // The chat type is turned into the flag that every sync request below is given.
        int flag = StateUtils.flagOf(message.chatType);
        long chatId = message.chatId;
        int marker = GroupChatManager.CLASS_MARKER;
        GroupChatManager manager = GroupChatManager.Holder.INSTANCE;
        GroupInfoStore cache = manager.groupInfoCache;
        // A cache hit skips the whole database block and goes straight to the join-flag check.
        GroupInfo info = cache.getGroupInfo(chatId);
        checkValidity:
        {
            if (info == null) {
                // Not cached: read it from the group info content provider.
                Context context = MessageSdk.getContext();
                int uid = MessageSdk.getUid();
                // Each guard logs and leaves info null, so a missing context, a uid of 0 or a chat
                // id of 0 is handled like a row that was not found and still reaches the
                // sessionIds logic below.
                if (context == null) {
                    AppLog.error("imsdk-message", "GroupChatDatabaseUtils#getGroupInfo error, context is null.");
                    info = null;
                } else if (uid == 0) {
                    AppLog.error("imsdk-message", "GroupChatDatabaseUtils#getGroupInfo error, uid is 0.");
                    info = null;
                } else if (chatId == 0L) {
                    AppLog.error("imsdk-message", "GroupChatDatabaseUtils#getGroupInfo error, gId is 0.");
                    info = null;
                } else {
                    Uri uri = GroupInfoProvider.getContentUriWithGid(uid, chatId);
                    if (uri != null) {
                        GroupInfo fromDb = null;
                        Cursor cursor = null;
                        try {
                            // Projection, selection and sort are all null, so the provider picks
                            // the columns and order; only the first row is mapped.
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                fromDb = cursor.moveToFirst() ? GroupInfoMapper.fromCursor(cursor) : null;
                                cursor.close();
                            }
                        } catch (Exception e) {
                            // A failing query or mapping is logged and swallowed; fromDb stays
                            // null and the chat counts as not found.
                            AppLog.errorWithThrowable("imsdk-db", "getGroupInfo error", e);
                        } finally {
                            // Closes the cursor when an exception skipped the close inside the
                            // try; the isClosed check keeps it from being closed twice.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        info = fromDb;
                    } else {
                        AppLog.error("imsdk-message", "GroupChatDatabaseUtils#getGroupInfo error, uri is null.");
                        info = null;
                    }
                }
                HashSet<Long> sessionIds = manager.sessionIds;
                // Example: chat 42 misses and is added to sessionIds; on a later run it misses
                // again, so a sync is requested and the join-flag check is skipped.
                if (info == null && sessionIds.contains(chatId)) {
                    LogFacade.info("imsdk-group", "GroupChatManager#getGroupInfo: info is not in db after from db & is in syncing, return null");
                    GroupChatIpcHelper.syncGroupInfo(flag, chatId);
                    // A sync is already running, so the validity check is skipped.
                    break checkValidity;
                }
                // Found info is cached so later runs hit the cache; a miss records the chat id for
                // the check above.
                if (info != null) {
                    cache.addGroupInfo(chatId, info);
                } else {
                    sessionIds.add(chatId);
                }
            }
            // Reached after a cache hit, a fresh database read, or a first miss; when the cache
            // holds no valid join flag for the chat, a sync is requested.
            if (!cache.hasValidJoinFlag(chatId)) {
                GroupChatIpcHelper.syncGroupInfo(flag, chatId);
                LogFacade.info("imsdk-group", "GroupChatManager#getGroupInfo: invalid, sync");
            }
        }
        // info may still be null here; the report task receives it either way, along with the
        // values captured at construction.
        ReportMessageTask reportTask = new ReportMessageTask(this.text, this.code, this.userInfo, message, info, this.items, this.callback);
        AppExecutors.getInstance().execute(TaskType.NETWORK, reportTask::invoke);
    }
}
