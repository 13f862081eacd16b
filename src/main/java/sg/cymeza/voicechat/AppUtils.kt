/*
 * App-wide helpers collected in one singleton. They cover context and activity lookup, saturating
 * Long arithmetic and requested-count bookkeeping for an rx Subscriber, and formatting and text
 * helpers. They also send two stat reports that go out at most once per process, guarded by the
 * two flags, and create a client id that is persisted once and reused afterwards. The
 * ValueProvider3 and ServiceBridge members mostly return null or do nothing; only get() reads a
 * real value.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application
import android.util.DisplayMetrics

import rx.Subscriber

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.yy.iheima.outlets.YYServiceUnboundException
import java.io.IOException
import java.util.ArrayDeque
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import sg.cymeza.voicechat.sdk.network.util.DeviceId
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.cymeza.voicechat.titan.nerv.task.Task
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

object AppUtils : ValueProvider3<Any?>, ServiceBridge {

    /** The way the user last logged in (the stored last login type; -1 before any login). */
    @JvmStatic
    fun getLoginMode(): Int = LoginMethodProvider.getLoginType()

    /** True while the app's cached linkd state is 2 (connected). */
    @JvmStatic
    fun isLinkdConnected(): Boolean = ServiceGlobals.linkdClient.getLinkdState() == 2

    /**
     * Set after the first album-URL stat is sent, so later calls only log. It is never reset, so
     * the report goes out at most once per process.
     */
    @JvmField
    var profileReported = false
    /**
     * Same once-per-process guard, used for the user-info MD5 stat.
     */
    @JvmField
    var userInfoReported = false

    /**
     * Sends a custom event carrying info through the SNS manager. It returns quietly when no
     * manager is available, and drops RemoteException and YYServiceUnboundException, so callers
     * never see a failure.
     */
    @JvmStatic
    fun reportError(info: String) {
        try {
            val service = ServiceGlobals.getSnsManager() ?: return
            service.reportCustomEvent(1, 2, 0, 200, info)
        } catch (ignored: RemoteException) {
        } catch (e: YYServiceUnboundException) {
        }
    }

    override fun getState(): Any? = null

    /**
     * Adds two counts and clamps at Long.MAX_VALUE. With non-negative inputs a negative sum can
     * only come from wrap-around: MAX_VALUE + 1 wraps to MIN_VALUE and returns MAX_VALUE.
     */
    @JvmStatic
    fun addSaturated(a: Long, b: Long): Long {
        val sum = a + b
        return if (sum < 0) Long.MAX_VALUE else sum
    }

    /**
     * Appends " *" to the current text and then covers the final "*" with a drawable span. "Tom"
     * becomes "Tom *", with the span on index 4 to 5, so the icon shows one space after the text.
     */
    @JvmStatic
    fun appendIcon(textView: TextView) {
        val data = textView.text.toString() + " "
        val text = data + "*"
        val spannableString = SpannableString(text)
        val drawable = NewResourceUtils.getDrawable(R.drawable.afo)
        // A Drawable's bounds start empty, so they are set to the intrinsic size before the
        // drawable goes into the span.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableString.setSpan(DrawableSpan(drawable), data.length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
    }

    override fun setEnabled(value: Boolean) {
    }

    /**
     * A null string gives the default without calling the parser; any other string is left to
     * AppLogger3.
     */
    @JvmStatic
    fun parseIntOr(default: Int, str: String?): Int = if (str == null) default else AppLogger3.parseIntOrDefault(default, str)

    @JvmStatic
    fun parseLongOr(default: Long, str: String?): Long = if (str == null) default else AppLogger3.parseLongOrDefault(default, str)

    @JvmStatic
    fun getCurrentActivity(): Activity? = AppContext2.getCurrentActivity()

    /**
     * Divides in float and prints two decimals with Locale.US, so the separator is always '.'. For
     * example, 1536 becomes "1.50".
     */
    @JvmStatic
    fun formatKb(value: Int): String {
        return String.format(Locale.US, "%.2f", value / 1024F)
    }

    @JvmStatic
    fun formatKbLong(value: Long): String {
        return String.format(Locale.US, "%.2f", value / 1024F)
    }

    /**
     * Rejects negative input with IllegalArgumentException; otherwise 0 is false and any positive
     * value is true.
     */
    @JvmStatic
    fun isNonZero(n: Long): Boolean {
        if (n < 0) {
            throw IllegalArgumentException("n >= 0 required but it was $n")
        }
        return n != 0L
    }

    /**
     * A compare-and-set loop that adds b with saturation and retries whenever another thread
     * changed the value in between. It returns the value from before the add: with 5 stored and b
     * = 3, it stores 8 and returns 5.
     */
    @JvmStatic
    fun addSaturatedAtomic(a: AtomicLong, b: Long): Long {
        while (true) {
            val current = a.get()
            val next = addSaturated(current, b)
            if (a.compareAndSet(current, next)) {
                return current
            }
        }
    }

    @JvmStatic
    fun getContext(): Context = AppContext2.getContext()

    /** The application context, as callers read it by property. */
    @JvmStatic
    val appContext: Context
        get() = getContext()

    @JvmStatic
    fun getApplication(): Application = AppUtils5.getApplication()

    @JvmStatic
    fun getString(resId: Int): String = getContext().getString(resId)

    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = getContext().resources.displayMetrics

    /** Simple name of the activity on top, or "" when none is recorded. */
    @JvmStatic
    fun getCurrentActivityName(): String = AppUtils5.getTopActivityName()

    /** True while no activity of the app is visible. */
    @JvmStatic
    val isInTheBackground: Boolean
        get() = !CompatBaseActivity.hasVisibleActivities()

    @JvmStatic
    fun getContext2(): Context {
        return AppContext2.getContext()
    }

    /**
     * Reads the theme's disabledAlpha and gives 0 when the theme doesn't define it. The TypedArray
     * is recycled in finally, so the read is released even if it throws.
     */
    @JvmStatic
    fun getDisabledAlpha(context: Context): Float {
        val ta = context.obtainStyledAttributes(intArrayOf(android.R.attr.disabledAlpha))
        try {
            val result = ta.getFloat(0, 0.0f)
            return result
        } finally {
            ta.recycle()
        }
    }

    /**
     * Stub: no session is created and null is returned.
     */
    override fun createSession(url: String, responseHeaders: HashMap<Int, String>): NervInputStream? {
        return null
    }

    /**
     * Uses the androidx lifecycle coroutineScope, whose coroutines are cancelled when the owner's
     * lifecycle is destroyed.
     */
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleProvider): LifecycleCoroutineScope {
        val lifecycle = owner.lifecycle
        return lifecycle.coroutineScope
    }

    override fun submitTask(rq: DownloadRequest3): Task? {
        return null
    }

    override fun getConfig(): ClientSingleton? {
        return null
    }

    override fun updateHeaders(headers: HashMap<Short, String>) {
    }

    /**
     * A configured value, when present, decides the result outright. Otherwise the result is true
     * when there is no adapter (the let yields null, which is not false) or when the adapter name
     * is empty. Any Throwable along the way gives false.
     */
    @JvmStatic
    fun isBluetoothNameEmpty(): Boolean {
        try {
            val enabled = CrashPlugin.CrashPluginHelper.config?.deviceConfig?.getEnabled()
            if (enabled != null) {
                return enabled
            }
            if (BluetoothAdapter.getDefaultAdapter()?.let
                { bta -> TextUtils.isEmpty(bta.name) } != false) {
                return true
            }
        } catch (ignored: Throwable) {
        }
        return false
    }

    /**
     * The debug flag forces true. Before SettingsManager2 is initialized the answer is false, so
     * the settings class is never read too early.
     */
    @JvmStatic
    fun isFullLinkMonitoringEnabled(): Boolean {
        if (DebugFlags.enabled) {
            return true
        }
        if (!SettingsManager2.isInitialized()) {
            return false
        }
        return SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java).enableFullLinkMonitoring
    }

    /**
     * Returns the stored id when it is non-zero. Otherwise it builds a new one and stores it, so 0
     * works as the "not yet created" marker.
     */
    @JvmStatic
    fun loadClientUuid(context: Context): Int {
        var value = MMKVFactory.getPreferences("service_pref_uuid_data").getInt("client_uuid_data", 0)
        if (value != 0) {
            LogFacade.debug("ClientUuidUtils",
                "$value [loadClientUUID]Binary: ${Integer.toBinaryString(value)}")
            return value
        }
        // The seed is the hashed device id, or a random UUID string when that id is null or empty.
        val hex = DeviceId.getHashedDevId(context).takeUnless { it.isNullOrEmpty() }
            ?: UUID.randomUUID().toString()
        val base = hex.hashCode()
        // The hash's binary digits are right-padded with zeros to at least 20 characters, then cut
        // to the first 20. For example, hash 5 gives "101" plus 17 zeros, which parses to 655360.
        val sb = StringBuilder(Integer.toBinaryString(base))
        while (sb.length < 20) {
            sb.append("0")
        }
        val sub = sb.subSequence(0, 20)
        var int = 0
        try {
            int = sub.toString().toInt(2)
        } catch (e: Exception) {
            LogFacade.debug("ClientUuidUtils", "[createUUID] exception: $e")
        }
        // Setting bit 20 keeps every created id between 0x100000 and 0x1FFFFF, so it can never be
        // the 0 marker. Continuing the example, 655360 becomes 1703936.
        value = int or 0x100000
        LogFacade.debug("ClientUuidUtils",
            "$value [createUUID]Binary: ${Integer.toBinaryString(value)}")
        MMKVFactory.getPreferences("service_pref_uuid_data").edit().putInt("client_uuid_data", value).apply()
        LogFacade.debug("ClientUuidUtils",
            "$value [loadClientUUID]Binary: ${Integer.toBinaryString(value)}")
        return value
    }

    /**
     * Multiplies with a fast path. If neither operand has a bit at position 31 or above, both are
     * below 2^31 and the product fits in a Long. Otherwise a division check detects overflow and
     * returns Long.MAX_VALUE. For example, 3 * 4 skips the check and returns 12.
     */
    @JvmStatic
    fun multiplySaturated(a: Long, b: Long): Long {
        val x = a or b
        val y = x ushr 0x1f
        if (y != 0L && b != 0L && (a * b) / b != a) {
            return Long.MAX_VALUE
        }
        return a * b
    }

    @JvmStatic
    fun createNames(vararg names: String): TaggedLogger2 = TaggedLogger2(names)

    /**
     * Emits queued items to the subscriber within the requested count held in n, then completes
     * once the deque is empty. When n is Long.MAX_VALUE (unbounded), it skips straight to the
     * plain loop at the end.
     */
    @JvmStatic
    fun <T> drainDeque(n: AtomicLong, deque: ArrayDeque<T>, subscriber: Subscriber<in T>, error: RoomUrlHandler) {
        var r = n.get()
        if (r != Long.MAX_VALUE) {
            while (true) {
                // e counts emissions on top of Long.MIN_VALUE, so the top bit of n acts as a
                // marker and e == r means every request in r has been met. With n = MIN_VALUE + 3,
                // three items go out and e reaches r.
                var e = Long.MIN_VALUE
                while (true) {
                    if (e != r) {
                        if (subscriber.isUnsubscribed) return
                        val poll = deque.poll()
                        if (poll == null) {
                            subscriber.onCompleted()
                            return
                        }
                        subscriber.onNext(poll)
                        ++e
                        continue
                    }
                    if (subscriber.isUnsubscribed) return
                    if (deque.isEmpty()) {
                        subscriber.onCompleted()
                        return
                    }
                    // Rereads n in case more was requested meanwhile. If nothing changed, the
                    // emitted count is subtracted from n. A result of Long.MIN_VALUE means no
                    // requests remain, so the method returns and waits for the next request.
                    // Otherwise the outer loop starts over with the new count.
                    r = n.get()
                    if (r == e) {
                        val k = e and Long.MAX_VALUE
                        r = n.addAndGet(-k)
                        if (r == Long.MIN_VALUE) return
                        break
                    }
                }
            }
        }
        // Unbounded path: polls until the deque is empty or the subscriber unsubscribes.
        while (!subscriber.isUnsubscribed) {
            val j = deque.poll()
            if (j == null) {
                subscriber.onCompleted()
                return
            }
            subscriber.onNext(j)
        }
    }

    /**
     * A compare-and-set loop that subtracts the number of items produced from the requested count
     * and returns the remainder. Long.MAX_VALUE means unbounded and is left as it is. Producing
     * more than requested throws: 5 requested with 2 produced leaves 3, while 2 requested with 5
     * produced throws.
     */
    @JvmStatic
    fun consumeRequested(requested: AtomicLong, requestedAmount: Long): Long {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            val remaining = current - requestedAmount
            if (remaining < 0) {
                throw IllegalStateException("More produced than requested: $remaining")
            }
            if (requested.compareAndSet(current, remaining)) {
                return remaining
            }
        }
    }

    /**
     * Casts the supplier's value to FlagValues, so any other type fails with ClassCastException.
     */
    override fun get(): Any? {
        return (FlagSupplierHolder.supplier.get() as FlagValues).value()
    }

    /**
     * Wraps the IOException in a RuntimeException. The Nothing return type lets callers use the
     * call where a value is expected.
     */
    @JvmStatic
    fun rethrowUnchecked(e: IOException?): Nothing {
        throw RuntimeException(e)
    }

    @JvmStatic
    fun toMention(value: String): String = "@$value "

    /**
     * Logs every call with the file encoding and data, but sends the stat only on the first call,
     * guarded by profileReported.
     */
    @JvmStatic
    fun reportAlbumUrlInvalid(data: String) {
        YYLog.error("xlog-setting-profile",
            "reportAlbumUrlInvalid file.encoding:" + System.getProperty("file.encoding") + "data:" + data)
        if (profileReported) return
        GNStatReportWrapper().putData("action", "2").putData("data", data)
            .putData("encoding", System.getProperty("file.encoding")).reportStat("050101060")
        profileReported = true
    }

    /**
     * Same pattern as the album report: it always logs and sends the stat once, guarded by
     * userInfoReported.
     */
    @JvmStatic
    fun reportUserInfoMd5Invalid(fetchWay: String, data: String) {
        YYLog.error("xlog-setting-profile",
            "reportUserInfoMd5Invalid file.encoding:" + System.getProperty("file.encoding") +
                    "data:" + data + ",fetchWay:" + fetchWay)
        if (userInfoReported) return
        GNStatReportWrapper().putData("action", "4").putData("fetchway", fetchWay).putData("data", data)
            .reportStat("050101060")
        userInfoReported = true
    }

    /**
     * Runs block inline when there is no queue or the queue is already running. Otherwise it wraps
     * block with its id and queue and hands it to StatTaskScheduler.
     */
    @JvmStatic
    fun runOnce(uniqueId: String, block: () -> Unit, queue: TaskQueue2?) {
        if (queue == null) {
            block()
            return
        }
        if (queue.running) {
            block()
            return
        }
        val task = QueuedCallbackRunnable(uniqueId, block, queue)
        StatTaskScheduler.submit(task)
    }
}
