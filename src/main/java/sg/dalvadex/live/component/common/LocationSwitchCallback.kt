/*
 * Logs the result code of the room location switch update started by onRoomLeave; asBinder returns
 * null.
 */
package sg.dalvadex.live.component.common

import android.os.IBinder
import sg.cymeza.voicechat.IntLogHelper
import sg.cymeza.voicechat.StatusCallback3

class LocationSwitchCallback : StatusCallback3 {
    override fun asBinder(): IBinder? {
        return null
    }

    override fun onStateChanged(res: Int) {
        IntLogHelper.log("resetRoomLocationSwitch resCode=", res, BaseLiveCommonComponent.TAG)
    }
}
