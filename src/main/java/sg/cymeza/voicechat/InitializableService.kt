package sg.cymeza.voicechat

/** A statistics service that StatisticsConfig registers and starts once. */
interface InitializableService {
    fun initialize()
}
