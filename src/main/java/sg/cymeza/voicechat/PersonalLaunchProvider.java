/*
 * Interface exposing a view count, a launched flag, a personal launch and its info binding.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.personal.primary.PersonalLaunch;

public interface PersonalLaunchProvider {
    int getViewCount();

    boolean isLaunched();

    PersonalLaunch getLaunch();

    PersonFragmentBinding getPersonalInfo();
}
