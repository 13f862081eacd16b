package sg.cymeza.voicechat

/**
 * The app init step posted 3 s after start in the main and service processes (its body is not in
 * the first commit; it only records that it ran).
 */
class DataSourceInitTask(@JvmField val isMainProcess: Boolean) : Runnable {
    override fun run() {
        LogFacade.info("AppInitTask", "delayed data source init, mainProcess=$isMainProcess")
    }
}
