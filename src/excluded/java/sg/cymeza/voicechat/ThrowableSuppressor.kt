/*
 * Attaches one throwable to another as suppressed. When the SDK level, read once by reflection, is
 * known and below 19, the work is passed to the superclass. Otherwise, including when the level is
 * null, addSuppressed is called directly.
 */
package sg.cymeza.voicechat

/**
 * [ThrowableHelper] implementation that uses [Throwable.addSuppressed] API on Java 7 or
 * later
 */
open class ThrowableSuppressor() : ThrowableHelper() {

    override fun addSuppressedSafe(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressedSafe(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    constructor(flag: Int) : this()

    object SdkVersion {
        // Null if the Build class or field is missing, holds a value that is not a positive Int,
        // or fails to load in any way.
        @JvmField
        val sdkInt: Int? =
            try {
                val buildClazz = Class.forName("android.os.Build\$VERSION")
                val versionField = buildClazz.getField("SDK_INT").get(null)
                if (versionField is Int && versionField > 0) versionField else null
            } catch (ignored: Throwable) {
                null
            }
    }
}
