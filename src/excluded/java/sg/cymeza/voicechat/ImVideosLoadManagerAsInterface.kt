/*
 * Turns an IBinder into an IImVideosLoadManager through the AIDL stub's asInterface, as a function
 * object.
 */
package sg.cymeza.voicechat

import android.os.IBinder

internal class ImVideosLoadManagerAsInterface : Function1<IBinder, IImVideosLoadManager> {
    override fun invoke(iBinder: IBinder): IImVideosLoadManager {
        return IImVideosLoadManager.Stub.asInterface(iBinder)
    }
}
