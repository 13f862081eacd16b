/*
 * Sharing strategy that ignores the subscription count and returns a flow built from
 * SharingCommand.START alone.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.flow.SharingCommand;

public final class EagerlySharingStarted implements SharingCommandSource {
    @Override
    public CollectableFlow<SharingCommand> sharingCommands(MutableIntFlow<Integer> subscriptionCount) {
        return new ErrorHandler(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
