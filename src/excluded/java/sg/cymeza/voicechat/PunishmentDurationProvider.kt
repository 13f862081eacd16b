package sg.cymeza.voicechat

class PunishmentDurationProvider : () -> Int {

    override fun invoke(): Int {
        // Read on every call, so config updates apply without a new provider.
        val config = PlatformConfigs.getInstance().appConfigInfo

        // Defaults to 60 when the key is missing or cannot be parsed
        return config.optJson<Int>("punishmentDuration") ?: 60
    }

}
