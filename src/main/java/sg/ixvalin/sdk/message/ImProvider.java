/*
 * Acts as an Android ContentProvider used as a command channel. Callers choose an operation
 * through the "type" path parameter of a URI built by buildTypeUri and pass its arguments in
 * ContentValues. onCreate initializes ChatManager when the provider starts. update hands account,
 * server-timestamp and migration work to tasks through ImHandlerUtils.runOrPost, and bulkInsert
 * posts send-message funnel stats to another handler. query, insert, delete and getType do no
 * work.
 */
package sg.ixvalin.sdk.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.ChatManager;
import sg.cymeza.voicechat.DbUpdateTask;
import sg.cymeza.voicechat.DelayedStateTask;
import sg.cymeza.voicechat.FunnelKeyGenerator2;
import sg.cymeza.voicechat.FunnelStatCombiner;
import sg.cymeza.voicechat.ImHandlerUtils;
import sg.cymeza.voicechat.ImLog;
import sg.cymeza.voicechat.SendMsgFunnelStatHelper;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.UriUtils;

public class ImProvider extends ContentProvider {

    /**
     * Filled in by the first buildTypeUri call that finds it empty; a value set beforehand is
     * kept.
     */
    public static String authority;

    public static Uri buildTypeUri(int type) {
        if (TextUtils.isEmpty(authority)) {
            // For a package p this becomes p.content.provider.initializer, which has to match the
            // provider's registered authority for the built URIs to reach it.
            authority = AppInfo2.getPackageName() + ".content.provider.initializer";
        }

        return UriUtils.buildContentUri(type, authority, "type").build();
    }

    @Override
    public final boolean onCreate() {
        // Gives ChatManager the provider's Context as soon as the provider is created; returning
        // true marks the provider as loaded.
        ChatManager.initialize(getContext());
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The operation code comes from the "type" path segment written by buildTypeUri; codes
        // other than 1, 3, 4 and 5, or missing keys, fall through to return 0.
        long op = UriUtils.getPathParameter(uri, "type");
        FunnelKeyGenerator2 generator = FunnelKeyGenerator2.Holder.INSTANCE;
        if (op == 1) {
            if (values != null && values.containsKey("uid")) {
                int uid = values.getAsInteger("uid");
                String deviceId = values.getAsString("device_Id");
                ImLog.info("imsdk-message", "begin update and uid is " + uid + ", deviceId:" + deviceId);
                ChatManager chatManager = ChatManager.getInstance();
                // Returning 1 only reports that the task was handed to runOrPost, not that the
                // database work has finished.
                ImHandlerUtils.runOrPost(new DbUpdateTask(chatManager, uid, deviceId, true));
                generator.setUid(uid);
                return 1;
            }
        } else if (op == 3) {
            if (values != null && values.containsKey("service_timestamp")) {
                int serverTime = values.getAsInteger("service_timestamp");
                ImLog.info("imsdk-message", "begin update and serverTime is " + serverTime);
                // The stored timestamp is replaced only while it is still 0; once set, later
                // values are ignored but the call still returns 1.
                if (generator.serverTimestamp == 0) {
                    ImLog.debug("SendMsgFunnelStatKeyInUi", "set ServerTimestamp is " + serverTime);
                    generator.serverTimestamp = serverTime;
                }
                return 1;
            }
        } else if (op == 4) {
            if (values != null && values.containsKey("migration_to_type") && values.containsKey("uid")) {
                int toType = values.getAsInteger("migration_to_type");
                int migrationUid = values.getAsInteger("uid");
                ImLog.info("imsdk-message", "begin migration db uid is " + migrationUid + ", db to type:" + toType);
                // Migration needs a device id; without that key the call returns 0 and no task is
                // queued.
                if (!values.containsKey("device_Id")) {
                    ImLog.info("imsdk-message", "begin migration db but deviceId is empty ");
                    return 0;
                }
                String newDeviceId = values.getAsString("device_Id");
                ChatManager chatManager = ChatManager.getInstance();
                ImHandlerUtils.runOrPost(new DelayedStateTask(chatManager, migrationUid, toType, newDeviceId));
                return 1;
            }
        } else if (op == 5) {
            if (values != null && values.containsKey("uid")) {
                int uid = values.getAsInteger("uid");
                ImLog.info("imsdk-message", "begin update and uid is " + uid);

                ChatManager chatManager = ChatManager.getInstance();
                // Same as type 1 but with an empty device id.
                ImHandlerUtils.runOrPost(new DbUpdateTask(chatManager, uid, "", true));
                generator.setUid(uid);
                return 1;
            }
        }

        return 0;

    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        // Only type 2 is handled; any other type returns -1 rather than a row count.
        long op = UriUtils.getPathParameter(uri, "type");
        if (op == 2) {
            if (values == null) {
                ImLog.error("imsdk-db", "ImProvider update error! values is null, op=" + op);
                return 0;
            } else {
                ImLog.info("imsdk-db", "ImProvider mark send msg funnel stat.");
                boolean enabled = SendMsgFunnelStatHelper.enabled;
                SendMsgFunnelStatHelper helper = SendMsgFunnelStatHelper.Holder.INSTANCE;
                // An empty array queues nothing and returns its length of 0; otherwise the count
                // is returned before FunnelStatCombiner has run on the other handler.
                if (values.length != 0) {
                    ThreadHandlers2.getOtherHandler().post(new FunnelStatCombiner(helper, values));
                }
                return values.length;
            }
        }
        return -1;
    }
}
