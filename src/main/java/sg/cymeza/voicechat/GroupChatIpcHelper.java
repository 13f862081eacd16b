/*
 * Asks the IM service's content provider to sync group data, encoding each request as a provider
 * call. The group list becomes a bulk insert with one row per group type. Members and group info
 * each become an empty update on a URI whose path carries the session id, the group type and, for
 * members, the last sequence. Each method checks its input, builds the URI and acquires a client,
 * returning with an error log at the first missing piece. The client is released in finally, an
 * exception is logged and recorded as -1, and the provider's result is logged at info level.
 */
package sg.cymeza.voicechat;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

import java.util.Iterator;
import java.util.Set;

import sg.ixvalin.sdk.message.service.ServiceProvider;

public final class GroupChatIpcHelper extends DbIpcHelper {
    public static void syncGroupList(Set<Integer> groupTypes) {
        // An empty set returns early; a null set throws NullPointerException here, before any log.
        if (groupTypes.size() == 0) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupList, groupTypes is null or 0.");
            return;
        }
        // A null URI aborts before any provider client is acquired.
        Uri uri = ImServiceCommonProvider.buildUri(5);
        if (uri == null) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupList, uri is null");
            return;
        }
        ContentProviderClient contentProviderClient = DatabaseUtils.acquireProviderClient(AppContextHolder.getContext(), uri);
        if (contentProviderClient == null) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupList error, providerClient is null.");
            return;
        }
        // One ContentValues per group type, each holding only key_group_type, in the set's
        // iteration order; for example, {1, 3} gives two rows. A null element fails when it is
        // unboxed.
        ContentValues[] contentValuesArr = new ContentValues[groupTypes.size()];
        int i = 0;
        Iterator<Integer> it = groupTypes.iterator();
        while (it.hasNext()) {
            ContentValues contentValues = new ContentValues();
            int groupType = it.next();
            contentValues.put("key_group_type", groupType);
            contentValuesArr[i] = contentValues;
            i++;
        }
        int bulkInsert;
        try {
            // The provider's count of inserted rows; -1 below marks a thrown exception, so it
            // cannot be confused with a count of 0.
            bulkInsert = contentProviderClient.bulkInsert(uri, contentValuesArr);
        } catch (Exception e2) {
            ImLog.errorWithThrowable("imsdk-group", "GroupChatIPCHelper#syncGroupList error.", e2);
            bulkInsert = -1;
        } finally {
            // Released in finally, so the client is freed after both success and failure.
            contentProviderClient.release();
        }
        LogFacade.info("imsdk-group", "GroupChatIPCHelper#syncGroupList, result=" + bulkInsert);
    }

    public static void syncGroupMember(int groupType, long sessionId, long lastSeq) {
        int i = ServiceProvider.DEFAULT_VALUE;
        Uri uri = null;
        // sessionId 0 or a negative lastSeq leaves uri null, which logs and aborts. Example:
        // sessionId 42, lastSeq 7 and groupType 2 append session_id/42/last_seq/7/key_group_type/2
        // to the builder made for code 7.
        if (sessionId != 0 && lastSeq >= 0) {
            Uri.Builder buildContentUri = UriUtils.buildContentUri(7, ImServiceCommonProvider.getAuthority(), "type_key");
            buildContentUri.appendPath("session_id");
            buildContentUri.appendPath(String.valueOf(sessionId));
            buildContentUri.appendPath("last_seq");
            buildContentUri.appendPath(String.valueOf(lastSeq));
            buildContentUri.appendPath("key_group_type");
            buildContentUri.appendPath(String.valueOf(groupType));
            uri = buildContentUri.build();
        }
        if (uri == null) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupMember, uri is null");
            return;
        }
        ContentProviderClient contentProviderClient = DatabaseUtils.acquireProviderClient(AppContextHolder.getContext(), uri);
        if (contentProviderClient == null) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupMember error, providerClient is null.");
            return;
        }
        int update;
        try {
            // The update carries no values and no selection; the whole request travels in the URI
            // path.
            update = contentProviderClient.update(uri, new ContentValues(), null, null);
        } catch (Exception e2) {
            ImLog.errorWithThrowable("imsdk-group", "GroupChatIPCHelper#syncGroupMember error.", e2);
            update = -1;
        } finally {
            contentProviderClient.release();
        }
        LogFacade.info("imsdk-group", "GroupChatIPCHelper#syncGroupMember, sessionId=" + sessionId + ", lastSeq=" + lastSeq + ", result=" + update);
    }

    public static void syncGroupInfo(int groupType, long sessionId) {
        int i = ServiceProvider.DEFAULT_VALUE;
        Uri uri = null;
        // Only sessionId 0 is rejected; unlike syncGroupMember, there is no sequence check.
        if (sessionId != 0) {
            Uri.Builder buildContentUri = UriUtils.buildContentUri(6, ImServiceCommonProvider.getAuthority(), "type_key");
            buildContentUri.appendPath("session_id");
            buildContentUri.appendPath(String.valueOf(sessionId));
            buildContentUri.appendPath("key_group_type");
            // Example: sessionId 42 and groupType 2 append session_id/42/key_group_type/2 to the
            // builder made for code 6.
            buildContentUri.appendPath(String.valueOf(groupType));
            uri = buildContentUri.build();
        }
        if (uri == null) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupInfo, uri is null");
            return;
        }
        ContentProviderClient contentProviderClient = DatabaseUtils.acquireProviderClient(AppContextHolder.getContext(), uri);
        if (contentProviderClient == null) {
            ImLog.error("imsdk-group", "GroupChatIPCHelper#syncGroupInfo error, providerClient is null.");
            return;
        }
        int update;
        try {
            // Like the member sync, this empty update relies on the path segments, and -1 below
            // marks a thrown exception.
            update = contentProviderClient.update(uri, new ContentValues(), null, null);
        } catch (Exception e2) {
            ImLog.errorWithThrowable("imsdk-group", "GroupChatIPCHelper#syncGroupInfo error.", e2);
            update = -1;
        } finally {
            contentProviderClient.release();
        }
        LogFacade.info("imsdk-group", "GroupChatIPCHelper#syncGroupInfo, sessionId=" + sessionId + ", result=" + update);
    }
}
