package sg.cymeza.voicechat

class StateObserver(@JvmField val state: LiveRoomState, id: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val model = p1 as SessionModel
    // Goes through the services registered on the model
    for (entry in model.serviceAlias.entries) {
      // A value that is not a SessionService throws ClassCastException here.
      entry.value as SessionService
    }

    return Unit
  }
}
