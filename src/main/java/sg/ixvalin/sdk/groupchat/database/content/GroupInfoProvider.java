/*
 * A ContentProvider for group information. Its URI patterns are registered once, at class load,
 * under an authority built from the app package name. Callers build URIs with getBaseUriBuilder
 * and getContentUriWithGid, which produce the group_infos/<uid> prefix that every pattern starts
 * with. insert, query, update and delete check the uid and then log and return null or -1. Only
 * bulkInsert acts on its input: it splits the rows into group records and marker rows, then passes
 * them to GroupChatManager either as one page of the staff group list or as a request to delete
 * the temporary list.
 */
package sg.ixvalin.sdk.groupchat.database.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sg.ixvalin.sdk.groupchat.datatype.SimpleGroupInfo;
import sg.cymeza.voicechat.UriUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.SdkLog;
import sg.cymeza.voicechat.GroupChatManager;
import sg.cymeza.voicechat.GroupDatabase;
import sg.cymeza.voicechat.AppInfo2;

public class GroupInfoProvider extends ContentProvider {

    /**
     * Shared by all instances. It is filled in the static block and afterwards only read, by
     * getType and bulkInsert.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Cached by getAuthority. It has no initializer, so the static block's first getAuthority call
     * computes it.
     */
    public static String authority;

    /**
     * Match codes returned by uriMatcher.match. Each # in a pattern matches one numeric path
     * segment, and the first one is the uid.
     */
    private static final int GROUP_INFO = 1;
    private static final int GROUP_INFO_WITH_GID = 2;
    private static final int SERVICE_GROUP_INFO = 3;
    private static final int SERVICE_GROUP_INFO_WITH_GID = 4;
    private static final int GROUP_LIST = 5;
    private static final int GROUP_LIST_WITH_LIST_CURSOR_FLAG = 6;
    private static final int TMP_GROUP_LIST = 7;
    private static final int SERVICE_GROUP_INFO_STATUS_WITH_GID = 8;

    static {
        // getAuthority runs for every pattern, but after the first call it returns the cached
        // value, so all patterns share one authority.
        uriMatcher.addURI(getAuthority(), "group_infos/#", GROUP_INFO);

        uriMatcher.addURI(getAuthority(), "group_infos/#/gId/#", GROUP_INFO_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_infos/#/service_ps", SERVICE_GROUP_INFO);

        uriMatcher.addURI(getAuthority(), "group_infos/#/service_ps/gId/#", SERVICE_GROUP_INFO_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_infos/#/group_lists", GROUP_LIST);

        uriMatcher.addURI(getAuthority(), "group_infos/#/group_lists/list_cursor_flag/#", GROUP_LIST_WITH_LIST_CURSOR_FLAG);

        uriMatcher.addURI(getAuthority(), "group_infos/#/temp_group_lists_delete", TMP_GROUP_LIST);

        uriMatcher.addURI(getAuthority(), "group_infos/#/service_ps/group_info_status_update/gId/#", SERVICE_GROUP_INFO_STATUS_WITH_GID);
    }

    @Override
    public boolean onCreate() {
        LogFacade.info("imsdk-group", "GroupInfoProvider#onCreate: ");
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only the two patterns without a gId segment get a MIME type. A gId above 0 selects the
        // single-item type and anything else the directory type. Every other match code, including
        // the gId variants, falls to null.
        switch (uriMatcher.match(uri)) {
            case GROUP_INFO:
            case SERVICE_GROUP_INFO:
                if (UriUtils.getPathParameter(uri, "gId") > 0) {
                    return "vnd.android.cursor.item/vnd.diwt.group.info";
                } else {
                    return "vnd.android.cursor.dir/vnd.diwt.group.info";
                }
            case GROUP_LIST:
                return "vnd.android.cursor.dir/vnd.diwt.group.list";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A uid of 0 is rejected before anything else; query, update and delete open with the same
        // check.
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#insert error, uid is 0.");
            return null;
        }

        // no database is obtained under the lock, so the call always fails
        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupInfoProvider#insert error, db is null.");
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#query error, uid is 0.");
            return null;
        }
        // Whatever the uid, query ends by logging and returning null, so callers must handle a
        // null cursor.
        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupInfoProvider#query error, db is null.");
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#update error, uid is 0.");
            return -1;
        }

        synchronized (GroupDatabase.class) {
        }
        // -1 is the failure value for update and delete; both the zero-uid path and this path
        // return it.
        SdkLog.error("imsdk-group", "GroupInfoProvider#update error, db is null.");
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#delete error, uid is 0.");
            return -1;
        }

        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupInfoProvider#delete error, db is null.");
        return -1;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        // Unlike the other operations, bulkInsert reads no uid and dispatches only on the match
        // code.
        switch(uriMatcher.match(uri)) {
            case GROUP_LIST_WITH_LIST_CURSOR_FLAG: {
                // 0 in the list_cursor_flag segment marks the last page; any other value means
                // more pages follow.
                long cursorFlag = UriUtils.getPathParameter(uri, "list_cursor_flag");
                // result starts at the row count and drops by one for each marker row, so it ends
                // as the number of group records. For example, 5 rows holding one rescode marker
                // and one error-type marker give 3.
                result = values.length;
                int rescode = 200;
                List<SimpleGroupInfo> groupInfoList = new ArrayList<>();
                Set<Integer> errorGroupTypeSet = new LinkedHashSet<>();
                // Each row counts as exactly one kind, checked in this order: error group type
                // marker, result code marker, otherwise a group record. A row holding both marker
                // keys therefore counts only as an error-type marker.
                for (ContentValues value : values) {
                    if (value.containsKey("key_error_group_type")) {
                        errorGroupTypeSet.add(value.getAsInteger("key_error_group_type"));
                        result --;
                    } else if (value.containsKey("key_rescode")) {
                        // Stays 200 when no marker row is present; with several markers the last
                        // one wins.
                        rescode = value.getAsInteger("key_rescode");
                        result --;
                    } else {
                        SimpleGroupInfo simpleGroupInfo = new SimpleGroupInfo();
                        simpleGroupInfo.copyFrom(value);
                        groupInfoList.add(simpleGroupInfo);
                    }
                }
                // The boolean passed to updateStaffGroupList is true only for the last page.
                if (cursorFlag == 0) {
                    GroupChatManager.get().updateStaffGroupList(true,  groupInfoList, rescode);
                    LogFacade.info("imsdk-group", "GroupInfoProvider#addGroupList: from Service success, last page");
                } else {
                    GroupChatManager.get().updateStaffGroupList(false, groupInfoList, rescode);
                    LogFacade.info("imsdk-group", "GroupInfoProvider#addGroupList: from Service success, page remain");
                }
                break;
            }
            case TMP_GROUP_LIST: {
                // Returns 1 whatever the rows contain; the temporary group list is deleted after
                // the rows are scanned.
                result = 1;
                Set<Integer> errorGroupTypeSet = new LinkedHashSet<>();
                int rescodeCounter = 200;
                for (ContentValues value : values) {
                    if (value.containsKey("key_error_group_type")) {
                        errorGroupTypeSet.add(value.getAsInteger("key_error_group_type"));
                    } else if (value.containsKey("key_rescode")) {
                        rescodeCounter = value.getAsInteger("key_rescode");
                    }
                }
                GroupChatManager.get().deleteTempGroupList();
                break;
            }
            default:
                // -1 marks any URI bulkInsert does not handle, including patterns that only the
                // other operations would see.
                result = -1;
                SdkLog.error("imsdk-group", "GroupInfoProvider#bulkInsert uri match none. uri = " + uri);
                break;
        }

        return result;
    }

    /**
     * Builds the authority from the package name on the first call and caches it; an empty cached
     * value is rebuilt on the next call.
     */
    public static String getAuthority() {
        if (TextUtils.isEmpty(authority)) {
            authority = AppInfo2.getPackageName() + ".content.provider.group.info";
        }
        return authority;
    }

    /**
     * Returns null when uid or gId is 0. Otherwise it appends gId/<gId> to the base URI, giving a
     * URI that matches the group_infos/#/gId/# pattern.
     */
    public static Uri getContentUriWithGid(int uid, long gId) {
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#getContentUriWithGID error, uid is 0.");
            return null;
        }

        if (gId == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#getContentUriWithGID error, gId is 0.");
            return null;
        }

        Uri.Builder builder = getBaseUriBuilder(uid);
        if (builder == null) {
            return null;
        }
        builder.appendPath("gId");
        builder.appendPath(String.valueOf(gId));

        return builder.build();
    }

    public static Uri.Builder getBaseUriBuilder(int uid) {
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupInfoProvider#getBaseUriBuilder error, uid is 0.");
            return null;
        }
        String authority = getAuthority();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority(authority);
        builder.appendPath("group_infos");
        // Masking widens the int to an unsigned value, so the segment is never negative. For
        // example, uid -1 becomes 4294967295, which is all digits and so matches the # wildcard.
        builder.appendPath(String.valueOf(0xffffffffL & uid));

        return builder;
    }
}
