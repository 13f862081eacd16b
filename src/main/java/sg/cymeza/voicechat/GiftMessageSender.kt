package sg.cymeza.voicechat

import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

internal class GiftMessageSender(
    private val gift: VGiftInfoBean,
    private val count: Int,
    private val uid: Int,
    private val messageInfo: GiftMessageInfo,
    private val accessCode: String?,
    private val expireTs: Long
) : Runnable {
  private val receiveNickname: String = ""

  override fun run() {
    // Type and access-code fields use separate checks; any non-null code is stored with expireTs.
    val itemType: Byte = if (accessCode.isNotEmptyString()) {
      110
    } else {
      48
    }
    val message = BGNewGiftMessage(itemType)
    // Reads uid as unsigned 32-bit, e.g. -1 becomes 4294967295.
    val longUid = uid.toLong() and 0xFFFFFFFFL
    if (accessCode != null) {
      message.accessCode = accessCode
      message.expireTs = expireTs
    }
    message.chatId = longUid
    message.status = 11
    message.chatType = MessageHelper.computeType(longUid, 0.toByte())
    AppContextProvider.ensureInitialized()
    val service = AppContextProvider.service
    // Server time is preferred; the local clock is used when no service exists.
    message.time = if (service != null) {
      service.serverTime
    } else {
      ProtoTimeHelper.now()
    }
    // 本地相关属性填充
    message.mSendUid = UserInfoManager.getMyUid()
    message.mReceiveUid = uid
    message.mGiftName = gift.vGiftName
    message.giftImgUrl = gift.imageUrl
    message.mGiftCount = count
    message.mSendUserNickname = myNickName().orEmpty()
    message.mReceiveUserNickname = receiveNickname
    message.mGiftId = gift.vGiftTypeId
    message.mDiamondCount = (gift.vmCost * count).toString()
    message.mGiftValueCount = 0
    message.mExtraBlast = messageInfo.extraBlast.orEmpty()
    messageInfo.comboInfo?.let {
      message.mComboFlag = it.comboFlag
      val key = it.comboFlag
      // Counts accumulate per comboFlag across tasks, e.g. sends of 2 then 3 give a total of 5.
      with(ComboCounter.counts) {
        val v = (get(key) ?: 0) + count
        put(key, v)
        LogUtils.v("gift_tag_GiftUtil", "$key, add ${count}total:$v")
      }

      message.mTotalComboGiftNum = ComboCounter.counts[key] ?: 0
    }
    message.genContentText()
    MessageSdk.send(message)
  }

  /** The signed-in user's nickname from the service config; null when it is unreachable. */
  private fun myNickName(): String? = try {
    ServiceGlobals.getConfig()?.getNickName()
  } catch (e: android.os.RemoteException) {
    null
  }
}
