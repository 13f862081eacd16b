package sg.cymeza.voicechat;

import sg.dalvadex.live.personal.primary.PersonalNewLaunch;

/**
 * Exposes the personal launch, its binding config and whether the host is active.
 */
public interface PersonalLaunchHost {
    PersonalNewLaunch getLaunch();

    ViewHolderBinding3 getConfig();

    /** The binding config under the name the personal page components read it by. */
    default ViewHolderBinding3 config() {
        return getConfig();
    }

    boolean isActive();
}
