package sg.cymeza.voicechat

import com.opensource.svgaplayer.control.u
import com.opensource.svgaplayer.datasource.AbstractDataSource

class SvgaLoadSubscriber(
    @JvmField val svgaController: u,
    @JvmField val loop: String,
    isSingleFrame: Boolean
) : DataSourceSubscriber<ImageResult<BitmapCacheSize>>() {

    override fun onCancel(dataSource: AbstractDataSource<ImageResult<BitmapCacheSize>>) {
    }

    /**
     * A non-null result is passed on together with the finish flag. With no result, failure is
     * reported only once the source has finished, using a NullPointerException as the cause.
     */
    override fun onDataReady(dataSource: AbstractDataSource<ImageResult<BitmapCacheSize>>) {
        val isFinish: Boolean = dataSource.a()
        dataSource.w()
        val sResult: ImageResult<BitmapCacheSize>? = dataSource.v() as ImageResult<BitmapCacheSize>?
        if (sResult != null) {
            this.svgaController.w(this.loop, dataSource, sResult, isFinish)
        } else if (isFinish) {
            val svgaController: u = this.svgaController
            val tag: NullPointerException = NullPointerException()
            svgaController.x(this.loop, dataSource, tag, true)
        }
    }
}
