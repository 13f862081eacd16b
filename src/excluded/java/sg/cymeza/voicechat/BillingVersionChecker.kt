/*
 * Decides whether in-app purchase logging runs. Once initialized is true, checkIapLogging starts
 * IapLogger only when the app's metadata declares Play Billing major version 2 or higher and the
 * IapLoggingLib2 feature is enabled. In every other case it calls IapLoggingDisabler instead. Both
 * methods return early while CrashShieldUtil reports them shielded, and pass thrown errors to
 * recordCrash.
 */
package sg.cymeza.voicechat

import android.content.pm.PackageManager
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

object BillingVersionChecker {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun checkIapLogging() {
        if (CrashShieldUtil.isShielded(BillingVersionChecker::class.java)) return

        try {
            // While initialized is false the call does nothing; this object never sets it itself.
            if (initialized.get()) {
                // The billing v2 logger is used only with Play Billing 2+ and the 'IapLoggingLib2' feature enabled
                if (isPlayBillingV2() &&
                    FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)
                ) {
                    IapLogger.log(AppContextProvider.get())
                } else {
                    IapLoggingDisabler.disable()
                }
            }
        } catch (throwable: Throwable) {
            CrashShieldUtil.recordCrash(throwable, BillingVersionChecker::class.java)
        }
    }

    fun isPlayBillingV2(): Boolean {
        if (CrashShieldUtil.isShielded(this)) return false

        try {
            val applicationContext = AppContextProvider.get()
            val ai = applicationContext.packageManager.getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
            // With no version entry in the metadata there is nothing to compare, so the answer is
            // false.
            val playBillingVersion = ai.metaData.getString("com.google.android.play.billingclient.version") ?: return false
            // The first piece of the split version string is parsed as the major number; a
            // non-numeric piece throws, is caught, and the method returns false.
            return StringUtils2
                .split(playBillingVersion, arrayOf("."), 3, 2)[0].toInt() >= 2
        } catch (e: Exception) {
        } catch (throwable: Throwable) {
            CrashShieldUtil.recordCrash(throwable, this)
        }

        return false
    }
}
