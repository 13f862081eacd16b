/*
 * Holds one gift's catalog entry: id, type, price and currency, area and room-mode availability,
 * sort keys, image and animation URLs, and extra settings taken from a string map. Instances come
 * from a VGiftInfoV10 protocol record, which also runs parseGiftOthers to derive the tag icon,
 * svip flag and level, shelf flag and custom batch sizes, or from a Parcel, whose read order
 * mirrors writeToParcel. Callers filter gifts with isSupportedInArea and isSupportedInRoomType,
 * take independent copies with copy, and turn an entry into a VGiftVersion id and version pair.
 */
package sg.dalvadex.live.gift;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.ChatMarker;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.ParseUtils;
import sg.dalvadex.live.protocol.gift.VGiftInfoV10;
import sg.dalvadex.live.protocol.gift.VGiftVersion;

public class VGiftInfoBean implements Parcelable, ChatMarker {
    public static final short GIFT_TYPE_NORMAL = 1;//普通礼物
    public static final short GIFT_TYPE_BOX= 2;
    public static final short GIFT_TYPE_LUCKY= 3;
    public static final short GIFT_TYPE_HOT= 4;//热度
    public static final short GIFT_TYPE_FREE= 5;//免费
    public static final short GIFT_TYPE_TREASURE= 6;
    public static final short GIFT_TYPE_PK_PREDICT= 7;//pk投注
    public static final short GIFT_TYPE_DATE_SETTING= 8;
    public static final short GIFT_TYPE_SUPER_LUCKY_GIFT = 9;// 超级666
    public static final short GIFT_TYPE_PASSWORD_GIFT = 10;
    public static final short GIFT_TYPE_RICH_GIFT = 11; //财富
    public static final short GIFT_TYPE_RENAME_GIFT = 12;
    public static final short GIFT_TYPE_VIP_GIFT = 13;
    public static final short GIFT_TYPE_DRAW_GIFT = 14;
    public static final short GIFT_TYPE_PONY_GIFT = 15;
    public static final short GIFT_TYPE_SVIP_GIFT = 16;
    public static final short GIFT_TYPE_POST_IM_GIFT = 17; // 私信驾到
    public static final short GIFT_TYPE_SCENENS_GIFT = 18; // 场景礼物
    public static final short GIFT_TYPE_INCREASE_RANK_GIFT = 19;
    public static final short GIFT_TYPE_DISCOUNT_GIFT = 21; // 折扣礼物
    public static final short GIFT_TYPE_PEER_BIND = 22;
    public static final short GIFT_TYPE_PEER_BIND_LOCK = 23;
    public static final short GIFT_TYPE_3D_GIFT = 24; // 3D礼物
    public static final short GIFT_TYPE_PK_TOOLS_SMOKE_BOMB = 25; // PK打赏工具烟雾弹
    public static final short GIFT_TYPE_PK_TOOLS_PERSPECTIVE_MIRROR = 26; // PK打赏工具透视镜
    public static final short GIFT_TYPE_PET_PROP = 27; // 宠物属性提升
    public static final short GIFT_TYPE_STICK_HERO = 28;//英雄陷阱
    public static final short GIFT_TYPE_CUSTOM_GIFT = 29;//自定义提示框
    public static final short GIFT_TYPE_EXPERIENCE_GIFT = 30;//星球体验手办
    public static final short GIFT_TYPE_SOUND_GIFT = 31;//语音礼物
    public static final short GIFT_TYPE_UPGRADE_GIFT = 32;//升级礼物
    public static final short GIFT_TYPE_VOICE_CHANGE_GIFT = 33;//变声礼物
    public static final short GIFT_TYPE_PRE_FOLLOW_GIFT = 34;//预关注礼物
    public static final short GIFT_TYPE_FOLLOW_GIFT = 35;//关注礼物
    public static final short GIFT_TYPE_PK_ATMOSPHERE_GIFT = 36;//PK助威礼物
    public static final short GIFT_TYPE_ITEM_EFFECT_GIFT = 37;//送货特效礼物
    public static final short GIFT_TYPE_ITEM_HEAD_GIFT = 38;//贡献头像礼物
    public static final short GIFT_TYPE_LESS_BEANS = 39;//小豆子唱歌礼物
    public static final short GIFT_TYPE_PARAM = 40;//带参礼物
    public static final short GIFT_TYPE_SOLITAIRE_GIFT = 41;//成语接龙
    public static final short GIFT_TYPE_FLY_TO_MIC = 42;//飞向麦位礼物
    public static final short GIFT_TYPE_SUPER_FANS = 43;//粉丝灯牌礼物
    public static final short GIFT_TYPE_GUARANTEED_BLIND_BOX = 44;//保底盲盒
    public static final short GIFT_TYPE_INTERACTIVE_GIFT = 45;//互动类提醒礼物
    public static final short GIFT_TYPE_AIGC_GIFT = 46; //ai图片礼物web渲染
    public static final short GIFT_TYPE_FIREWORKS_GIFT = 47; //烟花礼物
    public static final short GIFT_TYPE_CAMERA = 48; //oms相机
    public static final short GIFT_TYPE_NAMING_ROOM_GIFT = 49; //房间取名
    /*
    视觉礼物是屏幕ID相机专属礼物
     */
    public static final short GIFT_TYPE_ID_CAMERA = 4426;



    public static final short GIFT_VALUE_TYPE_FREE = 0;
    public static final short GIFT_VALUE_TYPE_BEAN = 1;
    public static final short GIFT_VALUE_TYPE_DIAMOND = 2;
    public static final short GIFT_VALUE_TYPE_GOLDENBEAN = 3;

    /**
     * Room modes are single-bit flags, so a gift's vGiftRoomType can OR several together and
     * isSupportedInRoomType tests them as a mask; 1 << 9 is declared after 1 << 10 and 1 << 11,
     * but every bit is distinct.
     */
    public static final int ROOM_MODE_GAME = 1;//互动（游戏）
    public static final int ROOM_MODE_ENTERTAINMENT = 1 << 1; // 娱乐
    public static final int ROOM_MODE_MULTI_VIDEO = 1 << 2; // 多人视频
    public static final int ROOM_MODE_PK = 1 << 3; // pk
    public static final int ROOM_MODE_MULTI_VOICE = 1 << 4; // 多人语音
    public static final int ROOM_MODE_MULTI_DATE_VIDEO = 1 << 5; // 多人视频相亲
    public static final int ROOM_MODE_MULTI_DATE_VOICE = 1 << 6; // 多人语音相亲
    public static final int ROOM_MODE_1V1_DATE_VIDEO = 1 << 7; // 1v1视频
    public static final int ROOM_MODE_1V1_DATE_AUDIO = 1 << 8; // 1v1语音
    public static final int ROOM_MODE_MULTI_VIDEO_PRIVATE = 1 << 10;//私密多人视频房
    public static final int ROOM_MODE_MULTI_VOICE_PRIVATE = 1 << 11;//私密多人语音房
    public static final int ROOM_MODE_ENTERTAINMENT_PRIVATE = 1 << 9;//私密娱乐房
    public static final int ROOM_MODE_IM = 1 << 12;//派对房
    /**
     * Both 1v1 bits combined: 128 | 256 = 384.
     */
    private static final int ROOM_MODE_NOT_SUPPORT_BEAN = ROOM_MODE_1V1_DATE_VIDEO | ROOM_MODE_1V1_DATE_AUDIO;//不支持豆子的房间模式
    public static final int INVALID_GIFT_ID = 0;

    public int vGiftTypeId;//gift_id
    public short giftType;//gift_type
    /**
     * Area list matched by substring in isSupportedInArea; a value containing GEN matches every
     * area.
     */
    public String vGiftArea;//area
    public String vGiftName;//gift_name
    public String imgUrl;//img_url
    /**
     * Bitmask of ROOM_MODE_* flags, tested against a room's flags by isSupportedInRoomType.
     */
    public int vGiftRoomType;//room_type
    public int sortKey;//sort_key
    public int sortKeyGameLive;//sort_key_game_live
    public short continuousSend;//combo
    public short showType;//show_type
    /**
     * Currency code compared against the GIFT_VALUE_TYPE_* constants; isDiamond checks for 2.
     */
    public short vmType;//money_type
    public int vmCost;//price
    public String vgift_desc;//desc
    public String showUrl;//show_url
    public String descUrl;//desc_url
    public String iconUrl;//icon_url
    public short giftVersion;//gift_version
    public String giftStory;//gift_story
    /**
     * Batch sizes set by parseGiftOthers from the custom_batches entry; null until a valid entry
     * is parsed, and reset to null by any invalid part.
     */
    public ArrayList<Integer> customizeBatches;//可选批次
    public String tagIcon;//icon_subscript 礼物icon角标
    /**
     * 1 marks an svip gift (see isSvip); 0 unless parseGiftOthers reads a number, and any value
     * other than 1 reads as non-svip.
     */
    private int isSvipGift;
    /**
     * -1 means no level was given or the value could not be parsed; this initializer also applies
     * to the no-arg and Parcel constructors.
     */
    private int svipLevel = -1;
    private String svipPopupPreview;

    /**
     * Raw extra settings from the protocol record; the V10 constructor keeps the same map object,
     * while copy gives the new bean its own HashMap.
     */
    public Map<String, String> others;

    public static final int TYPE_SHOW_NORMAL = 0;
    public static final int TYPE_SHOW_SUPER_BIU = 4;
    public static final int TYPE_SHOW_BLAST = 2;//爆炸
    public static final int TYPE_SHOW_BOX = 3;
    public static final int TYPE_SHOW_LUCKY_GIFT = 5;
    public static final int TYPE_SHOW_SILIVER_GIFT = 6;
    public static final int TYPE_SHOW_MULTI_ROOM_FREE_GIFT = 7;//多人视频房免费礼物动画
    public static final int TYPE_SHOW_SUPER_COMBO = 8;//超级连击
    public static final int TYPE_SHOW_SUPER_BLAST = 9;//超级爆炸

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_NEW_PAGE = 1;//直接跳转
    public static final int ITEM_TYPE_BOTTOM_WEB_DIALOG = 2;//底部弹出对话框
    public static final int ITEM_TYPE_MIDDLE_WEB_DIALOG = 3;//中间弹出对话框
    public static final int ITEM_TYPE_CUSTOM_GIFT_DIALOG = 4;//中间弹出对话框
    public static final int ITEM_TYPE_LUCKY_BAG = 100;//幸运福袋
    public static final int ITEM_TYPE_RICH_GIFT = 101;//豪包
    public static final int ITEM_TYPE_PONY_RUNNING = 102;//马上有钱
    public static final int ITEM_TYPE_CHARGER_TASK = 103;//充值带任务
    public static final int ITEM_TYPE_TREASURE_CATCHII = 104;//热血宝箱
    public static final int ITEM_TYPE_STICK_HERO = 105;//英雄陷阱

    /**
     * Keys looked up in the others map: custom_batches holds batch sizes joined by underscores,
     * for example 10_66_188.
     */
    public static final String OTHERS_CUSTOMIZE_BATCHES = "custom_batches";
    private static final String OTHERS_CUSTOMIZE_BATCH_SPLIT = "_";


    /**
     * Keys of the svip settings read by parseGiftOthers; the two numeric ones are parsed with
     * Integer.parseInt.
     */
    private static final String OTHERS_IS_SVIP_GIFT = "is_svip_gift";
    private static final String OTHERS_SVIP_LEVEL = "svip_level";
    private static final String OTHERS_SVIP_POPUP_PREVIEW = "popup_preview";


    public static final String JSON_KEY_GIFT_VERSION = "gift_version_v7";//礼物版本
    public static final String JSON_KEY_GIFT_AREA = "gift_area";
    public static final String JSON_KEY_GIFT_TYPE = "gift_type";//礼物类型   1：普通；2：摇摇乐； 3：出千  4:热度 5:免费,7:pk竞猜  8:相亲
    public static final String JSON_KEY_GIFT_TYPE_ID = "gift_type_id";//礼物ID
    public static final String JSON_KEY_GIFT_NAME = "gift_name";//礼物名称
    public static final String JSON_KEY_ROOM_TYPE = "room_type";//房间类型 1<<1:娱乐房;1<<2:多人视频;1<<3:pk;1<<4:多人语音;1<<5:多人视频相亲;1<<6:多人语音相亲 1<<9私密娱乐房1<<10私密多人视频,1<<11私密多人语音房 1<<12:派对房
    public static final String JSON_KEY_IMG_URL = "img_url";//礼物图位置
    public static final String JSON_KEY_SHOW_URL = "show_url";//礼物动画
    public static final String JSON_KEY_DESC_URL = "desc_url";//礼物描述图
    public static final String JSON_KEY_ICON_URL = "icon_url";//礼物icon
    public static final String JSON_KEY_SORT_KEY = "sort_key";//娱乐房间排序
    public static final String JSON_KEY_SORT_KEY_GAME_LIVE = "sort_key_game_live";//游戏房排序
    public static final String JSON_KEY_CONTINUOUS_SEND = "continuous_send";
    public static final String JSON_KEY_SHOW_TYPE = "show_type";
    public static final String JSON_KEY_VM_TYPE = "vm_type";//货币类型  1:金币; 2:钻石; 3:金豆
    public static final String JSON_KEY_VM_COST = "vm_cost";
    public static final String JSON_KEY_VM_GIFT_DESC = "vm_gift_desc";//礼物描述
    public static final String JSON_KEY_GIFT_STORY = "gift_story";//礼物故事

    public static final String JSON_KEY_OTHERS = "others";

    /**
     * 是否特定上架房间
     */
    public static final String OTHERS_SHELF_SPECIFY_ROOMS = "belong_room_gift";

    /**
     * onShelfForSpecifyRooms becomes true only when belong_room_gift maps to exactly this string.
     */
    public static final String OTHERS_SHELF_SPECIFY_ROOMS_VALUE = "1";

    /**
     * 礼物Icon角标
     */
    private static final String OTHERS_GIFT_TAG_ICON = "icon_subscript";

    /**
     * 自定义礼物提示框，礼物信息配置动态信息
     */
    private static final String OTHERS_DYNAMIC_IMG_URL = "dynamic_img_url";

    /**
     * 备用图片
     */
    private static final String OTHERS_BACKUP_IMAGE = "backup_img";

    /**
     * 是否特定房间可见
     */
    public boolean onShelfForSpecifyRooms;

    /**
     * Leaves every field at its default except svipLevel, which starts at -1; copy fills a bean
     * made this way.
     */
    public VGiftInfoBean() {

    }

    /**
     * Reads the 18 values in exactly the order writeToParcel writes them; the five short fields
     * travel as ints and are narrowed back with a cast. Changing either method's order without the
     * other shifts every later field.
     */
    public VGiftInfoBean(Parcel src) {
        vGiftTypeId = src.readInt();
        giftType = (short) src.readInt();
        vGiftArea = src.readString();
        vGiftName = src.readString();
        imgUrl = src.readString();
        vGiftRoomType = src.readInt();
        sortKey = src.readInt();
        sortKeyGameLive = src.readInt();
        continuousSend = (short) src.readInt();
        showType = (short) src.readInt();
        vmType = (short) src.readInt();
        vmCost = src.readInt();
        vgift_desc = src.readString();
        showUrl = src.readString();
        descUrl = src.readString();
        iconUrl = src.readString();
        giftVersion = (short) src.readInt();
        giftStory = src.readString();
    }

    /**
     * Protocol field names differ from this class's (giftId to vGiftTypeId, price to vmCost, combo
     * to continuousSend). parseGiftOthers runs last because it passes this bean to
     * GiftUtils.isContinuousSendable, so the fields copied above are in place when that call sees
     * it.
     */
    public VGiftInfoBean(VGiftInfoV10 vGiftInfoV10) {
        vGiftTypeId = vGiftInfoV10.giftId;
        giftType = vGiftInfoV10.giftType;
        vGiftArea = vGiftInfoV10.area;
        vGiftName = vGiftInfoV10.name;
        imgUrl = vGiftInfoV10.imgUrl;
        vGiftRoomType = vGiftInfoV10.roomType;
        sortKey = vGiftInfoV10.sortKey;
        sortKeyGameLive = vGiftInfoV10.sortKeyGame;
        continuousSend = vGiftInfoV10.combo;
        showType = vGiftInfoV10.showType;
        vmType = vGiftInfoV10.moneyType;
        vmCost = vGiftInfoV10.price;
        vgift_desc = vGiftInfoV10.desc;
        showUrl = vGiftInfoV10.showUrl;
        descUrl = vGiftInfoV10.descUrl;
        iconUrl = vGiftInfoV10.iconUrl;
        giftVersion = vGiftInfoV10.giftVersion;
        giftStory = vGiftInfoV10.giftStory;
        // Same map object as the record's, not a copy.
        others = vGiftInfoV10.others;
        parseGiftOthers(vGiftInfoV10.others);//解析others字段
    }

    /**
     * Builds a new bean field by field. others and customizeBatches get fresh collections, so
     * changing the copy's map or list leaves this bean's alone, and a null source becomes an empty
     * collection. Strings are shared, being immutable.
     */
    public VGiftInfoBean copy() {
        final VGiftInfoBean destGiftInfoBean = new VGiftInfoBean();
        destGiftInfoBean.vGiftTypeId = vGiftTypeId;
        destGiftInfoBean.giftType = giftType;
        destGiftInfoBean.vGiftArea = vGiftArea;
        destGiftInfoBean.vGiftName = vGiftName;
        destGiftInfoBean.imgUrl = imgUrl;
        destGiftInfoBean.vGiftRoomType = vGiftRoomType;
        destGiftInfoBean.sortKey = sortKey;
        destGiftInfoBean.sortKeyGameLive = sortKeyGameLive;
        destGiftInfoBean.continuousSend = continuousSend;
        destGiftInfoBean.showType = showType;
        destGiftInfoBean.vmType = vmType;
        destGiftInfoBean.vmCost = vmCost;
        destGiftInfoBean.vgift_desc = vgift_desc;
        destGiftInfoBean.showUrl = showUrl;
        destGiftInfoBean.descUrl = descUrl;
        destGiftInfoBean.iconUrl = iconUrl;
        destGiftInfoBean.giftVersion = giftVersion;
        destGiftInfoBean.giftStory = giftStory;
        destGiftInfoBean.others = others == null ? new HashMap<>() : new HashMap<>(others);
        destGiftInfoBean.customizeBatches = customizeBatches == null ? new ArrayList<>() : new ArrayList<>(customizeBatches);
        destGiftInfoBean.tagIcon = tagIcon;
        destGiftInfoBean.isSvipGift = isSvipGift;
        destGiftInfoBean.svipLevel = svipLevel;
        destGiftInfoBean.svipPopupPreview = svipPopupPreview;
        return destGiftInfoBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values read back by the Parcel constructor, in the same order; short fields widen
     * to int, and the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(vGiftTypeId);
        parcel.writeInt(giftType);
        parcel.writeString(vGiftArea);
        parcel.writeString(vGiftName);
        parcel.writeString(imgUrl);
        parcel.writeInt(vGiftRoomType);
        parcel.writeInt(sortKey);
        parcel.writeInt(sortKeyGameLive);
        parcel.writeInt(continuousSend);
        parcel.writeInt(showType);
        parcel.writeInt(vmType);
        parcel.writeInt(vmCost);
        parcel.writeString(vgift_desc);
        parcel.writeString(showUrl);
        parcel.writeString(descUrl);
        parcel.writeString(iconUrl);
        parcel.writeInt(giftVersion);
        parcel.writeString(giftStory);
    }

    public boolean isDiamond() {
        return vmType == GIFT_VALUE_TYPE_DIAMOND;
    }

    /**
     * Rejects a gift with an empty area; otherwise accepts it when the area string contains GEN or
     * contains a non-empty myArea. Matching is by substring: with vGiftArea "ID,MY", myArea "MY"
     * gives true and an empty myArea gives false, while with "GEN" any myArea gives true.
     */
    public boolean isSupportedInArea(String myArea) {
        return !TextUtils.isEmpty(vGiftArea) && (vGiftArea.contains("GEN") || (!TextUtils.isEmpty(myArea) && vGiftArea.contains(myArea)));
    }

    /**
     * All bits of roomType must be set in vGiftRoomType. With vGiftRoomType =
     * ROOM_MODE_ENTERTAINMENT | ROOM_MODE_PK = 2 | 8 = 10, roomType 8 gives 10 & 8 = 8, true;
     * roomType 4 gives 0, false; roomType 10 gives true; roomType 0 always gives true.
     */
    public boolean isSupportedInRoomType(int roomType) {
        // 可用礼物房间类型中包含当前房间类型
        return (vGiftRoomType & roomType) == roomType;
    }

    /**
     * Pairs the gift id with its version, the only two fields the VGiftVersion receives.
     */
    public VGiftVersion toVGiftVersion() {
        VGiftVersion version = new VGiftVersion();
        version.giftId = vGiftTypeId;
        version.giftVersion = giftVersion;
        return version;
    }


    @Override
    public String toString() {
        return "VGiftInfoBean{" +
                "vGiftTypeId=" + vGiftTypeId +
                ", vGiftType=" + giftType +
                "', vGiftArea='" + vGiftArea + '\'' +
                ", vGiftName='" + vGiftName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", vGiftRoomType=" + vGiftRoomType +
                ", sortKey=" + sortKey +
                ", sortKeyGameLive=" + sortKeyGameLive +
                ", continuousSend=" + continuousSend +
                ", showType=" + showType +
                ", vmType=" + vmType +
                ", vmCost=" + vmCost +
                ", vgift_desc='" + vgift_desc + '\'' +
                ", showUrl='" + showUrl + '\'' +
                ", giftStory=" + giftStory +
                ", giftVersion=" + giftVersion +
                ", customBatches=" + customizeBatches +
                ", tagIcon=" + tagIcon +
                ", isSvipGift" + isSvipGift +
                ", svipLevel" + svipLevel +
                ", svipPopupPreview" + svipPopupPreview +
                ", others = " + others +
                '}';
    }

    public String getGiftName() {
        return vGiftName;
    }

    public String getImageUrl() {
        return imgUrl;
    }

    /**
     * Returns the dynamic_img_url value, or an empty string when others is null, lacks the key or
     * maps it to null, so callers never get null.
     */
    public String getDynamicImageUrl() {
        return others != null && others.containsKey(OTHERS_DYNAMIC_IMG_URL) ? (others.get(OTHERS_DYNAMIC_IMG_URL) == null ? "" : others.get(OTHERS_DYNAMIC_IMG_URL)) : "";
    }

    /**
     * Same lookup for backup_img, with the same empty-string fallbacks.
     */
    public String getBackupImageUrl() {
        return others != null && others.containsKey(OTHERS_BACKUP_IMAGE) ? (others.get(OTHERS_BACKUP_IMAGE) == null ? "" : others.get(OTHERS_BACKUP_IMAGE)) : "";
    }


    /**
     * Derives the shelf flag, tag icon, svip flag, level and popup preview, and the custom batch
     * list from the extra map. The numeric svip entries fall back to 0 and -1 when the map is
     * null, the key is missing or Integer.parseInt fails, which includes values with surrounding
     * spaces since these are not trimmed.
     */
    public void parseGiftOthers(Map<String, String> rawDataMap) {
        // Exact match with "1"; values such as "true" or " 1" leave the flag false.
        onShelfForSpecifyRooms = OTHERS_SHELF_SPECIFY_ROOMS_VALUE.equals(AppUtils3.INSTANCE.getStringOrEmpty(OTHERS_SHELF_SPECIFY_ROOMS, rawDataMap));
        tagIcon = AppUtils3.INSTANCE.getStringOrEmpty(OTHERS_GIFT_TAG_ICON, rawDataMap);
        int currSvipGiftFlag = 0;
        if (rawDataMap != null) {
            String svipStr = rawDataMap.get(OTHERS_IS_SVIP_GIFT);
            if (svipStr != null) {
                try {
                    currSvipGiftFlag = Integer.parseInt(svipStr);
                } catch (Exception e) {
                    currSvipGiftFlag = 0;
                }
            }
        }
        isSvipGift = currSvipGiftFlag;
        int currSvipGiftLevel = -1;
        if (rawDataMap != null) {
            String svipLevelStr = rawDataMap.get(OTHERS_SVIP_LEVEL);
            if (svipLevelStr != null) {
                try {
                    currSvipGiftLevel = Integer.parseInt(svipLevelStr);
                } catch (Exception e) {
                    currSvipGiftLevel = -1;
                }
            }

        }
        svipLevel = currSvipGiftLevel;
        svipPopupPreview = AppUtils3.INSTANCE.getStringOrEmpty(OTHERS_SVIP_POPUP_PREVIEW, rawDataMap);

        // Batch sizes are read only for gifts that GiftUtils.isContinuousSendable accepts;
        // otherwise customizeBatches keeps whatever value it already had.
        if (GiftUtils.isContinuousSendable(this) && rawDataMap != null) {
            String customBatches = AppUtils3.INSTANCE.getStringOrEmpty(OTHERS_CUSTOMIZE_BATCHES, rawDataMap);
            if (!TextUtils.isEmpty(customBatches)) {
                // Parts are trimmed and parsed with -1 as the fallback, and duplicates are dropped
                // in first-seen order: "10_66_10" yields [10, 66]. Any part that parses to 0 or
                // less discards the whole list, so "10_0_66" yields null even though 10 was
                // already added.
                String[] batches = customBatches.split(OTHERS_CUSTOMIZE_BATCH_SPLIT);
                for (String batche : batches) {
                    int batchNum = ParseUtils.parseIntOr(-1, batche.trim());
                    if (batchNum <= 0) {
                        customizeBatches = null;
                        break;
                    }
                    // The list is created lazily and added to if it already exists; it is not
                    // cleared first.
                    if (customizeBatches == null) {
                        customizeBatches = new ArrayList<>();
                    }
                    if (!customizeBatches.contains(batchNum)) {
                        customizeBatches.add(batchNum);
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when no valid level was parsed.
     */
    public int getSivpGiftLevel() {
        return svipLevel;
    }

    public String getSvipPopupPreview() {
        return svipPopupPreview;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or a negative number are all non-svip.
     */
    public boolean isSvip() {
        return isSvipGift == 1;
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild beans; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<VGiftInfoBean> CREATOR = new Creator<VGiftInfoBean>() {
        @Override
        public VGiftInfoBean createFromParcel(Parcel parcel) {
            return new VGiftInfoBean(parcel);
        }

        @Override
        public VGiftInfoBean[] newArray(int size) {
            return new VGiftInfoBean[size];
        }
    };
}
