/*
 * Runs a local HTTP file-sharing server on port 1949 and keeps the phone clipboard in step with
 * it. startClipboardMonitor sets up, once, a two-second clipboard poll that runs only while the
 * app is in the foreground and pushes new text to the server. It also registers a receiver that
 * refreshes the server notification when the network changes. startServer builds a fresh
 * AppNanoHTTPD, replays the saved clipboard history into it, adds interceptors and routers, and
 * copies text from the server's route listener into the clipboard. lastSharedText and
 * sharedHistory are shared between the polling thread and that listener, and notification id 1000
 * is posted and cancelled from several methods.
 */
package sg.cymeza.voicechat

import android.app.NotificationManager
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.yy.iheima.MyApplication

import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import sg.dalvadex.live.filesync.FileSyncActivity
import sg.dalvadex.live.filesync.IpAddress
import sg.dalvadex.live.filesync.NetworkUtils
import sg.dalvadex.live.filesync.model.TextDTO
import sg.dalvadex.live.filesync.router.DocumentRouter
import sg.dalvadex.live.filesync.router.MusicRouter
import sg.dalvadex.live.filesync.router.PathRouter
import sg.dalvadex.live.filesync.router.SearchRouter

object HTTPDManager {

    /**
     * Created on first use; FileExplorerAction is posted through it so that it runs on the main
     * thread after incoming text reaches the clipboard.
     */
    private val handler = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Single-thread scheduler created on the first monitor start; with one thread and a fixed-rate
     * task, two clipboard scans never run at once.
     */
    private val executor = lazy { Executors.newScheduledThreadPool(1) }

    /**
     * Makes repeat calls to startClipboardMonitor return early, so the task, receiver and
     * lifecycle callbacks are registered only once.
     */
    private var clipboardMonitorStarted: Boolean = false

    /**
     * Set by the lifecycle callbacks and read on the executor thread; while it is false each
     * clipboard scan returns without reading anything.
     */
    private var isAppInForeground = false

    /**
     * Last text seen from either side. Both the watcher and the route listener write it, so text
     * that arrives from the server and is placed in the clipboard is not sent back out on the next
     * scan.
     */
    @JvmField
    internal var lastSharedText: String? = null

    /**
     * Every new clip text, in order, guarded by its own lock. startServer replays it into each new
     * server, and nothing here removes entries, so the history carries across restarts.
     */
    private val sharedHistory = arrayListOf<String>()

    /**
     * Null until the first startServer; replaced on each start and kept even when starting fails.
     */
    private var server: AppNanoHTTPD? = null

    /**
     * Used both to bind the server and to build the address shown in the notification.
     */
    const val port: Int = 1949

    fun startClipboardMonitor(context: Context) {
        if (clipboardMonitorStarted) {
            return
        }
        clipboardMonitorStarted = true

        val clipboardWatcher = ClipboardWatcher(context)

        // An initial delay of 0 means the first scan runs at once, then every two seconds.
        executor.value.scheduleAtFixedRate(clipboardWatcher, 0, 2, TimeUnit.SECONDS)

        val intentFilter = IntentFilter().also {
            it.addAction("android.net.wifi.STATE_CHANGE")
            it.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
        // On Wi-Fi or connectivity changes, NetworkChangeReceiver refreshes or removes the server
        // notification.
        BroadcastUtils.registerLegacy(
            NetworkChangeReceiver(), intentFilter, null, null
        )

        MyApplication.instance.registerActivityLifecycleCallbacks(object : ActivityTracker4() {

            override fun onFirstStarted() {
                isAppInForeground = true
            }

            override fun onAllStopped() {
                isAppInForeground = false
            }
        })
    }

    /**
     * Runs on the executor thread. New clip text is recorded and, when a live server exists,
     * pushed to it.
     */
    private class ClipboardWatcher(context: Context) : Runnable {

        private val clipboardManager = context.getSystemService("clipboard") as ClipboardManager

        override fun run() {
            if (!isAppInForeground) {
                return
            }

            if (clipboardManager.hasPrimaryClip()) {
                // hasPrimaryClip can be true while primaryClip still returns null, so null ends
                // the scan.
                val clipData = clipboardManager.primaryClip ?: return

                // lastSharedText is updated after each item, so the next item is compared with the
                // one before it; items "a", "a" send "a" only once.
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)

                    if (item.text != null &&
                        item.text.toString() != lastSharedText) {

                        LogFacade.debug("HTTPDManager", "new clip data ${item.text}")
                        val text = item.text.toString()
                        // Locked because startServer walks this list from another thread.
                        synchronized(sharedHistory) {
                            sharedHistory += text
                        }
                        // With no server, or one that is not alive, the text is only kept in
                        // sharedHistory and reaches the next server through the replay in
                        // startServer.
                        server?.apply {
                            if (isAlive) {
                                val dto = TextDTO()
                                dto.text = text
                                dto.from = "phone"
                                // The text goes into the server's that list and is also sent to
                                // all clients as a TextDTO marked from "phone".
                                that.add(text)
                                sendToAll(AtbChannelUtil.toSafeString(dto))
                            }
                        }

                        lastSharedText = item.text.toString()
                    }
                }
            }
        }
    }

    /**
     * When the server is alive, it shows the address if a network is available and a Wi-Fi prompt
     * if not; otherwise it removes the notification.
     */
    class NetworkChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            LogFacade.debug("HTTPDManager", "onReceive ${intent.action}")
            server?.apply {
                if (isAlive) {
                    showServerNotification(
                        context,
                        if (NetworkUtils.isNetworkAvailable(context))
                            getServerAddress(context)
                        else
                            "请先连接WIFI"
                    )
                    // Returning here skips the cancel below, so the refreshed notification stays.
                    return
                }
            }

            val m = context.getSystemService("notification") as NotificationManager
            m.cancel(1000)
        }
    }

    /**
     * Starts the server. Any live server is stopped first, so its routers, interceptors and
     * notification are torn down before the new instance replaces it.
     */
    fun startServer(context: Context) {
        if (server?.isAlive == true) {
            stopServer(context)
        }

        val clipboard = context.getSystemService("clipboard") as ClipboardManager

        server = AppNanoHTTPD(context, HTTPDManager.port).apply {
            listener = object : AppNanoHTTPD.RouteCallback {
                override fun onRouteMatched(s: String) {
                    LogFacade.debug(
                        "HTTPDManager", "onReceive Message $s"
                    )
                    // A message that does not parse into a TextDTO is ignored.
                    val dto = GsonUtils.jsonToBean(TextDTO::class.java, s)
                    if (dto != null) {
                        // Set before setPrimaryClip so the watcher's next scan finds the same text
                        // and does not send it back.
                        lastSharedText = dto.text
                        val clip = ClipData.newPlainText("message", dto.text)

                        clipboard.setPrimaryClip(clip)

                        handler.value.post(FileExplorerAction(context, 1))
                    }
                }
            }
        }
        // Copies the saved history into the new server before it starts, under the same lock the
        // watcher uses.
        synchronized(sharedHistory) {
            for (text in sharedHistory) {
                server?.that?.add(text)
            }
        }

        // Interceptors are appended in this order: TraceHandler, then StoragePermissionFilter,
        // then NewFileRequestHandler.
        server?.interceptors?.also {
            it += TraceHandler()
        }

        run {
            val filter = StoragePermissionFilter().also {
                // Eight paths, each of which also has a router below; /images/thumbnail, /upload
                // and the others are not listed.
                it.allowedUris.also {
                    it += "/path"
                    it += "/musics"
                    it += "/images/list"
                    it += "/images/folders"
                    it += "/videos"
                    it += "/video/folders"
                    it += "/search"
                    it += "/documents"
                }
            }
            server?.interceptors?.also {
                it += filter
            }
        }

        run {
            val handler = NewFileRequestHandler(context).also {
                // The same eight paths plus "/ext_sdcard".
                it.mHandledPath.also {
                    it += "/path"
                    it += "/musics"
                    it += "/images/list"
                    it += "/images/folders"
                    it += "/videos"
                    it += "/video/folders"
                    it += "/search"
                    it += "/documents"
                    it += "/ext_sdcard"
                }
            }
            server?.interceptors?.also {
                it += handler
            }
        }

        server?.addRouter("/path", PathRouter(context))
        server?.addRouter("/musics", MusicRouter(context))
        server?.addRouter("/images/list", ImageListRouter(context))
        server?.addRouter("/images/folders", ImageFoldersHandler(context))
        server?.addRouter("/images/thumbnail", ThumbnailHandler(context))
        server?.addRouter(
            "/upload",
            UploadRouter(
                context, StorageUtils2.downloadDir.absolutePath,
                object : UploadRouter.FileSavedListener {
                    // Each saved upload sends a "server_state_file_received" broadcast; the file
                    // itself is not included.
                    override fun onFileSaved(file: java.io.File) {
                        val intent = Intent()
                        intent.action = "server_state_file_received"
                        context.sendBroadcast(intent)
                    }
                }
            )
        )
        server?.addRouter("/newFolder", FolderCreateHandler(context))
        server?.addRouter("/documents", DocumentRouter(context))
        server?.addRouter("/search", SearchRouter(context))
        server?.addRouter("/openFileManagePermissionSetting", FilePermissionRouteHandler(context))
        server?.addRouter("/openExternalStoragePermissionRequest", OpenStorageSettingsAction(context))
        server?.addRouter("/checkExtSdcard", ExtSdcardRouter(context))
        server?.addRouter("/deleteFile", ScannerOwner(context, FileDeleteBroadcaster(context)))
        server?.addRouter("/images/fullimage", FullImageRouter(context))
        server?.addRouter("/videos", VideoInfoHandler(context))
        server?.addRouter("/video/thumbnail", VideoThumbnailHandler(context))
        server?.addRouter("/video/folders", VideoListHandler(context))
        server?.addRouter("/heartbeat", JsonStatusHandler())
        server?.addRouter("/defaultTab", DefaultTabHandler(context))
        server?.addRouter("/appFolder", FileListResponder())
        server?.addRouter("/file", LocalFileHandler())
        server?.addRouter("/file/download", FileTransferHandler())

        // A newly built instance is not alive yet, so this block runs after each construction
        // above.
        if (server?.isAlive != true) {
            try {
                server?.start()

                val intent = Intent().also {
                    it.action = "server_state_started"
                }
                // Listeners learn of the start by broadcast before the notification is shown.
                context.sendBroadcast(intent)

                showServerNotification(
                    context,
                    if (NetworkUtils.isNetworkAvailable(context))
                        getServerAddress(context)
                    else
                        "先连WIFI"
                )
            } catch (e: IOException) {
                val intent = Intent().also {
                    it.action = "server_state_unavailable"
                }
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * Posts, or replaces, notification 1000 with ip as its title. On Android O and later it first
     * creates the FileSync channel with lights and vibration turned off.
     */
    fun showServerNotification(context: Context, ip: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val groupChannel = FileSyncChannel.createFileSyncChannel().also {
                NotificationChannelHelper8.disableLights(it)
                NotificationChannelUtil.disableVibration(it)
            }
            val m = context.getSystemService("notification") as NotificationManager
            m.createNotificationChannel(groupChannel)
        }

        val notify = NotificationBuilder2(context, "FileSync").also {
            it.setFlag(16, false)
            it.setFlag(2, true)
            it.priority = 2
            it.notification.icon = R.drawable.a4t
            it.contentText =
                NotificationBuilder2.limitLength("文件共享服务已启动")
            it.contentTitle = NotificationBuilder2.limitLength(ip)

            // Built with FileSyncActivity's parent stack, so tapping the notification opens that
            // activity with its parents behind it.
            val intent = Intent(context, FileSyncActivity::class.java)
            val tb = TaskStackBuilder.create(context).also {
                it.addParentStack(FileSyncActivity::class.java)
                it.addNextIntent(intent)
            }

            it.contentIntent = tb.getPendingIntent(0, 0x0c000000)
        }

        val m = context.getSystemService("notification") as NotificationManager
        // Same id that NetworkChangeReceiver and stopServer cancel.
        m.notify(1000, notify.build())
    }

    fun getServerAddress(context: Context?): String {
        val infos = arrayListOf<IpAddress>()
        if (context != null) {
            val wifiManager =
                context.applicationContext.getSystemService("wifi") as WifiManager

            val wifiInfo = wifiManager.connectionInfo
            // The int holds the lowest octet in its low byte: 0x0101A8C0 is formatted as
            // 192.168.1.1. Locale.US keeps the digits ASCII.
            val wifiIp = wifiInfo.ipAddress
            val wifiAddress = String.format(
                Locale.US,
                "%d.%d.%d.%d",
                wifiIp and 0xff,
                (wifiIp shr 8) and 0xff,
                (wifiIp shr 16) and 0xff,
                (wifiIp shr 24) and 0xff)

            val isWifiAddressValid = wifiIp

            LogFacade.debug("NetworkUtils", "wifiAddress: $wifiAddress isWifiAddressValid: $isWifiAddressValid")

            // An ipAddress of 0 means no Wi-Fi address, so no WIFI entry is added.
            if (isWifiAddressValid != 0) {
                infos.add(IpAddress(IpAddress.TYPE.WIFI, wifiAddress))
            }

            // Only scanned while the access point is on. An IPv4 address counts as a hotspot
            // address only if it is non-loopback, site-local, different from the Wi-Fi address and
            // on an interface whose name contains "wlan". A SocketException leaves the list as it
            // is.
            if (NetworkUtils.isWifiApEnabled(context)) {
                try {
                    val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                    for (networkInterface in networkInterfaces) {
                        for (inetAddress in Collections.list(networkInterface.inetAddresses)) {
                            if (NetworkUtils.isValidIpAddress(inetAddress.hostAddress)) {
                                if (inetAddress is Inet4Address) {
                                    if (!inetAddress.isLoopbackAddress) {
                                        if (inetAddress.isSiteLocalAddress) {
                                            if (inetAddress.hostAddress != wifiAddress) {
                                                if (networkInterface.name.lowercase(Locale.getDefault()).contains("wlan")) {
                                                    LogFacade.debug(
                                                        "NetworkUtils", "getIpList ip: ${inetAddress.getHostAddress()} iface name: ${networkInterface.name}"
                                                    )
                                                    infos.add(
                                                        IpAddress(
                                                            IpAddress.TYPE.HOTSPOT, inetAddress.hostAddress
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: SocketException) {
                    // ignore
                }
            }
        }

        val wifiAddressInfo = infos.find {
            it.ipType == IpAddress.TYPE.WIFI
        }
        val address = if (wifiAddressInfo != null) {
            wifiAddressInfo.ipAddress
        } else {
            val hotspotAddressInfo = infos.find {
                it.ipType == IpAddress.TYPE.HOTSPOT
            }
            if (hotspotAddressInfo != null) {
                hotspotAddressInfo.ipAddress
            } else {
                val wlan0IpAddress = NetworkUtils.getIpAddress2("wlan0")
                val wlan1IpAddress = NetworkUtils.getIpAddress2("wlan1")
                // wlan1 is checked before wlan0, and each empty result moves on to the next
                // source.
                if (TextUtils.isEmpty(wlan1IpAddress)) {
                    if (TextUtils.isEmpty(wlan0IpAddress)) {
                        if (TextUtils.isEmpty(NetworkUtils.getLocalIpAddress())) {
                            "0.0.0.0"
                        } else NetworkUtils.getLocalIpAddress()
                    } else wlan0IpAddress
                } else wlan1IpAddress
            }
        }
        return "http://$address:$port"
    }

    fun stopServer(context: Context) {
        // A server that is null or not alive leaves everything untouched, including the
        // notification.
        if (server?.isAlive == true) {
            server?.also {
                // Routers and interceptors are emptied before stop().
                it.routers.clear()
                it.interceptors.clear()
                it.stop()
            }
            val m = context.getSystemService("notification") as NotificationManager
            m.cancel(1000)
            val intent = Intent().also {
                it.action = "server_state_stopped"
            }
            context.sendBroadcast(intent)
        }
    }
}
