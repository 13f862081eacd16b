package sg.cymeza.voicechat

/** The measurement config value as an Int; this supplier had been merged into MiscHelpers, and nothing uses it yet. */
object MiscValueSupplier {
    fun supply(): Any {
        val flags = FlagDefaults.flags
        return (ConfigProvider.supplier.get() as MeasurementConfig).currentValue().toInt()
    }
}
