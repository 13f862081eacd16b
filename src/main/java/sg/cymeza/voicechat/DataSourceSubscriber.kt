/*
 * Adapts data-source listener callbacks into a typed onDataReady hook for subclasses. On success
 * the source is cast to the subscriber's type and handed to onDataReady. On failure the
 * subscriber's svgaController is told, using its loop value and a failed flag of true.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.datasource.AbstractDataSource

abstract class DataSourceSubscriber<T : Any> : DataSourceListener<T> {

    abstract fun onDataReady(dataSource: AbstractDataSource<T>)

    override fun onSuccess(dataSource: AbstractDataSource<*>) {
        val complete = dataSource.a()
        try {
            @Suppress("UNCHECKED_CAST")
            onDataReady(dataSource as AbstractDataSource<T>)
        } finally {
            // The flag is read before onDataReady runs. The source is closed here only when that
            // flag was true, and this happens even if onDataReady throws.
            if (complete) dataSource.close()
        }
    }

    override fun onFailure(dataSource: AbstractDataSource<*>) {
        try {
            (this as SvgaLoadSubscriber).let { subscriber ->
                val e = dataSource.x()
                val failed = true
                @Suppress("UNCHECKED_CAST")
                subscriber.svgaController.onFailure(
                    subscriber.loop,
                    dataSource as AbstractDataSource<ImageResult<BitmapCacheSize>>,
                    e,
                    failed
                )
            }
        } finally {
            // Unlike onSuccess, the failure path closes the source every time, including when the
            // controller call throws.
            dataSource.close()
        }
    }
}
