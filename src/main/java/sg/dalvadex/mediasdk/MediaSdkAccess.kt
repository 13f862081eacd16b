/*
 * Top-level shortcuts returning the MediaSdkManager for the app context and its audio controller,
 * cast to AudioController.
 */
package sg.dalvadex.mediasdk

import sg.cymeza.voicechat.AppContextHolder

fun getManager(): MediaSdkManager = MediaSdkManager.instance(AppContextHolder.getContext())
fun getAudioController(): AudioController = getManager().audioController as AudioController
