/*
 * Passes each newly set int array, as a list, to the voice level listener as its uid list. Changes
 * at a single index are ignored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.session.CallSessionCallbacks

class IntArrayListener(@JvmField val callbacks: CallSessionCallbacks) : ForegroundServiceController.PatternCallback {

    override fun onPatternSet(values: IntArray) {
        callbacks.voiceLevelListener.onUidListChanged(values.asList())
    }

    override fun onPatternChanged(values: IntArray, index: Int) {}
}
