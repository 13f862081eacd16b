package sg.cymeza.voicechat

class FailedDataSourceSupplier(npe: NullPointerException) : ObjectSupplier {
    val npe: Throwable = npe

    /**
     * Each call builds a new data source and passes it the same stored exception.
     */
    override fun get(): Any {
        val dataSource = InternalFailedDataSource<Any?>()
        dataSource.c(npe)
        return dataSource
    }
}
