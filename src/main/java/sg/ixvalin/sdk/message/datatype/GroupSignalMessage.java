/*
 * Base for group signalling messages. It passes the inner message type on to ImMessage and reports
 * whether a parsed signal should be stored, which here is always DB_OP_SAVE. Subclasses can
 * override isShouldSaveDB to return the discard or unsure codes.
 */
package sg.ixvalin.sdk.message.datatype;

public class GroupSignalMessage extends ImMessage {
    public static final int DB_OP_DISCARD = 0; // 丢弃不用存入数据库
    public static final int DB_OP_SAVE = 1; // 存入数据库
    public static final int DB_OP_UNSURE = 2; // 需要考虑一下

    public GroupSignalMessage(byte msgTypeInside) {
        super(msgTypeInside);
    }

    // 解析后判断是否存DB 由业务层自己判断
    public int isShouldSaveDB() {
        return DB_OP_SAVE;
    }

}
