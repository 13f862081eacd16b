package sg.cymeza.voicechat

import java.util.function.Supplier

/** Holds the supplier of the current config flag values that the flag loaders read; until one is installed every flag reads 0. */
object FlagSupplierHolder {
    @JvmField
    @Volatile
    var supplier: Supplier<Any> = Supplier<Any> {
        object : FlagValues {
            override fun value(): Long = 0L
        }
    }
}
