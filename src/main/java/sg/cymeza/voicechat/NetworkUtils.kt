/*
 * Provides flow operators and HTTP string helpers. The operators take the first value or the first
 * match, deduplicate, switch to a suspending rendezvous buffer, or merge collection errors. The
 * string helpers normalize URLs, pick charsets and MIME types from OkHttp headers or URL
 * extensions, detect HTML page requests and mask phone numbers. The first-value operators share
 * one pattern: a collector writes into a Ref, and the caller swallows an AbortFlowException only
 * when that collector owns it. BillingStatusHolder.NULL_STATE stands for "nothing stored yet", so
 * a stored null can be told apart from no element at all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package sg.cymeza.voicechat

import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.io.Serializable
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.flow.internal.FusibleFlow
import okhttp3.Headers
import okhttp3.MediaType

/**
 * The Ref starts as null, so a flow that completes empty yields null instead of throwing, unlike
 * firstOrThrow.
 */
suspend fun ValueFlow<*>.awaitFirst(): Any? {
    val ref = Ref.ObjectRef<Any?>()
    val uniqueMarker = FirstValueCollector(ref)
    try {
        this.collect(uniqueMarker)
    } catch (e: AbortFlowException) {
        // An abort owned by any other collector belongs to an outer operator and must keep
        // propagating.
        if (e.owner !== uniqueMarker) {
            throw e
        }
    }
    return ref.element
}

fun normalizeUrl(originUrl: String): String {
    if (!TextUtils.isEmpty(originUrl)) {
        try {
            if (!originUrl.startsWith("http://", false) && !originUrl.startsWith("https://", false)) {
                return "http://" + originUrl
            }
            val uri = URL(originUrl)
            return uri.protocol + "://" + uri.host + uri.path
        } catch (ignore: Exception) {
        }
    }
    return originUrl
}

/**
 * Falls back to the platform default charset name when Content-Type is absent, cannot be parsed,
 * or has no charset parameter. For example, "text/html; charset=utf-8" gives "UTF-8".
 */
fun getCharsetFromHeaders(headers: Headers): String {
    var charset = Charset.defaultCharset().name()
    try {
        val header = headers.get("Content-Type")
        if (header != null) {
            val mediaType = MediaType.parse(header)
            if (mediaType != null) {
                val parsedCharset = mediaType.charset(null)
                if (parsedCharset != null) {
                    charset = parsedCharset.toString()
                }
            }
        }
    } catch (ignore: Throwable) {
        val appContext = AppContextHolder.getContext()
    }
    return charset
}

/**
 * The type is taken from the body's content type first, then the Content-Type header, then the
 * request URL's extension, and finally defaults to "text/html". Only type/subtype are kept, so
 * "application/json; charset=utf-8" yields "application/json".
 */
fun getMimeType(response: HttpResponse): String {
    val body = response.body
    if (body != null) {
        val mediaType = body.contentType()
        if (mediaType != null) {
            return "" + mediaType.type() + "/" + mediaType.subtype()
        }
    }
    
    var result: String? = null
    val headers = response.headers
    if (headers != null) {
        try {
            val headerValue = headers.get("Content-Type")
            if (headerValue != null) {
                val mediaType = MediaType.parse(headerValue)
                if (mediaType != null) {
                    result = "" + mediaType.type() + "/" + mediaType.subtype()
                }
            }
        } catch (ignore: Throwable) {
            val appContext = AppContextHolder.getContext()
        }
    }
    
    return if (result != null) result else getMimeTypeFromUrl(response.request.url, "text/html")
}

fun getMimeTypeFromUrl(url: String, defaultMimeType: String): String {
    var mimeType: String? = null
    // '@' is not among the characters the name pattern accepts, so it is swapped for '_' before
    // the checks.
    var cleanUrl = StringOps.replace(url, "@", "_")
    try {
        var extension = ""
        if (!TextUtils.isEmpty(cleanUrl)) {
            var index = cleanUrl.lastIndexOf('#')
            if (index > 0) {
                cleanUrl = cleanUrl.substring(0, index)
            }
            index = cleanUrl.lastIndexOf('?')
            if (index > 0) {
                cleanUrl = cleanUrl.substring(0, index)
            }
            index = cleanUrl.lastIndexOf('/')
            if (index >= 0) {
                cleanUrl = cleanUrl.substring(index + 1)
            }
            // A segment containing any other character, such as a space or '+', gets no extension
            // and falls back to the default.
            if (!cleanUrl.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", cleanUrl)) {
                index = cleanUrl.lastIndexOf('.')
                if (index >= 0) {
                    extension = cleanUrl.substring(index + 1)
                } else {
                    extension = ""
                }
            } else {
                extension = ""
            }
        }

        if (!extension.isEmpty()) {
            val key = extension.lowercase(Locale.ROOT)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(key)
        }
    } catch (ignore: Throwable) {
        val appContext = AppContextHolder.getContext()
    }
    
    return if (mimeType != null) mimeType else defaultMimeType
}

fun isHtmlPageRequest(request: HttpRequest): Boolean {
    // Returns true only when the name and the URL have the same base URL, the URL resolves to
    // text/html, and the URL does not end in "js.html". An unknown extension also resolves to
    // text/html through the default.
    if (request.name != null && 
        ZlibCompressUtil.getBaseUrl(request.url) == ZlibCompressUtil.getBaseUrl(request.name)) {
        
        val mime = getMimeTypeFromUrl(request.url, "text/html")
        if (mime == "text/html" && !StringUtils.endsWith(request.url, "js.html", false)) {
            return true
        }
    }
    return false
}

/**
 * Keeps the country code and the last two characters and masks the middle. A local part longer
 * than 10 keeps 3 leading characters, and a shorter one keeps 2. For "+65 91234567", the prefix
 * "+65 " is split off, leaving "91234567" (8 characters), which gives "+65 91****67".
 */
fun maskPhoneNumber(phone: String?): String {
    if (phone == null) return ""
    if (phone.isEmpty()) return ""
    // Inputs of five characters or fewer are returned unmasked.
    if (phone.length <= 5) return phone
    
    var countryCode = ""
    var localNumber = phone
    
    if (localNumber.startsWith("+", false)) {
        val spaceIndex = StringUtils.indexOf(localNumber, " ", 0, false, 6)
        if (spaceIndex != -1) {
            countryCode = localNumber.substring(0, spaceIndex + 1)
            localNumber = localNumber.substring(spaceIndex + 1)
        } else {
            // Without a space, exactly three characters, such as "+65", are taken as the country
            // code.
            countryCode = localNumber.substring(0, 3)
            localNumber = localNumber.substring(3)
        }
    }
    
    val localLength = localNumber.length
    val builder = StringBuilder()
    
    if (localLength > 10) {
        builder.append(localNumber.substring(0, 3))
        val maskCount = localLength - 3 - 2
        for (i in 0 until maskCount) {
            builder.append('*')
        }
    } else {
        builder.append(localNumber.substring(0, 2))
        val maskCount = localLength - 2 - 2
        for (i in 0 until maskCount) {
            builder.append('*')
        }
    }
    
    builder.append(localNumber.substring(localLength - 2))
    return countryCode + builder.toString()
}

/**
 * The Ref starts at NULL_STATE, and TakeWhileCollector applies predicate to each value. A
 * StateFlow never completes, so collection ends only through an abort. If the Ref still holds the
 * sentinel afterwards, no match was stored and NoSuchElementException is thrown.
 */
suspend fun StateFlow<Int>.findFirstOrThrow(predicate: suspend (Int) -> Boolean): Any? {
    val ref = Ref.ObjectRef<Any?>()
    ref.element = BillingStatusHolder.NULL_STATE
    @Suppress("UNCHECKED_CAST")
    val uniqueMarker = TakeWhileCollector(predicate as suspend (Any?) -> Boolean, ref)
    try {
        this.collect(uniqueMarker)
    } catch (e: AbortFlowException) {
        if (e.owner !== uniqueMarker) {
            throw e
        }
    }
    
    if (ref.element === BillingStatusHolder.NULL_STATE) {
        throw NoSuchElementException("Expected at least one element matching the predicate " + predicate)
    }
    return ref.element
}

/**
 * Works like awaitFirst, but the NULL_STATE start makes a flow that completes empty throw, while a
 * first value of null is still returned.
 */
suspend fun ValueFlow<*>.firstOrThrow(): Any? {
    val ref = Ref.ObjectRef<Any?>()
    ref.element = BillingStatusHolder.NULL_STATE
    val uniqueMarker = FirstValueCollector(ref)
    try {
        this.collect(uniqueMarker)
    } catch (e: AbortFlowException) {
        if (e.owner !== uniqueMarker) {
            throw e
        }
    }
    
    if (ref.element === BillingStatusHolder.NULL_STATE) {
        throw NoSuchElementException("Expected at least one element")
    }
    return ref.element
}

/**
 * Wraps the flow in a DistinctFlow keyed by LambdaHolder.IDENTITY and compared with
 * LambdaHolder.EQUALS. A StateFlow is returned as is, since it already skips equal values. So is a
 * DistinctFlow built from the same two lambdas, checked by reference, so repeated calls never
 * stack wrappers.
 */
fun wrapSafe(flow: ValueFlow<Any?>): ValueFlow<Any?> {
    if (flow is StateFlow<*>) {
        return flow
    }
    val keySelector = LambdaHolder.IDENTITY as (Any?) -> Any?
    val comparer = LambdaHolder.EQUALS as (Any?, Any?) -> Boolean
    if (flow is DistinctFlow<*>) {
        if ((flow as DistinctFlow<Any?>).keySelector === keySelector && 
            (flow as DistinctFlow<Any?>).comparer === comparer) {
            return flow
        }
    }
    return DistinctFlow(flow, keySelector, comparer)
}

/**
 * Returns null when collection completes normally. Every thrown error is either rethrown or, in
 * one case below, returned.
 */
suspend fun ValueFlow<Any?>.collectMergingErrors(collector: FlowCollectorValue<Any?>): Serializable? {
    val upstreamError = Ref.ObjectRef<Throwable?>()
    try {
        this.collect(ExceptionTrackingCollector(collector, upstreamError))
        return null
    } catch (thrownError: Throwable) {
        val caughtError = thrownError
        val upstreamThrowable = upstreamError.element
        // An error equal to the one stored in upstreamError, or to the current job's cancellation
        // cause, is rethrown unchanged at the end.
        if (upstreamThrowable == null || upstreamThrowable != caughtError) {
            // An error equal to the cancellation cause of the current job is rethrown as is
            val job = coroutineContext[Job.Key]
            if (job == null || !job.isCancelled || job.getCancellationException() != caughtError) {
                if (upstreamThrowable != null) {
                    // When both errors exist, a cancellation yields to the stored error, which is
                    // thrown with the cancellation attached as suppressed. Any other caught error
                    // is thrown with the stored one attached.
                    if (caughtError is CancellationException) {
                        ThrowableUtils.attachSuppressed(upstreamThrowable, caughtError)
                        throw upstreamThrowable
                    }
                    ThrowableUtils.attachSuppressed(caughtError, upstreamThrowable)
                    throw caughtError
                }
                // This is the only non-null return: nothing was stored, and the error is not the
                // job's cancellation cause.
                return caughtError
            }
        }
        throw caughtError
    }
}

fun <T> createChannelFlow(block: suspend ProducerScope<T>.() -> Unit): CallbackFlowBuilder<T> {
    return CallbackFlowBuilder(block, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
}

/**
 * Capacity 0 with SUSPEND makes each emit wait for the collector. A FusibleFlow takes this into
 * its own channel settings through fuse. Any other flow is wrapped in a ChannelFlowOperatorImpl.
 */
fun withSuspendBuffer(flow: ValueFlow<Any?>): ValueFlow<Any?> {
    return when (flow) {
        is FusibleFlow<*> -> {
            (flow as FusibleFlow<Any?>).fuse(capacity = 0, onBufferOverflow = BufferOverflow.SUSPEND)
        }
        else -> {
            ChannelFlowOperatorImpl(flow, capacity = 0, onBufferOverflow = BufferOverflow.SUSPEND)
        }
    }
}
