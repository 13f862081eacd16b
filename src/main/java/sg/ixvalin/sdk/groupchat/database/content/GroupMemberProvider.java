/*
 * A ContentProvider for group members. Its eleven URI patterns, all under a group_members/<uid>
 * prefix, are registered at class load under an authority derived from the package name. getType
 * reports one directory MIME type for every URI, and insert returns null without checking
 * anything. query, update, delete and bulkInsert each reject a uid of 0 and otherwise log an error
 * and return null or -1, so none of them returns data.
 */
package sg.ixvalin.sdk.groupchat.database.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import sg.cymeza.voicechat.UriUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.SdkLog;
import sg.cymeza.voicechat.GroupDatabase;
import sg.cymeza.voicechat.AppInfo2;

public class GroupMemberProvider extends ContentProvider {

    /**
     * Package-visible and shared by all instances; filled once in the static block below.
     */
    static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Match codes registered with uriMatcher. They only need to be distinct, not declared in
     * numeric order.
     */
    private static final int SERVICE_PS_GROUP_MEMBER = 3;
    private static final int GROUP_MEMBER_WITH_GID = 2;
    private static final int GROUP_MEMBER_WITH_UID = 1;
    private static final int FULL_UPDATE_GROUP_MEMBER_WITH_GID = 4;
    private static final int BULK_INSERT_MEMBER_WITH_GID = 5;
    private static final int BULK_DELETE_MEMBER_WITH_GID = 6;
    private static final int DELETE_TEMP_MEMBER_TABLE = 7;
    private static final int BULK_INSERT_SERVICE_MEMBER_WITH_GID = 8;
    private static final int BULK_DELETE_SERVICE_MEMBER_WITH_GID = 9;
    private static final int DELETE_ALL_GROUP_MEMBER_WITH_GID = 10;
    private static final int CREATE_TEMP_MEMBER_TABLE = 11;

    /**
     * Cached by getAuthority. It has no initializer, so it is still null when the static block
     * first calls getAuthority, which fills it.
     */
    public static String authority;

    static {
        // Every pattern begins with group_members/# for the uid. The full_update,
        // bulk_insert_service and bulk_deletet_service patterns add last_seq and
        // member_cursor_flag, three numeric segments in all after the gId.
        uriMatcher.addURI(getAuthority(), "group_members/#", GROUP_MEMBER_WITH_UID);

        uriMatcher.addURI(getAuthority(), "group_members/#/gId/#", GROUP_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/service_ps", SERVICE_PS_GROUP_MEMBER);

        uriMatcher.addURI(getAuthority(), "group_members/#/full_update/gId/#/last_seq/#/member_cursor_flag/#", FULL_UPDATE_GROUP_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/bulk_insert/gId/#", BULK_INSERT_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/bulk_delete/gId/#", BULK_DELETE_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/drop_temp_table/gId/#", DELETE_TEMP_MEMBER_TABLE);

        uriMatcher.addURI(getAuthority(), "group_members/#/bulk_insert_service/gId/#/last_seq/#/member_cursor_flag/#", BULK_INSERT_SERVICE_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/bulk_deletet_service/gId/#/last_seq/#/member_cursor_flag/#", BULK_DELETE_SERVICE_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/delete_all/gId/#", DELETE_ALL_GROUP_MEMBER_WITH_GID);

        uriMatcher.addURI(getAuthority(), "group_members/#/create_temp_table/gId/#", CREATE_TEMP_MEMBER_TABLE);
    }

    @Override
    public boolean onCreate() {
        LogFacade.info("imsdk-group", "GroupMemberProvider#onCreate: ");
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the directory type for any URI, whether or not it matches a registered pattern.
        return "vnd.android.cursor.dir/vnd.diwt.group.member";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ignores both arguments and returns null, so no uid check runs here.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A uid of 0 logs and returns null; any other uid reaches the same null result after the
        // lock.
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupMemberProvider#query error, uid is 0.");
            return null;
        }
        // no database is obtained under the lock, so the call always fails
        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupMemberProvider#query error, db is null.");
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Both failure paths return -1, as in delete and bulkInsert.
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupMemberProvider#delete error, uid is 0.");
            return -1;
        }

        // The lock on GroupDatabase.class is taken and released with nothing inside, so the call
        // only waits for any other thread holding that lock.
        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupMemberProvider#delete error, db is null.");
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupMemberProvider#delete error, uid is 0.");
            return -1;
        }

        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupMemberProvider#delete error, db is null.");
        return -1;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Fails with -1 for every URI, including those matching the bulk patterns registered
        // above.
        long uid = UriUtils.getPathParameter(uri, "uid");
        if (uid == 0) {
            SdkLog.error("imsdk-group", "GroupMemberProvider#bulkInsert error, uid is 0.");
            return -1;
        }

        synchronized (GroupDatabase.class) {
        }
        SdkLog.error("imsdk-group", "GroupMemberProvider#bulkInsert error, db is null.");
        return -1;
    }

    /**
     * Builds the member authority from the package name on the first call and caches it. It
     * differs from the group info authority in its last segment, so the two providers never share
     * URIs.
     */
    public static String getAuthority() {
        if (TextUtils.isEmpty(authority)) {
            authority = AppInfo2.getPackageName() + ".content.provider.group.member";
        }
        return authority;
    }
}
