/*
 * Supplies, on each get, a Fresco data source that has already failed with the
 * NullPointerException given at construction.
 */
package sg.cymeza.voicechat

import com.facebook.datasource.DataSources

class FailedDataSourceSupplier(npe: NullPointerException) : ObjectSupplier {
    val npe: Throwable = npe

    override fun get(): Any {
        return DataSources.immediateFailedDataSource<Any?>(npe)
    }
}
