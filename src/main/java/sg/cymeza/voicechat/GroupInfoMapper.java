/*
 * Builds a new GroupInfo from the cursor's current row, finding each column by its name, so the
 * column order in the query does not matter. The caller must already have moved the cursor onto a
 * row; this method neither moves nor closes it.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;

public final class GroupInfoMapper {
    public static GroupInfo fromCursor(Cursor cursor) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.gId = cursor.getLong(cursor.getColumnIndex("group_id"));
        groupInfo.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
        groupInfo.groupImage = cursor.getString(cursor.getColumnIndex("group_image"));
        groupInfo.owner = cursor.getInt(cursor.getColumnIndex("owner"));
        groupInfo.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
        groupInfo.memberCount = cursor.getInt(cursor.getColumnIndex("member_count"));
        groupInfo.managerOperationFlag = cursor.getInt(cursor.getColumnIndex("manager_operation_flag"));
        groupInfo.memberOperationFlag = cursor.getInt(cursor.getColumnIndex("member_operation_flag"));
        groupInfo.groupNotice = cursor.getString(cursor.getColumnIndex("group_notice"));
        groupInfo.joinTime = cursor.getLong(cursor.getColumnIndex("join_time"));
        groupInfo.groupStatus = cursor.getInt(cursor.getColumnIndex("group_status"));
        // The remaining fields come from extraData reading the same row of the same cursor.
        groupInfo.extraData.init(cursor);
        GroupInfo.DEFAULT_CREATOR.getClass();
        return groupInfo;
    }
}
