/*
 * Holds client settings copied once from a ConfigBuilder. Changing the builder later does not
 * change a config that is already built.
 */
package sg.cymeza.voicechat

class ClientConfig(builder: ConfigBuilder) {
    val timeoutMillis: Int = builder.timeoutMillis
    val retryOnFail: Boolean = builder.retryOnFail
    val cacheEnabled: Boolean = builder.cacheEnabled
    // Looks up the plugin; the lookup result itself is not kept
    private val serviceLookup by lazy {
        val apm = Apm.getInstance()
        val pluginComponent = apm.getPlugin(BlockPlugin::class.java)
        if (pluginComponent != null) {
            pluginComponent.getName4()
            apm.config
        }
        null
    }

    class ConfigBuilder {
    /**
     * Defaults: a 3000 ms timeout, no retry and no cache.
     */
    var timeoutMillis = 3000
    var retryOnFail = false
    var cacheEnabled = false
    }
}
