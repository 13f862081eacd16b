package sg.cymeza.voicechat

import org.json.JSONObject

/** The guest PK center animation, named by the "guest_pk_config" setting. */
object PkAnimConfig {
    /** The url of the animation shown in the PK view's center when a PK starts; null when the setting names none. */
    @JvmField
    val centerAnimUrl: LazyValue<String?> = LazyUtils.lazy {
        try {
            val config = AudioConfigHelper.getAppConfigSettings().getGuestPkConfig()
            if (config.isNullOrEmpty()) null else JSONObject(config).optString("centerAnimSvga").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }
}
