/*
 * Runs one startup step: it collects from the owner, records the current time as the last APM
 * report time, and asks the storage-usage plugin, if one is registered, to schedule a report.
 */
package sg.cymeza.voicechat

class StartupTask8(@JvmField val owner: StartupOwner) : Function0<Unit> {
  override fun invoke() {
    val owner = this.owner
    // When catchErrors is set, any throwable from these steps is caught and dropped; otherwise the
    // same steps run unguarded and a failure reaches the caller.
    if (AppUtils.catchErrors) {
      try {
        StartupOwner.collect(owner)
        ApmReportStorage.lastReportTime = System.currentTimeMillis()
        val plugin = Apm.getInstance().getPlugin(StorageUsagePlugin::class.java)
        if (plugin != null) {
          plugin.scheduleReport()
        }

      } catch (e: Throwable) {
        AppUtils.appContext
      }
    } else {
      StartupOwner.collect(owner)
      ApmReportStorage.lastReportTime = System.currentTimeMillis()
      val plugin = Apm.getInstance().getPlugin(StorageUsagePlugin::class.java)
      if (plugin != null) {
        plugin.scheduleReport()
      }
    }
  }
}
