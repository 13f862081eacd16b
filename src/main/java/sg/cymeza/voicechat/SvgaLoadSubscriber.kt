/*
 * Relays data source callbacks to an SvgaController, passing the loop string along with each one.
 * Cancellation is ignored.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.control.SvgaController
import com.opensource.svgaplayer.datasource.AbstractDataSource

class SvgaLoadSubscriber(
    @JvmField val svgaController: SvgaController,
    @JvmField val loop: String,
    isSingleFrame: Boolean
) : DataSourceSubscriber<ImageResult<BitmapCacheSize>>() {

    override fun onCancel(dataSource: AbstractDataSource<*>) {
    }

    override fun onDataReady(dataSource: AbstractDataSource<ImageResult<BitmapCacheSize>>) {
        // When v() gives null, onFailure is called only if a() returned true; otherwise nothing is
        // reported. A non-null result is passed on together with a()'s value.
        val isFinish: Boolean = dataSource.a()
        val sResult: ImageResult<BitmapCacheSize>? = dataSource.v()
        if (sResult != null) {
            this.svgaController.onNewResult(this.loop, dataSource, sResult, isFinish)
        } else if (isFinish) {
            this.svgaController.onFailure(this.loop, dataSource, NullPointerException(), true)
        }
    }
}
