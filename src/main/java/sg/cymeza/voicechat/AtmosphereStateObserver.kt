package sg.cymeza.voicechat

import androidx.lifecycle.Observer

/** Logs each atmosphere the user has applied in the room. */
class AtmosphereStateObserver : Observer<MultiRoomAtmosphere?> {
    override fun onChanged(value: MultiRoomAtmosphere?) {
        LogFacade.info("MultiRoomAtmosphereComponent", "atmosphere applied: ${value?.idBean}")
    }
}
