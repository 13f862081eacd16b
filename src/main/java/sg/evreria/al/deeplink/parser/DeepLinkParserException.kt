/*
 * Carries a numeric parser error code; the default message includes it.
 */
package sg.evreria.al.deeplink.parser

class DeepLinkParserException(
    val code: Int,
    msg: String = "Error code $code",
    e: Throwable? = null
) : Exception(msg, e)
