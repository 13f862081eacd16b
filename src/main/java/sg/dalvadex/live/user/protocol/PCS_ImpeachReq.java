/*
 * Defines the report request: a fixed-order binary layout of sequence id, reporter uid, report
 * type, reason, remarks text, an extra-message list, app id, a string map and a string list.
 * marshall writes every part in that order, size() sums the same parts so the buffer can be sized
 * before marshalling, and unmarshall reads them back in the same order. The trailing map and list
 * are read only when bytes remain, so a payload that ends right after the app id still decodes and
 * leaves both empty. The many constants are the values that callers put into type, reason, remarks
 * and the reserve map.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

@SuppressWarnings("PointlessArithmeticExpression")
public class PCS_ImpeachReq implements IProtocol {

    /**
     * Identifies this message type on the wire and is what uri() returns.
     */
    public static final int URI = 694813;

    /**
     * Values for the type field. They are sparse (1 to 11, then 101, 201, 202, 301 to 307, 500 to
     * 502) and are written as-is into the type int. Note that TYPE_TIEBA is 303 while
     * TYPE_DATE_ROOM is 302.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_SNS = 3;
    public static final int TYPE_CALL = 4;
    public static final int TYPE_ZHEN_XIN_HUA = 5;
    public static final int TYPE_FRIEND_REQUEST = 6;
    public static final int TYPE_KANKAN_VIDEO = 7;
    public static final int TYPE_KANKAN_USER = 8;
    public static final int TYPE_KANKAN_COMMENT = 9;
    public static final int TYPE_ILLEGAL_VIDEO = 10;
    public static final int TYPE_ILLEGAL_VIDEO_BY_PEOPLE = 11;
    public static final int TYPE_GROUP = 101;
    public static final int TYPE_ROOM = 201;
    public static final int VOICE_ROOM_1V1 = 202;
    public static final int TYPE_GROUP_CHAT = 301;
    public static final int TYPE_TIEBA = 303;
    public static final int TYPE_DATE_ROOM = 302;
    public static final int TYPE_REAL_MATCH = 304;
    public static final int TYPE_VIDEO_CHAT = 305;
    public static final int TYPE_WEALTH = 306;
    public static final int TYPE_IMPEACH_NORMAL_IM = 307;
    public static final int TYPE_SCENE_LIVE = 500;
    public static final int TYPE_SCENE_TIEBA = 501;
    public static final int TYPE_SCENE_PROFILE = 502;

    /**
     * Each reason value except REASON_CUSTOM is a single bit, from 0x01 to 0x800, so several can
     * share the one reason int. For example, REASON_PORN | REASON_AD gives 0x09. REASON_CUSTOM is
     * 0, meaning that no bit is set.
     */
    public static final int REASON_PORN = 0x01;       // 色情
    public static final int REASON_CHEAT = 0x02;      // 诈骗
    public static final int REASON_ABUSE = 0x04;      // 辱骂
    public static final int REASON_AD = 0x08;         // 营销 / 广告
    public static final int REASON_POLITICS = 0x10;   // 政治 / 涉恐
    public static final int REASON_CUSTOM = 0x0;      // 手动填写举报理由
    public static final int REASON_MARK_ADVERTISE = 0x20;   // 广告
    public static final int REASON_MARK_HARASS = 0x40;      // 性骚扰
    public static final int REASON_MARK_CHEAT = 0x80;       // 诈骗
    public static final int REASON_MARK_COURIER = 0x100;    // 快递
    public static final int REASON_MARK_TAKEOUT = 0x200;    // 外卖
    public static final int REASON_MARK_HOUSE_SALES = 0x400;    // 房屋中介
    public static final int REASON_MARK_INSURANCE = 0x800;    // 保险

    /**
     * Reason choices for an avatar report; it holds one entry, REASON_ABUSE (0x04).
     */
    public static final int[] REASON_ARRAY_FOR_AVATAR = new int[]{REASON_ABUSE};

    /**
     * Report codes in the 0x200 range, 0x201 to 0x20B with gaps, kept apart from the single-bit
     * REASON_ values.
     */
    public static final int REPORT_ILLEGAL_REAL_MATCH_CARD = 0x208;
    public static final int REPORT_ILLEGAL_IMG_MSG = 0x20A;
    public static final int REPORT_ILLEGAL_SOURCE_SOUND = 0x20B;
    public static final int REPORT_REASON_IM_VIDEO_CHAT = 0x209;
    /**
     * 圈子动态中举报日期信息
     */
    public static final int REPORT_DATE_INFO = 0x204;
    /**
     * 圈子举报 群名称
     */
    public static final int REPORT_REASON_GROUP_NAME = 0x201;
    /**
     * 圈子举报 群消息
     */
    public static final int REPORT_REASON_GROUP_MESSAGE = 0x202;
    /**
     * 圈子举报 群公告
     */
    public static final int REPORT_REASON_GROUP_NOTICE = 0x203;

    /**
     * Request sequence number. seq() and setSeq() read and write this field, and toString prints
     * it unsigned.
     */
    public int seqId;
    /**
     * Reporter uid. toString masks it with 0xFFFFFFFFL, so a stored -1 prints as 4294967295.
     */
    public int myUid;
    /**
     * Goes on the wire after extraMsg rather than beside the other ints, so its wire position
     * differs from its place here.
     */
    public int appId;
    public int type;
    public int reason;
    /**
     * Free text that may carry one of the string codes declared below; it is encoded through
     * ProtoCodec.
     */
    public String remarks;
    /**
     * Starts as an empty list so that unmarshall has a target to decode into and marshall and
     * size() have a collection to walk.
     */
    public List<ImpeachExtraMsg> extraMsg = new ArrayList<>();
    /**
     * Extra key/value data, for example under RESERVE_SUB_REASONS. It stays empty when an incoming
     * payload ends after appId.
     */
    public Map<String, String> reserve = new HashMap<>();
    /**
     * Optional trailing list; it is decoded only if bytes are still left after the reserve map.
     */
    public List<String> contents = new ArrayList<>();

    /**
     * String codes for remarks. The values do not follow the declaration order:
     * MIC_AUDIENCE_REMARK is "3" and NORMAL_AUDIENCE_REMARK is "2".
     */
    public static final String NORMAL_BROADCASTER_REMARK = "0";
    public static final String MIC_BROADCASTER_REMARK = "1";
    public static final String MIC_AUDIENCE_REMARK = "3";
    public static final String NORMAL_AUDIENCE_REMARK = "2";
    public static final String NORMAL_PK_REMARK = "4";

    /**
     * 视频举报原因：色情
     */
    public static final byte VIDEO_REASON_EROTIC_OR_VIOLENCE = 1;
    /**
     * 视频举报原因：政治敏感
     */
    public static final byte VIDEO_REASON_POLITICAL_SPEECH = 2;
    /**
     * 视频举报原因：欺诈引流
     */
    public static final byte VIDEO_REASON_FRAUD_OR_SPAM = 3;
    /**
     * 视频举报原因：冒犯谩骂
     */
    public static final byte VIDEO_REASON_PERSONAL_ATTACK = 4;
    /**
     * 视频举报原因：其他
     */
    public static final byte VIDEO_REPORT_REASON_OTHER = 0;

    public static final String FAMILY_GROUP_REMARK = "8";

    // 色情低俗
    public static final String BAN_REASON_SEXY = "1";
    // 违规违法
    public static final String BAN_REASON_ILLEGAL = "2";
    // 未成年
    public static final String BAN_CHILDREN = "3";

    /**
     * Key in the reserve map under which sub-reasons are carried.
     */
    public static final String RESERVE_SUB_REASONS = "sub_reasons";

    public static final String REMARK_AUDIENCE = "audience";

    /**
     * 视频评论举报原因：色情
     */
    public static final byte VIDEO_COMMENT_REASON_EROTIC_OR_VULGAR = 1;
    /**
     * 视频评论举报原因：政治敏感
     */
    public static final byte VIDEO_COMMENT_REASON_POLITICAL_SPEECH = 2;
    /**
     * 视频评论举报原因：欺诈引流
     */
    public static final byte VIDEO_COMMENT_REASON_FRAUD_OR_SPAM = 3;
    /**
     * 视频评论举报原因：冒犯谩骂
     */
    public static final byte VIDEO_COMMENT_REASON_PERSONAL_ATTACK = 4;
    /**
     * 视频评论举报原因：敲诈勒索
     */
    public static final byte VIDEO_COMMENT_REASON_EXTORTION = 5;
    /**
     * 视频评论报告原因：其他
     */
    public static final byte VIDEO_COMMENT_REPORT_REASON_OTHER = 0;

    /*初次被封*/
    public static final int REPORT_REASON_NONE = 0;
    /* 色情低俗 */
    public static final int REPORT_REASON_VULGARITY_OR_PORNOGRAPHIC = 1;
    /* 违规违法或歧视他人*/
    public static final int REPORT_REASON_ILLEGALITY_OR_DISCRIMINATORY = 2;
    /* 不雅头像/形象 */
    public static final int REPORT_REASON_ILLEGAL_AVATAR = 4;
    /* 不雅背景 */
    public static final int REPORT_REASON_ILLEGAL_COVER = 32;
    /* 骚扰辱骂 */
    public static final int REPORT_REASON_ILLEGAL_CHAT = 64;
    /* 欺诈引流 */
    public static final int REPORT_REASON_ABUSEMENT = 128;
    /* 昵称签名 */
    public static final int REPORT_REASON_NICKNAME = 256;
    /* 人身安全风险 */
    public static final int REPORT_REASON_PERSONAL_SAFETY = 512;
    /* 著作权/知识产权侵权 */
    public static final int REPORT_REASON_INTELLECTUAL_PROPERTY_INFRINGEMENT = 1024;
    /* 初次被封,使用违规（IIB） */
    public static final int REPORT_REASON_IIB = -1;

    /**
     * 举报动态
     */
    public static final int REPORT_REASON_ILLEGAL_POST = 517;

    /* 财富图鉴*/
    public static final int REPORT_REASON_WEALTH_CAR = 600;

    /* 表情*/
    public static final int REPORT_REASON_STICKER = 601;

    /* 著作权/知识产权侵权*/
    public static final int REPORT_REASON_INFRINGEMENT = 532;

    /**
     * Remark codes for date-info reports, "1" to "4", declared out of numeric order.
     */
    public static final String REMARK_DATE_INFO_VIDEO = "2";//视频
    public static final String REMARK_DATE_INFO_OTHER = "1";//其他
    public static final String REMARK_DATE_INFO_PHOTOS = "3";//多张照片
    public static final String REMARK_DATE_INFO_AUDIO = "4";//多段音频

    @Override
    public int uri() {
        return URI;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer bb) {
        // Wraps every read so that a payload too short for a field surfaces as InvalidProtocolData
        // instead of BufferUnderflowException; @SneakyThrows lets that exception leave without a
        // throws clause.
        try {
            // The read order must match marshall exactly: four ints, remarks, extraMsg, and only
            // then appId.
            seqId = bb.getInt();
            myUid = bb.getInt();
            type = bb.getInt();
            reason = bb.getInt();
            remarks = ProtoCodec.unmarshallString(bb);
            // Decodes into the existing extraMsg list, with ImpeachExtraMsg as the element class.
            ProtoCodec.unmarshallCollection(bb, extraMsg, ImpeachExtraMsg.class);
            appId = bb.getInt();
            // A payload may stop after appId. Checking hasRemaining keeps such a payload valid and
            // leaves reserve empty.
            if (bb.hasRemaining()) {
                ProtoCodec.unmarshallMap(bb, reserve, String.class, String.class);
            }
            // Any bytes left after the map are taken as the contents list of strings.
            if (bb.hasRemaining()) {
                ProtoCodec.unmarshallCollection(bb, contents, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        // Writes reserve and contents every time, even when they are empty, so the output is the
        // full layout that unmarshall can read back.
        bb.putInt(seqId);
        bb.putInt(myUid);
        bb.putInt(type);
        bb.putInt(reason);
        ProtoCodec.marshallString(bb, remarks);
        ProtoCodec.marshallCollection(bb, extraMsg, ImpeachExtraMsg.class);
        bb.putInt(appId);
        ProtoCodec.marshallMap(bb, reserve, String.class);
        ProtoCodec.marshallCollection(bb, contents, String.class);
        return bb;
    }

    @Override
    public int size() {
        // Must stay in step with marshall. That is 16 bytes for the four leading ints, the encoded
        // remarks and extraMsg, 4 bytes for appId, then the map and the list. So the fixed part is
        // always 20 bytes, and ProtoCodec adds the encoded length of each variable part.
        return 4 + 4 + 4 + 4 + ProtoCodec.calcStringSize(remarks) +
                ProtoCodec.calcCollectionSize(extraMsg) + 4 + ProtoCodec.calcMapSize(reserve) +
                ProtoCodec.calcCollectionSize(contents);
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        // seqId and myUid are masked to print unsigned, while type and reason print as signed
        // ints.
        return "PCS_ImpeachReq " + "seqId=" + (seqId & 0xFFFFFFFFL) + " myUid="
                + (myUid & 0xFFFFFFFFL) + " type=" + type + " reason=" + reason + " remarks="
                + remarks + " extraMsg size= " + extraMsg.size() + " extraMsg=" + extraMsg
                + " reserve=" + reserve + " contents=" + contents;
    }
}
