package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelComponent

suspend fun SessionModelComponent<SessionModel>.collectSessionFlow() {
    // Sends EventData2 to the model's flow and suspends for as long as emit does.
    modelLazy.value.emit(EventData2)
}
