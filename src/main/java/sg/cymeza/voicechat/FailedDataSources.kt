package sg.cymeza.voicechat

import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources

/** Image data sources that have already failed with a given error. */
object FailedDataSources {
    @JvmStatic
    fun <T> of(failure: Throwable): DataSource<T> = DataSources.immediateFailedDataSource(failure)
}
