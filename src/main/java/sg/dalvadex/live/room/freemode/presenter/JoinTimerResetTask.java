/*
 * Ends the join cooldown by clearing FreeModePresenter's static joinTimer.
 */
package sg.dalvadex.live.room.freemode.presenter;

import java.util.TimerTask;

public final class JoinTimerResetTask extends TimerTask {

    @Override
    public void run() {
        FreeModePresenter.joinTimer = null;
    }
}
