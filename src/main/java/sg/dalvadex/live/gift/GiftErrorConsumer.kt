/*
 * Logs the message of each error it receives under the BlastGiftHelper tag.
 */
package sg.dalvadex.live.gift

import sg.cymeza.voicechat.ErrorConsumer
import sg.cymeza.voicechat.LogFacade

class GiftErrorConsumer : ErrorConsumer<Throwable?> {

    override fun accept(throwable: Throwable?) {
        // A null throwable fails at the !! with a NullPointerException.
        LogFacade.error("BlastGiftHelper", throwable!!.message)
    }
}
