/*
 * Static helpers with no shared state. They run a suspend block under a given coroutine context,
 * hash a key to a SHA-1 Base64 string or a one-element list, open the OOM preference store, and
 * build a lazy fragment view model. toSha1List uses sha1Base64 for its single entry.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object AppHelpers {

    @JvmStatic
    suspend fun withCoroutineContext(context: CoroutineContext, value: Any?, countOrElement: Any?, block: Function2<Any?, Any?, Any?>): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldContext = updateThreadContext(context, countOrElement)
            try {
                // The block resumes the caller through a continuation that reports the new context.
                val blockContext = context
                val wrapperContinuation = object : Continuation<Any?> {
                    override val context: CoroutineContext = blockContext

                    override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
                }
                @Suppress("UNCHECKED_CAST")
                (block as suspend (Any?) -> Any?).startCoroutineUninterceptedOrReturn(value, wrapperContinuation)
            } finally {
                restoreThreadContext(context, oldContext)
            }
        }

    @JvmStatic
    fun sha1Base64(value: UriKeyed): String {
        // The key is hashed as UTF-8 bytes, so equal key strings always give equal digests.
        val data = value.getKey().toByteArray(charset("UTF-8"))
        return try {
            val md = MessageDigest.getInstance("SHA-1")
            md.update(data, 0, data.size)
            Base64.encodeToString(md.digest(), 11)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    fun getOomPreferences(): SharedPreferences {
        AppUtils5.getContext()
        return MMKVFactory.getPreferences("apm_oom_plugin")
    }

    @JvmStatic
    fun toSha1List(value: UriKeyed): ArrayList<String> {
        try {
            // A plain key yields a list of exactly one hash, while a MultiUriKey falls through to
            // the throw below.
            if (value !is MultiUriKey) {
                val ids = ArrayList<String>(1)
                ids.add(sha1Base64(value))
                return ids
            }
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        // composite keys are not supported
        throw NullPointerException()
    }

    /** A lazy view model of the fragment: store and factory come from the producers, the factory by default from the fragment. */
    @JvmStatic
    fun <VM : ViewModel> createViewModel(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: (() -> ViewModelProvider.Factory)? = null
    ): ViewModelLazy<VM> {
        val producer = factoryProducer ?: FragmentViewModelFactoryGetter(fragment)
        // ViewModelLazy creates the model on first access, not in this call.
        return ViewModelLazy(viewModelClass, storeProducer, producer)
    }


}
