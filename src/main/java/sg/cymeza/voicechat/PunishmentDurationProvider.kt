package sg.cymeza.voicechat

import org.json.JSONObject

/** The guest PK punishment duration, in seconds, from the "guest_pk_config" setting. */
class PunishmentDurationProvider : () -> Int {

    override fun invoke(): Int {
        // Read on every call, so config updates apply without a new provider.
        val config = try {
            AudioConfigHelper.getAppConfigSettings().getGuestPkConfig()
        } catch (e: Exception) {
            null
        }

        // Defaults to 60 when the key is missing or cannot be parsed
        return try {
            if (config.isNullOrEmpty()) 60 else JSONObject(config).optInt("punishmentDuration", 60)
        } catch (e: Exception) {
            60
        }
    }

}
