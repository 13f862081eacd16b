package sg.cymeza.voicechat

/** Where web tracking goes: the event sink that receives page reports and the common device params added to them. */
object DeviceLogger {
    @JvmStatic
    var secondaryWriter: RoomInfo2? = null

    @JvmStatic
    var primaryWriter: CommonParams? = null
}
