package sg.cymeza.voicechat

import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

internal class GiftMessageSender(
    private val gift: VGiftInfoBean,
    private val count: Int,
    private val uid: Int,
    private val messageInfo: ItemHolder,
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
      message.setAccessCode(accessCode)
      message.setExpireTs(expireTs)
    }
    message.chatId = longUid
    message.status = 11
    message.chatType = ChannelRouter.getChatType(longUid, 0)
    AppContextProvider.ensureInitialized()
    val service = AppContextProvider.service
    // Server time is preferred; the local clock is used when no service exists.
    message.time = if (service != null) {
      service.serverTime
    } else {
      TimeSource.ensureInitialized()
      ProtoTimeHelper.now()
    }
    // 本地相关属性填充
    message.setMSendUid(DeviceIdProvider.getMyUid())
    message.setMReceiveUid(uid)
    message.setMGiftName(gift.vGiftName)
    message.setGiftImgUrl(gift.imageUrl)
    message.setMGiftCount(count)
    message.setMSendUserNickname(DeviceIdProvider.getMyNickName().orEmpty())
    message.setMReceiveUserNickname(receiveNickname)
    message.setMGiftId(gift.vGiftTypeId)
    message.setMDiamondCount((gift.vmCost * count).toString())
    message.setMGiftValueCount(0)
    message.setMExtraBlast(messageInfo.extraBlast)
    messageInfo.comboInfo?.let {
      message.setMComboFlag(it.comboFlag)
      val key = it.comboFlag
      // Counts accumulate per comboFlag across tasks, e.g. sends of 2 then 3 give a total of 5.
      with(ComboCounter.counts) {
        val v = (get(key) ?: 0) + count
        put(key, v)
        LogUtils.v("gift_tag_GiftUtil", "$key, add ${count}total:$v")
      }

      message.setMTotalComboGiftNum(ComboCounter.counts[key] ?: 0)
    }
    message.genContentText()
    message.simpleDispatch()
  }
}
