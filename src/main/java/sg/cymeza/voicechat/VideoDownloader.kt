/*
 * Starts a video download for a chat message: it resolves a cache folder for the message's chat
 * type, names the target file from the message time, and queues a request with the URL, title and
 * callback wrapper.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage

class VideoDownloader : LoadLet<VideoDownloader> {

    companion object {
        @JvmStatic
        fun downloadVideo(
            message: BGVideoMessage,
            callback: VideoCacheCallback
        ) {
            val chatType = ChatLinkUtils.getChatType(message.chatId)
            // If either folder lookup returns null the method returns before anything is queued,
            // and the callback is never handed on.
            val cacheDir =
                StringUtils3.getCacheDir(AppContext2.getApplication())
                    ?: return
            val chatDir =
                StringUtils3.getChatDir(cacheDir, chatType, true)
                    ?: return
            val title =
                StringUtils3.buildFileName(chatDir, message.time, true)
            val url = message.getUrl()

            val payload = VideoDownloadCallback(callback, message)

            val uploadPayload = UploadPayload().apply {
                this.url = url
                this.title = title
                this.payload = payload
            }

            LogFacade.debug("ImVideosLoadLet", "Download ImVideo by FileTransfer")
            VideoDownloadManager.getInstance().requestLoad(uploadPayload)
            // An existing timer for this URL is registered again under the same URL; an empty URL
            // skips this step.
            if (!TextUtils.isEmpty(message.getUrl())) {
                TimerRegistry.get(message.getUrl())?.apply {
                    message.getUrl()
                    TimerRegistry.register(message.getUrl(), this)
                }
            }
        }
    }
}
