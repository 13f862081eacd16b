package sg.cymeza.voicechat

import okhttp3.Request
import okhttp3.ResponseBody
import sg.dalvadex.live.action.HttpException

/**
 * A blocking HTTP action: [execute] builds the request for a parameter, runs it on the app's
 * default client and parses the body; an unsuccessful status or an empty body throws
 * [HttpException]. Run it off the main thread (AbsActionCaller does).
 */
abstract class AbsAction<P, R> {
    @JvmField
    val tag: String = javaClass.simpleName

    abstract fun buildRequest(params: P): Request

    abstract fun parseResponse(params: P?, body: ResponseBody): R

    @Throws(Exception::class)
    fun execute(params: P): R {
        val response = HttpUtil.getDefaultClient().newCall(buildRequest(params)).execute()
        response.use {
            if (!it.isSuccessful) {
                throw HttpException("http status ${it.code()}")
            }
            val body = it.body() ?: throw HttpException("empty body")
            return parseResponse(params, body)
        }
    }
}

/** The base the app's actions extend (AbsActionCaller takes one). */
abstract class AbsActionImpl<P, R> : AbsAction<P, R>()
