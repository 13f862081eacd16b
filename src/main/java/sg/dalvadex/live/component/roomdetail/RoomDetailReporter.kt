/*
 * Sends analytics events for the room detail screen through ReportUtils.report. Each block sets
 * type, action and a few extra ReportKeys on this object. The constants give the codes written
 * into those keys. fillCommonField overrides the base hook and fills live type, owner uid and role
 * from the current session state and mic controller. Each report method sets only the keys it
 * needs. The general report() covers the room-button calls.
 */
package sg.dalvadex.live.component.roomdetail

import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.ReportUtils
import sg.cymeza.voicechat.RoomTypeInfo
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.room.RoomHelper

internal object RoomDetailReporter : BaseGeneralReporter("011318007") {

  /**
   * Each ReportKey wraps one field name of the event. Report blocks set values on these keys
   * instead of building a map.
   */
  val type = ReportKey("type")
  val source = ReportKey("source")
  val icon = ReportKey("icon")
  val iconId = ReportKey("icon_id")
  val profileUid = ReportKey("profile_uid")
  val ownerUid = ReportKey("owner_uid")
  val role = ReportKey("role")
  val liveType = ReportKey("live_type")
  val activityType = ReportKey("activity_type")
  val activityId = ReportKey("activity_id")
  val multiFunctionIconId = ReportKey("multi_function_icon_id")
  val num = ReportKey("num")
  val bannerId = ReportKey("banner_id")

  /**
   * Action codes: reportFuncBtn sends "2" for a click and reportFuncBtnExpose sends "3" for an
   * exposure.
   */
  const val ACTION_TYPE = "1"
  const val ACTION_TYPE_ICON = "2"
  const val ACTION_TYPE_EXPOSE = "3"

  //用户在房间-直播详情
  const val TYPE_ROOM_ROOM_OWNER_INFO = "1"

  // 观众列表弹窗
  const val TYPE_AUDIENCE_LIST = "2"

  // 好友列表弹窗
  const val TYPE_FRIEND_LIST = "3"

  // 麦位上的头像卡片
  const val TYPE_MIC_SEAT_AVATAR = "4"
  const val TYPE_LIVE_MSG_CHAT_AVATAR = "5"
  const val TYPE_USER_CARD = "6"
  const val TYPE_ROOM_BTN = "7"
  const val TYPE_ACT_PANEL = "8"
  const val TYPE_ROOM = "9"

  // 房间封面
  const val ICON_EDIT_COVER = "11"

  // 房间标题
  const val ICON_EDIT_TITLE = "12"

  // 房间标签
  const val ICON_EDIT_TAGS = "14"

  // 房间公告
  const val ICON_EDIT_NOTICE = "13"
  /**
   * Codes extend their parent's code by one digit. For example, ICON_BTN_ROOM_SETTING "743"
   * becomes ICON_BTN_ROOM_SETTING_MIC_NUM "7431", and its save is "74311".
   */
  const val ICON_BTN_MORE = "74"
  const val ICON_BTN_MORE_ITEM = "744"
  const val ICON_BTN_MIC_MODE = "741"
  const val ICON_BTN_MIC_MODE_APPLY_ALLOW = "7411"
  const val ICON_BTN_MIC_MODE_APPLY_DISALLOW = "7412"
  const val ICON_BTN_MIC_MODE_FREE = "7414"
  const val ICON_BTN_MIC_MODE_INVITE = "7413"
  const val ICON_BTN_ROOM_SETTING = "743"
  const val ICON_BTN_ROOM_SETTING_MIC_NUM = "7431"
  const val ICON_BTN_ROOM_SETTING_MIC_NUM_SAVE = "74311"
  const val ICON_BTN_ROOM_SETTING_MIC_LAYOUT = "7432"
  const val ICON_BTN_ROOM_SETTING_MIC_LAYOUT_SAVE = "74321"
  const val ICON_BTN_ROOM_SETTING_BG = "7433"
  const val ICON_BTN_ROOM_SETTING_BG_SAVE = "74331"
  const val ICON_BOTTOM_FUNCTION_BTN_ADMIN_MANAGE = "742"
  const val ICON_BOTTOM_FUNCTION_BTN_DELETE_ADMIN = "7421"
  const val ICON_BOTTOM_ACT_ENTRY = "79"

  // 快速邀请好友
  const val ICON_AUDIENCE_LIST_INVITE = "21"
  const val MULTI_FUNCTION_ICON_ID_PK = "5"
  const val ICON_GUEST_PK = "91"
  const val ICON_GUEST_PK_START_AGAIN = "931"
  const val ICON_USER_CARD_INVITE = "61"
  const val ICON_USER_CARD_AT = "62"
  const val ICON_USER_CARD_CHAT = "63"
  const val ICON_USER_CARD_GIFT = "64"
  const val ICON_USER_CARD_KICK_OUT = "65"
  const val ICON_USER_CARD_CLICK_MUTE = "66"
  const val ICON_AVATAR_SET_MANAGER = "43"
  const val ICON_AVATAR_UNSET_MANAGER = "44"
  const val ICON_AVATAR_SHOW_PROFILE = "45"
  const val ICON_AVATAR_KICK_LIVE = "47"
  const val ICON_AVATAR_KICK_MIC = "42"
  const val ICON_AVATAR_MUTE = "41"
  const val ICON_AVATAR_UNMUTE = "46"
  const val ICON_USER_CARD_SET_ADMIN = "67"
  const val ICON_USER_CARD_REMOVE_ADMIN = "68"
  const val ICON_USER_CARD_REMOVE_MUTE = "69"
  const val ICON_BANNER = "92"
  const val ACT_TYPE_PERMANENT = "1"
  const val ACT_TYPE_CAROUSEL = "2"

  // 防挂断提示
  const val ICON_HANG_UP_TIP = "91"

  /**
   * 底tab点击chat
   */
  const val ICON_BTN_CHAT = "71"

  /**
   * 底tab点击上麦
   */
  const val ICON_BTN_MIC_UP = "72"

  /**
   * 底tab点击等待队列
   */
  const val ICON_BTN_WAIT_QUEUE = "73"

  /**
   * 主播旁的等待队列点击同意上麦
   */
  const val ICON_BTN_WAIT_QUEUE_AGREE = "731"

  /**
   * 主播旁的等待队列点击拒绝上麦
   */
  const val ICON_BTN_WAIT_QUEUE_REJECT = "732"

  /**
   * 主播旁的等待队列点击忽略上麦
   */
  const val ICON_BTN_WAIT_QUEUE_CANCEL = "733"
  const val ICON_BTN_GIFT = "75"
  const val ICON_BTN_MUTE = "76"
  const val ICON_BTN_UNMUTE = "77"
  const val ICON_BTN_MIC_OFF = "78"

  /**
   * 活动入口点击
   */
  const val ICON_CLICK_ACT_ENTRY = "791"
  const val ICON_CLICK_FULLSCREEN = "792"

  /**
   * type=5:专门用来记录聊天区域头像点击。profile_uid 是被操作的用户id。
   */
  fun reportClickChatUserInfo(profileUid: Int) {
    ReportUtils.report(this, true) { e ->
      type.setValue(TYPE_LIVE_MSG_CHAT_AVATAR)
      e.action.setValue("1")
      // The qualifier is needed because the profileUid parameter shadows the key of the same name.
      // The same holds for the other this@RoomDetailReporter uses below.
      this@RoomDetailReporter.profileUid.setValue(profileUid)

    }
  }

  fun reportFuncBtnExpose(icon: String, themeResId: String = "") {
    // Example: reportFuncBtnExpose(ICON_BTN_GIFT) sends action 3, type 7 and icon 75. It sends no
    // icon_id because themeResId is empty, and profile_uid is an empty string.
    report(ACTION_TYPE_EXPOSE, null, TYPE_ROOM_BTN, icon, themeResId, "")
  }

  /**
   * These annotations let Java call reportFuncBtn(icon) statically, with themeResId defaulted to
   * empty.
   */
  @JvmStatic
  @JvmOverloads
  fun reportFuncBtn(icon: String, themeResId: String = "") {
    report(ACTION_TYPE_ICON, null, TYPE_ROOM_BTN, icon, themeResId, "")
  }

  /**
   * type=8，附带 icon。
   */
  fun reportActPanel(icon: String, action: String) {
    ReportUtils.report(this, true) { e ->
      type.setValue(TYPE_ACT_PANEL)
      e.action.setValue(action)
      this@RoomDetailReporter.icon.setValue(icon)
    }
  }

  /**
   * 活动入口：icon=79，附带活动的类型和id。
   */
  fun reportActEntry(action: String, actType: String, actId: String) {
    // Unlike the other methods, this one sets no type key.
    ReportUtils.report(this, true) { e ->
      e.action.setValue(action)
      icon.setValue(ICON_BOTTOM_ACT_ENTRY)
      activityType.setValue(actType)
      activityId.setValue(actId)
    }
  }

  /** The report block of [reportActEntry], run on [e]. */
  @JvmStatic
  fun reportActEntryFor(action: String, actType: String, actId: String, e: RoomDetailReporter): Any? {
    e.action.setValue(action)
    icon.setValue(ICON_BOTTOM_ACT_ENTRY)
    activityType.setValue(actType)
    activityId.setValue(actId)
    return Unit
  }

  /**
   * type defaults to TYPE_ROOM_ROOM_OWNER_INFO ("1"), and icon is set only when it is non-null.
   */
  fun reportRoomInfo(action: String, type: String = TYPE_ROOM_ROOM_OWNER_INFO, icon: String? = null) {
    ReportUtils.report(this, true) { e ->
      this@RoomDetailReporter.type.setValue(type)
      e.action.setValue(action)
      icon?.let { this@RoomDetailReporter.icon.setValue(it) }

    }
  }

  /**
   * type=7，action=2，附带 num。
   */
  fun reportMicNumFuncBtnClicked(icon: String, num: Int) {
    ReportUtils.report(this, true) { e ->
      type.setValue(TYPE_ROOM_BTN)
      this@RoomDetailReporter.icon.setValue(icon)
      // The action is fixed at "2", the same value as ACTION_TYPE_ICON.
      e.action.setValue("2")
      this@RoomDetailReporter.num.setValue(num)
    }
  }

  /**
   * type=7，icon=744，附带 multi_function_icon_id。
   */
  fun reportMoreFuncIcon(action: String, multiFunctionIconId: String) {
    ReportUtils.report(this, true) { e ->
      type.setValue(TYPE_ROOM_BTN)
      e.action.setValue(action)
      this@RoomDetailReporter.icon.setValue(ICON_BTN_MORE_ITEM)
      this@RoomDetailReporter.multiFunctionIconId.setValue(multiFunctionIconId)
    }
  }

  /**
   *  type=9，icon=92，附带 banner_id。
   */
  fun reportBanner(action: String, bannerId: Int) {
    ReportUtils.report(this, true) { e ->
      e.action.setValue(action)
      // The literal "9" here has the same value as TYPE_ROOM.
      type.setValue("9")
      icon.setValue(ICON_BANNER)
      this@RoomDetailReporter.bannerId.setValue(bannerId)
    }
  }

  override fun fillCommonField() {
    // When the session's owner uid is 0, live_type is sent as -1 and owner_uid as 0, and
    // RoomTypeInfo is not consulted.
    if (RoomHelper.getSessionState().ownerUid() == 0) {
      liveType.setValue(-1)
      ownerUid.setValue(0)
    } else {
      liveType.setValue(RoomTypeInfo.getRoomTypeCode())
      ownerUid.setValue(RoomHelper.getSessionState().ownerUid())
    }
    // The owner of the room is sent as role 1 whatever its mic state. Only other users are checked
    // against the mic controller.
    if (!RoomHelper.getSessionState().isMyRoom()) {
      role.setValue(if (MicControllerFactory.getMicConnectController().isOnMic()) 2 else 3) //角色id 1-主持、2-连麦者、3-观众
    } else {
      role.setValue(1)
    }
  }

  /**
   * source is sent only when it is non-empty and type is TYPE_USER_CARD. An empty icon or iconId
   * is skipped, but profile_uid is always set. Example: report("2", "x", TYPE_ROOM_BTN, "75", "",
   * "") sends type 7, action 2, icon 75 and an empty profile_uid, and drops source because type is
   * not 6.
   */
  fun report(action: String, source: String?, type: String, icon: String, iconId: String, profileUid: String) {
    ReportUtils.report(this, true) { e ->
      this@RoomDetailReporter.type.setValue(type)
      e.action.setValue(action)
      if (!source.isNullOrEmpty() && type == TYPE_USER_CARD) { //只有用户名片，才带上这个字段
        this@RoomDetailReporter.source.setValue(source)
      }
      if (icon.isNotEmpty()) {
        this@RoomDetailReporter.icon.setValue(icon)
      }
      if (iconId.isNotEmpty()) {
        this@RoomDetailReporter.iconId.setValue(iconId)
      }
      this@RoomDetailReporter.profileUid.setValue(profileUid)
    }
  }

}
