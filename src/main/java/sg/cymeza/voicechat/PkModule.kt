/*
 * Configures the "pk" dynamic module. The install check logs an error when the module is missing.
 * Both model config lists and the exports service come from a RoomDataSource fetched from
 * ServiceRegistry2 on every call. A failed lookup is logged, reported and turned into null, so
 * callers get empty lists or a null service.
 */
package sg.cymeza.voicechat

object PkModule : DynamicModuleConfigHolder<PkModule>() {
    override fun refreshInstalled(): Boolean {
        val b = checkInstalled(true)
        if (!b) {
            AppLog.error("PkModule", "pk has not installed!")
        }
        return b
    }

    override fun getDisplayName(): String {
        return NewResourceUtils.getString(R.string.agn)
    }

    override fun getName(): String {
        return "pk"
    }

    override fun onModuleReady() {
        super.onModuleReady()
    }

    override fun getDeferredModelConfigs(): List<ModelConfig> {
        return loadExportsModule()?.list ?: emptyList()
    }

    override fun getStartupModelConfigs(): List<ModelConfig> {

        // Startup configs come from secondaryList, while deferred configs come from list.
        return loadExportsModule()?.secondaryList ?: emptyList()
    }

    fun loadExportsModule(): RoomDataSource? {
        return try {
            ServiceRegistry2.getService(RoomDataSource::class.java)
        } catch (e: Exception) {
            AppLog.error("PkModule", "loadExports fail by ${e.message}")
            Reporter.report("aab_spi_load_fail", "36", e::class.java.simpleName)
            null
        }
    }

    fun getExportsService(): TypedChain? {
        return loadExportsModule()?.holder
    }

    override fun getTargetModule(): PkModule {
        return PkModule
    }
}
