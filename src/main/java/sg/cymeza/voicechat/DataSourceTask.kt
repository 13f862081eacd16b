/*
 * Runnable that hands a data source to its listener: onFailure when `$isSuccessful` is true, else
 * onSuccess unless `$isCancelled` is true, when neither runs.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.datasource.AbstractDataSource

class DataSourceTask(
  @JvmField val `$isSuccessful`: Boolean,
  @JvmField val `$listener`: DataSourceListener<*>,
  @JvmField val `$dataSource`: AbstractDataSource<*>,
  @JvmField val `$isCancelled`: Boolean,
) : Runnable {
  override fun run() {
    if (`$isSuccessful`) {
      `$listener`.onFailure(`$dataSource`)
    } else if (!`$isCancelled`) {
      `$listener`.onSuccess(`$dataSource`)
    }

  }
}
