/*
 * Holds one process-wide SharedHolder, created on first access, whose Random is also created
 * lazily.
 */
package sg.cymeza.voicechat

import java.util.Random

class SharedHolder {

    val random: Random by lazy { Random() }

    companion object {
        val sharedInstance: SharedHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SharedHolder() }
    }
}
