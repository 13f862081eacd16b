/*
 * When run, it passes the URL string to one static method of x, then hands that result and the
 * callback to another static method with null as the third argument.
 */
package sg.cymeza.voicechat

import java.net.URL

internal class SvgaUrlLoadTask(
    private val parser: com.opensource.svgaplayer.x,
    private val url: URL,
    callback: com.opensource.svgaplayer.z
) : Runnable {
    private val callback: com.opensource.svgaplayer.x.y = callback

    override fun run() {
        com.opensource.svgaplayer.x.x(com.opensource.svgaplayer.x.z(url.toString()), callback, null)
    }
}
