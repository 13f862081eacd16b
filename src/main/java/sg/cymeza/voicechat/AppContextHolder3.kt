package sg.cymeza.voicechat

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.FacebookSdkNotInitializedException
import com.facebook.LoggingBehavior
import java.util.concurrent.Executor
import java.util.function.Supplier

/** Facade over the Facebook SDK's global state: application id, context, executor, logging and initialization. */
object AppContextHolder3 {
    @JvmField
    val tag: String = FacebookSdk::class.java.canonicalName ?: "FacebookSdk"

    @JvmField
    val isInitialized: Supplier<Boolean> = Supplier { FacebookSdk.isInitialized() }

    @JvmField
    val sdkInitialized: Supplier<Boolean> = isInitialized

    @JvmStatic
    var debugEnabled: Boolean
        get() = FacebookSdk.isDebugEnabled()
        set(value) = FacebookSdk.setIsDebugEnabled(value)

    /** Live view of the SDK's enabled logging behaviors; adding or removing changes them. */
    @JvmStatic
    val loggingBehaviors: MutableSet<LoggingBehavior> = object : AbstractMutableSet<LoggingBehavior>() {
        override val size: Int get() = FacebookSdk.getLoggingBehaviors().size

        override fun add(element: LoggingBehavior): Boolean {
            if (FacebookSdk.isLoggingBehaviorEnabled(element)) return false
            FacebookSdk.addLoggingBehavior(element)
            return true
        }

        override fun contains(element: LoggingBehavior): Boolean = FacebookSdk.isLoggingBehaviorEnabled(element)

        override fun iterator(): MutableIterator<LoggingBehavior> {
            val snapshot = FacebookSdk.getLoggingBehaviors().toMutableList().iterator()
            return object : MutableIterator<LoggingBehavior> {
                private var last: LoggingBehavior? = null
                override fun hasNext(): Boolean = snapshot.hasNext()
                override fun next(): LoggingBehavior = snapshot.next().also { last = it }
                override fun remove() {
                    FacebookSdk.removeLoggingBehavior(checkNotNull(last))
                    last = null
                }
            }
        }
    }

    @JvmStatic
    val domain: String
        get() = FacebookSdk.getFacebookDomain()

    @JvmStatic
    fun initialize(context: Context) {
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context)
    }

    @JvmStatic
    fun waitForInit(context: Context, callback: Callback) {
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context) { callback.execute() }
    }

    /** Fails unless the SDK has been initialized. */
    @JvmStatic
    fun init() {
        if (!FacebookSdk.isInitialized()) {
            throw FacebookSdkNotInitializedException(
                "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first."
            )
        }
    }

    @JvmStatic
    fun getContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun currentContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun getApplicationId(): String = FacebookSdk.getApplicationId()

    @JvmStatic
    fun getAppId(): String = FacebookSdk.getApplicationId()

    @JvmStatic
    fun getExecutor(): Executor = FacebookSdk.getExecutor()

    @JvmStatic
    fun isEventUsageLimited(context: Context): Boolean = FacebookSdk.getLimitEventAndDataUsage(context)

    /** Work to run once the SDK has finished initializing. */
    fun interface Callback {
        fun execute()
    }
}
