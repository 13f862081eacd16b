/*
 * Wraps a Context so that receiver registrations carry an export flag. On API 33 and above, the
 * two overloads without flags pick RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED from
 * BroadcastRegisterHelper.decideActionType; below that level they pass through unchanged. The two
 * overloads that take flags always send the caller's flags through
 * BroadcastRegisterHelper.adjustFlags before registering.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler

// From Android 13 on, receivers are registered as exported (2) or not exported (4)
class BroadcastContextWrapper(base: Context?) : ContextWrapper(base) {
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        // The flagged super overload is called only on API 33 and above, the level where the
        // export flag constants exist.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.registerReceiver(
                receiver,
                filter,
                if (BroadcastRegisterHelper.decideActionType(filter).exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
            )
        } else super.registerReceiver(receiver, filter)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        flags: Int
    ): Intent? {
        // Flags go through adjustFlags at every API level, so whatever it adds or changes reaches
        // the platform call.
        return super.registerReceiver(
            receiver,
            filter,
            BroadcastRegisterHelper.adjustFlags(filter, flags)
        )
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter, broadcastPermission: String?,
        scheduler: Handler?
    ): Intent? {
        // Same version split as the two-argument overload, with the permission and handler kept.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.registerReceiver(
                receiver,
                filter,
                broadcastPermission,
                scheduler,
                if (BroadcastRegisterHelper.decideActionType(filter).exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
            )
        } else super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?,
        flags: Int
    ): Intent? {
        return super.registerReceiver(
            receiver,
            filter,
            broadcastPermission,
            scheduler,
            BroadcastRegisterHelper.adjustFlags(filter, flags)
        )
    }
}
