/*
 * An Okio async timeout bound to a socket. When the watchdog fires it closes the socket so that
 * blocked I/O fails, and timeouts are reported as SocketTimeoutException.
 */
package sg.cymeza.voicechat

import okio.AsyncTimeout
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

class SocketTimeoutHandler(
    private val socket: Socket
) : AsyncTimeout() {

    private val logger = Logger.getLogger("okio.Okio")

    override fun newTimeoutException(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply {
            if (cause != null) {
                // Keeps the triggering IOException as the cause.
                initCause(cause)
            }
        }
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            if (e.cause != null && e.message?.contains("getsockname failed") == true) {
                logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
