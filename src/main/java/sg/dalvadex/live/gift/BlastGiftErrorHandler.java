/*
 * Logs an error under the BlastGiftHelper tag; the value must be a Throwable, or the cast throws
 * ClassCastException.
 */
package sg.dalvadex.live.gift;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ValueConsumer;

public final class BlastGiftErrorHandler implements ValueConsumer {

    @Override
    public void accept(Object error) {
        LogFacade.error("BlastGiftHelper", ((Throwable) error).getMessage());
    }

}
