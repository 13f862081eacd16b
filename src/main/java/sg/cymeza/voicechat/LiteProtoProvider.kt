/*
 * Lazily looks up the LinkState service through ServiceRegistry2 and caches its controller, plus
 * that controller's wrappedIpcProtoSender, in volatile static fields. Both getters use
 * double-checked locking on the class. One initUsingSPI call fills both fields, so whichever
 * getter runs first also initializes the other.
 */
package sg.cymeza.voicechat

class LiteProtoProvider {
  companion object {
    @JvmField
    @Volatile
    var liteProtoLite: PlayerController2? = null

    fun getLiteProtoLite(): PlayerController2 {
      if (liteProtoLite == null) {
        synchronized(LiteProtoProvider::class) {
          if (liteProtoLite == null) {
            initUsingSPI()
          }
        }
      }
      // If the service lookup returned null, the field stays null and requireNotNull throws
      // IllegalArgumentException.
      return requireNotNull(liteProtoLite)
    }

    @JvmField
    @Volatile
    var liteProto: ProtoSender? = null

    fun getLiteProto(): ProtoSender {
      if (liteProto == null) {
        synchronized(LiteProtoProvider::class) {
          if (liteProto == null) {
            initUsingSPI()
          }
        }
      }
      return requireNotNull(liteProto)
    }

    @JvmField
    var isSpiLoaded:Boolean? = null

    fun initUsingSPI() {
      val yo = ServiceRegistry2.getService(LinkState::class.java)
      yo?.let {
        liteProtoLite = yo.getController()
        liteProto = yo.getController().wrappedIpcProtoSender
        isSpiLoaded = yo.isActive()
        AppLog.info("LiteProto", "initUsingSPI done!")
      }
    }
  }
}
