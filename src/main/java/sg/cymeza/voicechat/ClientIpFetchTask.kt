/*
 * Reads an HTTP response for client IP info, logs its body and reports the outcome to the
 * callbacks. Failures go through successHandler as a code and a message. A parsed result with
 * res_code 0 goes through failureHandler.onIpInfo.
 */
package sg.cymeza.voicechat

import okhttp3.Response
import org.json.JSONObject
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData

/**
 * 处理获取客户端 IP 信息的 HTTP 响应，解析结果并回调。
 */
internal class ClientIpFetchTask(
    val callbacks: HttpCallbackAdapter,
    val response: Response
) : Runnable {
    override fun run() {
        val logger = TitanLogger.Holder.INSTANCE
        val logTag = "Titan-ClientInfo"
        // This is cleared before the body is read, so it is reset on every outcome, exceptions
        // included.
        callbacks.owner.currentCall = null
        try {
            // On a successful response, a missing body becomes an empty string, which JSONObject
            // rejects, so the task ends on the -2 path.
            val obj = response.body()?.bytes() ?: ByteArray(0)
            val statusCode = String(obj)
            logger.verbose(
                logTag,
                "http fetch onResponse code = " + response.code() + ", body = " + statusCode
            )
            if (((!response.isSuccessful))) {
                val clientInfoCode = response.code()
                val message = response.message()
                logger.info(
                    logTag, "http fetch http res not suc code:" + clientInfoCode + " msg:" + message
                )
                callbacks.successHandler.invoke(clientInfoCode, "http res not suc, msg = " + message)
                return
            }
            val resJson = JSONObject(statusCode)
            // A missing res_code defaults to 3, so a body without it is reported as a failure with
            // code 3.
            val resCode = resJson.optInt("res_code", 3)
            val clientIp = resJson.optInt("client_ip", 0)
            val countryCode = resJson.optString("country_code")
            val asn = resJson.optInt("asn")
            val clientInfo = ClientIpInfoData(resCode, clientIp, countryCode, asn)
            val resOk = clientInfo.clientIpResCode == 0
            if (((!resOk))) {
                callbacks.successHandler.invoke(
                    clientInfo.clientIpResCode,
                    "http fetch clientip res not 0"
                )
            } else {
                callbacks.failureHandler.onIpInfo(clientInfo)
            }
        } catch (e: Exception) {
            logger.warnException(logTag, "http fetch err", e)
            // Any exception, parse errors included, is reported as code -2.
            callbacks.successHandler.invoke(-2, "response handle err")
        }
    }
}
