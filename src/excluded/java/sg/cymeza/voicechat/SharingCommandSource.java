/*
 * Declares a source of SharingCommand flows driven by a given int flow, and holds shared eager and
 * lazy start policy instances.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.flow.SharingCommand;

public interface SharingCommandSource {
    CollectableFlow<SharingCommand> sharingCommands(MutableIntFlow<Integer> coroutineScope);

    final class Defaults {
        public static final EagerlySharingStarted commandPolicy = new EagerlySharingStarted();
        public static final LazilySharingStarted restartPolicy = new LazilySharingStarted();
    }
}
