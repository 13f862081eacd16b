/*
 * Shows one message full screen inside a viewer. Type 1 shows its text, types 4 and 106 show a
 * cover and then play the video, and any other type shows a fixed string. onCreateView binds views
 * into the shared viewHolder, inflates the video view and sets dirty. onViewCreated then picks a
 * layout for the message type and starts playback from a local file, from the download cache, or
 * through a download request. Later lifecycle callbacks pause, resume, stop or release the player,
 * but only when dirty is set.
 */
package sg.dalvadex.live.imchat.video

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yy.iheima.outlets.YYServiceUnboundException
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.HashSet
import java.util.concurrent.atomic.AtomicLong
import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.ChatManager
import sg.cymeza.voicechat.HttpStatTracker
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.ImVideosLoadManager
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.MessageUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SharePrefManager
import sg.cymeza.voicechat.RemoteCallback
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.VideoCacheChecker
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.imchat.R
import sg.cymeza.voicechat.ImVideoMessageHolder
import sg.cymeza.voicechat.ActivityGiftHost
import sg.cymeza.voicechat.VideoPreviewToggleClick
import sg.cymeza.voicechat.VideoPreviewLongClick
import sg.cymeza.voicechat.VideoPreviewLayoutAdjuster
import sg.cymeza.voicechat.VideoPreviewLayoutTask
import sg.cymeza.voicechat.ProgressTickRunnable
import sg.cymeza.voicechat.ReadMessageTask
import sg.cymeza.voicechat.VideoDownloader
import sg.cymeza.voicechat.VideoLoadCallback
import sg.cymeza.voicechat.LoadListenerStub
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer
import sg.dalvadex.live.imchat.widget.TextureVideoView

class VideoMsgPreviewFragment : Fragment() {
    /**
     * Receives the save-progress range from updateViewerRange; while null, those calls do nothing.
     */
    @JvmField
    var picViewer: ImVideoPicViewer? = null
    /**
     * Read only in onResume, to choose which log line to write.
     */
    @JvmField
    var backupPicViewer: ImVideoPicViewer? = null
    /**
     * The message shown here; onCreateView and onViewCreated both read it, so it must be set
     * before the view is created.
     */
    @JvmField
    var message: BGVideoMessage = BGVideoMessage()
    /**
     * Set to elapsedRealtime just before playback is attempted in onViewCreated.
     */
    var playStartTime: Long = 0
    @JvmField
    val viewHolder = ImVideoMessageHolder()
    /**
     * Stays false until the first onResume ends; it only selects a log text.
     */
    var hasResumed = false

    companion object {
        /**
         * Start value passed to updateViewerRange, always with an end of 100.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showFloatText(holder: ImVideoMessageHolder, imMessage: BGVideoMessage) {
            if (!TextUtils.isEmpty(imMessage.floatText)) {
                val textContainer = holder.textContainer
                val textView = textContainer.findViewById<TextView>(R.id.tv_video_text)
                textView.text = imMessage.floatText
                textContainer.visibility = View.VISIBLE
                textView.post(
                    VideoPreviewLayoutTask(
                        textView,
                        imMessage,
                        textContainer
                    )
                )
                val params = textView.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = 0
                textView.layoutParams = params
                textView.visibility = View.INVISIBLE
            } else {
                holder.textContainer.visibility = View.GONE
            }
        }
    }

    fun updateViewerRange(start: Int, end: Int, imMessage: BGVideoMessage?) {
        picViewer?.updateSaveProgress(start, end, imMessage)
    }

    /**
     * Acts only once onCreateView has inflated the video view and set dirty.
     */
    fun pauseVideo() {
        val holder = viewHolder
        if (holder.dirty) {
            holder.inflateVideoView()
            holder.videoView.pause()
        }
    }

    /**
     * Returns true only when the host activity is an ActivityGiftHost, the holder is marked
     * playing, the fragment is resumed and the player is not released. It then plays and hides the
     * play button. A false result makes onResume only log.
     */
    fun resumeVideo(): Boolean {
        val activity = ActivityUtils.findActivity(view)
        if (activity !is ActivityGiftHost) {
            return false
        }
        val isVideoCanResume: Boolean = viewHolder.playing
        if (!isVideoCanResume) {
            LogFacade.info("VideoMsgPreviewFragment", "isVideoCanResume:false")
            return false
        }

        if (!isResumed) return false

        val holder = viewHolder
        holder.inflateVideoView()
        if (holder.videoView.isPlayerReleased) {
            return false
        }
        holder.inflateVideoView()
        holder.videoView.play()
        AppUtils3.setVisibility(View.GONE, holder.playButton)
        return true
    }

    /**
     * Alpha 0 hides the content but keeps its layout space.
     */
    fun setGiftAlpha(enable: Boolean) {
        viewHolder.contentView.alpha = if (enable) {
            1f
        } else {
            0f
        }
    }

    /**
     * Tells the player whether the new orientation is portrait, but only after the video view has
     * been inflated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val holder = viewHolder
        if (holder.dirty) {
            holder.inflateVideoView()
            holder.videoView.setOrientationPortrait(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Binds the layout's stubs and views into viewHolder, inflates the video view, marks the
     * holder dirty and hides the expire text. For video messages it also prepares the cover image.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(R.layout.tq, viewGroup, false)

        val holder = viewHolder
        holder.videoViewStub = rootView.findViewById<ViewStub>(R.id.vs_im_msg_video)
        rootView.findViewById<ViewStub>(R.id.vs_im_gift)
        holder.textStub = rootView.findViewById<ViewStub>(R.id.vs_im_video_text)
        holder.expireText = rootView.findViewById<TextView>(R.id.item_im_msg_text_view)
        holder.previewImage = rootView.findViewById<YYImageView>(R.id.iv_gift_icon)
        holder.durationText = rootView.findViewById<TextView>(R.id.tv_gift_text)
        holder.contentView = rootView.findViewById<View>(R.id.rl_gift_small_view)
        holder.previewImage.setPlaceholderResource(sg.cymeza.voicechat.R.color.a4y)
        holder.inflateVideoView()
        holder.dirty = true
        holder.expireText.visibility = View.GONE

        val imMessage = message
        if (imMessage != null) {
            // msgType 0 is mapped to -1, so it matches none of 1, 4 or 106. For example, msgType 0
            // becomes -1 and falls through to the fixed-string branch.
            val messageType: Byte = if (imMessage.msgType == 0.toByte()) -1 else imMessage.msgType
            if (messageType == 1.toByte()) {
                holder.expireText.visibility = View.VISIBLE
                holder.expireText.text = imMessage.content
            } else if (messageType == 4.toByte() || messageType == 106.toByte()) {
                val path = imMessage.thumbPath
                // The cover is blurred while the video is not yet cached and shown sharp once it
                // is.
                if (VideoCacheChecker.getInstance().isVideoCached(imMessage)) {
                    holder.inflateVideoView()
                    holder.coverImage.setBlurEnabled(false)
                } else {
                    holder.inflateVideoView()
                    holder.coverImage.setBlurEnabled(true)
                }
                holder.inflateVideoView()
                // Posting runs VideoPreviewLayoutAdjuster only after the cover image has been laid
                // out.
                holder.coverImage.post(
                    VideoPreviewLayoutAdjuster(
                        this,
                        imMessage
                    )
                )

                // With no local thumbnail file, the fetch is recorded in HttpStatTracker under 142
                // and loaded from thumbUrl. Otherwise the local file is loaded. The same
                // placeholder is set in both branches.
                if (!StringUtils.isFileExists(path)) {
                    HttpStatTracker.getInstance()
                        .recordOnFlight(142, imMessage.thumbUrl)
                    holder.inflateVideoView()
                    holder.coverImage.hierarchy.setPlaceholderImage(sg.cymeza.voicechat.R.drawable.ahk)
                    holder.coverImage.loadFromString(imMessage.thumbUrl)
                } else {
                    holder.inflateVideoView()
                    holder.coverImage.hierarchy.setPlaceholderImage(sg.cymeza.voicechat.R.drawable.ahk)
                    holder.coverImage.loadUri(Uri.fromFile(File(path)), null)
                }
            } else {
                // Any other message type shows the fixed string resource.
                holder.expireText.visibility = View.VISIBLE
                holder.expireText.setText(sg.cymeza.voicechat.R.string.aiv)
            }
        }
        return rootView
    }

    /**
     * The player is released only if the video view was inflated.
     */
    override fun onDestroy() {
        super.onDestroy()
        val log = "VideoMsgPreviewFragment"
        val log1 = "onDestroy,id=" + message.id + "," + this
        YYLog.info(log, log1)
        val holder = viewHolder
        if (holder.dirty) {
            holder.inflateVideoView()
            holder.videoView.release()
        }
    }

    override fun onPause() {
        super.onPause()
        val log = "VideoMsgPreviewFragment"
        val log1 = "onPause,id=" + message.id + "," + this
        YYLog.info(log, log1)
        pauseVideo()
    }

    /**
     * A failed resume is only logged. hasResumed is set after the log, so the first onResume
     * always selects the first message.
     */
    override fun onResume() {
        super.onResume()
        val log = "VideoMsgPreviewFragment"
        val log1 = "onResume,id=" + message.id + "," + this
        YYLog.info(log, log1)
        if (!resumeVideo()) {
            // The first matching condition picks the log text.
            val s = when {
                !hasResumed -> "reloadVideo() has resume, return"
                backupPicViewer == null -> "reloadVideo() mViewer is null, return"
                else -> "reloadVideo() not live memory, return"
            }
            LogFacade.info("VideoMsgPreviewFragment", s)
        }
        hasResumed = true
    }

    /**
     * The player is stopped only if the video view was inflated.
     */
    override fun onStop() {
        super.onStop()
        val log = "VideoMsgPreviewFragment"
        val log1 = "onStop,id=" + message.id + "," + this
        YYLog.info(log, log1)
        val holder = viewHolder
        if (holder.dirty) {
            holder.inflateVideoView()
            holder.videoView.stop()
        }
    }

    /**
     * The gift views are hidden first, then the layout is chosen by MessageUtils.getMessageType.
     * Type 1 shows text, types 4 and 106 show video, and everything else shows the fixed string.
     */
    override fun onViewCreated(viewR: View, bundle: Bundle?) {
        super.onViewCreated(viewR, bundle)
        val log = "VideoMsgPreviewFragment"
        LogFacade.debug(log, "performCenterView $message")
        viewHolder.durationText.visibility = View.GONE
        viewHolder.previewImage.visibility = View.GONE
        viewHolder.contentView.visibility = View.GONE
        val imMessage = message
        if (imMessage == null) return
        val messageType = MessageUtils.getMessageType(imMessage)
        if (messageType == 1) {
            // A text message resets the viewer range with no message and hides every video view.
            updateViewerRange(DEFAULT_VALUE, 100, null)
            viewHolder.expireText.visibility = View.VISIBLE

            val content = (imMessage as ImMessage).content
            viewHolder.expireText.text = content
            if (viewHolder.coverImage != null) {
                viewHolder.coverImage.visibility = View.GONE
                viewHolder.progressLine.visibility = View.GONE
            }
            if (viewHolder.videoView != null) {
                viewHolder.videoView.visibility = View.GONE
            }
            // The AtomicLong is a mutable holder for the start time, handed to the runnable posted
            // on the main handler.
            val time = AtomicLong(SystemClock.elapsedRealtime())
            MainHandler2.post2(
                ProgressTickRunnable(
                    this,
                    time)
            )
        } else if (messageType == 4 || messageType == 106) {
            // Video branch: the player view is shown, the cover is hidden, and taps and long taps
            // on the container go to handlers bound to this fragment.
            viewHolder.expireText.visibility = View.GONE
            viewHolder.videoView.visibility = View.VISIBLE
            viewHolder.coverImage.visibility = View.GONE
            val resizeLayout = viewHolder.videoContainer
            resizeLayout.clickListener = VideoPreviewToggleClick(this)
            resizeLayout.longClickListener = VideoPreviewLongClick(this)

            val videoMessage = imMessage
            if (VideoCacheChecker.getInstance().isVideoCached(videoMessage)) {
                viewHolder.coverImage.setBlurEnabled(false)
            } else {
                viewHolder.coverImage.setBlurEnabled(true)
            }

            val giftIcon = viewHolder.previewImage
            val giftText = viewHolder.durationText
            val giftLayout = viewHolder.contentView
            // set gift view
            val giftUrl = videoMessage.giftUrl
            val giftCount = videoMessage.giftCount
            // The gift row appears only when the count is positive and the URL is non-empty; a
            // count of 3 shows "X 3". Otherwise it stays GONE from the start of this method.
            if (giftCount > 0 && !TextUtils.isEmpty(giftUrl)) {
                giftLayout.visibility = View.VISIBLE
                giftText.visibility = View.VISIBLE
                giftText.text = "X $giftCount"
                giftIcon.visibility = View.VISIBLE
                giftIcon.loadUrl(giftUrl)
            }

            val thumbPath = videoMessage.thumbPath
            // Thumbnail loading follows the same rule as in onCreateView.
            if (!StringUtils.isFileExists(thumbPath)) {
                HttpStatTracker.getInstance()
                    .recordOnFlight(142, videoMessage.thumbUrl)
                viewHolder.coverImage.hierarchy.setPlaceholderImage(sg.cymeza.voicechat.R.drawable.ahk)
                viewHolder.coverImage.loadFromString(videoMessage.thumbUrl)
            } else {
                viewHolder.coverImage.hierarchy.setPlaceholderImage(sg.cymeza.voicechat.R.drawable.ahk)
                viewHolder.coverImage.loadUri(Uri.fromFile(File(thumbPath)), null)
            }

            viewHolder.inflateVideoView()
            // The cover is shown over the player until playback has something to show.
            viewHolder.coverImage.visibility = View.VISIBLE
            viewHolder.hidden = true

            // Unlike the other branches, this call passes the message to the viewer.
            updateViewerRange(DEFAULT_VALUE, 100, videoMessage)
            val holder = viewHolder
            holder.inflateVideoView()
            holder.expireLayout.visibility = View.GONE
            videoMessage.giftAccessCode
            // A labelled block, so each early exit leaves only the playback steps and still
            // reaches the floatText check below it.
            run playVideo@{
                // A message with a non-empty giftAccessCode is not played here.
                if (!TextUtils.isEmpty(videoMessage.giftAccessCode)) {
                    return@playVideo
                }

                LogFacade.debug("VideoMsgPreviewFragment", "performPlayVideo $videoMessage")
                holder.inflateVideoView()
                val activity = ActivityUtils.findActivity(holder.videoView)
                // Playback is skipped while the host activity is playing a gift.
                if (activity is ActivityGiftHost && activity.isGiftPlaying()) {
                    return@playVideo
                }
                playStartTime = SystemClock.elapsedRealtime()
                AppUtils3.setVisibility(View.GONE, holder.playButton)

                holder.inflateVideoView()
                val player = holder.videoView
                // The player is reset only when it holds another path or is not ready. With the
                // same path and a ready player, nothing below runs and the current playback is
                // kept.
                if (!TextUtils.equals(player.path, videoMessage.path) || !player.isReady()) {
                    holder.playing = false
                    player.stop()
                    player.reset()
                    player.scaleType = TextureVideoView.ScaleType.CENTER_INSIDE
                    player.listener = VideoPreviewPlayerListener(this, videoMessage, holder, player)

                    // An empty path gives no file, which leads to the download route below.
                    val file = if (!TextUtils.isEmpty(videoMessage.path)) File(videoMessage.path) else null
                    val status = MessageUtils.getDirection(videoMessage)
                    // A read report goes only for a non-zero direction and an unread message. It
                    // is posted through ImHandlerUtils.runOrPost as a ReadMessageTask, and only
                    // once the message SDK is initialized; if it is not, just an error is logged.
                    if (status != 0) {
                        val unread = videoMessage.isUnread
                        if (unread) {
                            LogFacade.debug("VideoMsgPreviewFragment", "send read")
                            ImHandlerUtils.checkMainProcess()
                            if (!MessageSdk.isInitialized()) {
                                YYLog.error(
                                    "imsdk-message", "MessageSDK#readMessage error, sdk not initialized."
                                )
                            } else {
                                val chatManager = ChatManager.getInstance()
                                ImHandlerUtils.runOrPost(
                                    ReadMessageTask(
                                        chatManager,
                                        videoMessage
                                    )
                                )
                            }
                        } else {
                            LogFacade.debug(
                                "VideoMsgPreviewFragment", "skip send read, " +
                                        " status is " + videoMessage.readStatus
                            )
                        }
                    }

                    // For a local file, the loading views are hidden, playing is set and the path
                    // is given to the player. It plays now only if the fragment is resumed and the
                    // player is not released. Otherwise playing being true lets resumeVideo start
                    // it from onResume.
                    if (file != null && file.exists()) {
                        holder.expireLayout?.visibility = View.GONE
                        holder.progressLine?.visibility = View.GONE
                        holder.playing = true
                        showFloatText(holder, videoMessage)
                        player.setPath(videoMessage.path)
                        if (this.isResumed && !player.isPlayerReleased) {
                            player.play()
                        }
                    } else {
                        val url = videoMessage.url
                        // The player is tagged with the URL, or an empty string when the URL is
                        // null.
                        player.tag = url ?: ""
                        val log2 = "ImVideosLoader"
                        LogFacade.verbose(log2, "loadVideo() start performPlayVideo url=$url")
                        // show the progress of loading
                        holder.progressLine.visibility = View.VISIBLE

                        val cacheChecker = VideoCacheChecker.getInstance()
                        // VideoLoadCallback receives the finished download or cache path for this
                        // player.
                        val cacheCallback = VideoLoadCallback(
                            this,
                            activity,
                            holder,
                            player,
                            videoMessage
                        )
                        val cachePath = cacheChecker.getCachePath(videoMessage)
                        // On a cache hit the callback is told at once with the cached file, and a
                        // RemoteException from that call is ignored.
                        if (cachePath != null && File(cachePath).let { it.exists() && it.isFile }) {
                            try {
                                cacheCallback.notifyFinished(videoMessage.url, cachePath)
                            } catch (e: RemoteException) {
                            }
                        } else {
                            val url2 = videoMessage.url
                            // Callbacks are kept in a set keyed by URL. The set is created on the
                            // first request for that URL, so every caller waiting on the same URL
                            // is registered.
                            var listeners = cacheChecker.listeners[url2]
                            if (listeners == null) {
                                listeners = HashSet<RemoteCallback>()
                                cacheChecker.listeners[url2] = listeners
                            }
                            listeners.add(cacheCallback)
                            val downloadCallback = cacheChecker.callback
                            // If the service is unbound or returns another type, the result is
                            // null. The error is logged and the block ends with the progress line
                            // still visible.
                            val imVideosLoadManager = try {
                                ServiceGlobals.getImVideosLoadManager() as? ImVideosLoadManager
                            } catch (e: YYServiceUnboundException) {
                                null
                            }
                            if (imVideosLoadManager == null) {
                                YYLog.error("ImVideosLoadLet", "load called, but YYClient return null!")
                                return@playVideo
                            }
                            try {
                                val videoUrl = URL(videoMessage.url)
                                val context: Context = AppContextHolder.getContext()
                                val downMode = SharePrefManager.getAppStatusInt(0, "key_im_video_down_mode")
                                // A URL whose host matches this string, with the stored down mode
                                // at its default 0, goes to VideoDownloader instead of the load
                                // manager. A malformed URL falls through to the load manager.
                                if (TextUtils.equals(videoUrl.host, "video.cdn.example") && downMode == 0) {
                                    VideoDownloader.downloadVideo(videoMessage, downloadCallback)
                                    return@playVideo
                                }
                            } catch (e: MalformedURLException) {
                            }
                            try {
                                var loadListener: LoadListenerStub? = null
                                // A listener stub carrying cacheChecker.callback is built only
                                // when that callback is non-null; otherwise load gets a null
                                // listener.
                                if (downloadCallback != null) {
                                    loadListener = LoadListenerStub()
                                    loadListener.attachInterface(
                                        loadListener,
                                        "sg.dalvadex.live.manager.download.ILoadListener"
                                    )
                                    loadListener.callback = downloadCallback
                                }
                                imVideosLoadManager.load(1, videoMessage, loadListener)
                            } catch (e: RemoteException) {
                                YYLog.error("ImVideosLoadLet", "load failed: $e")
                                holder.progressLine.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            // This runs after the labelled block, so the text container is hidden for an empty
            // floatText even when playback exited early.
            if (TextUtils.isEmpty(videoMessage.floatText)) {
                holder.textContainer.visibility = View.GONE
            }
        } else {
            // Unknown types reset the viewer range, show the fixed string and hide the video
            // views, the same as the text branch apart from the message.
            updateViewerRange(DEFAULT_VALUE, 100, null)
            viewHolder.expireText.visibility = View.VISIBLE
            viewHolder.expireText.setText(sg.cymeza.voicechat.R.string.aiv)
            if (viewHolder.coverImage != null) {
                viewHolder.coverImage.visibility = View.GONE
                viewHolder.progressLine.visibility = View.GONE
            }
            if (viewHolder.videoView != null) {
                viewHolder.videoView.visibility = View.GONE
            }
        }
    }
}
