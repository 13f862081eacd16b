package sg.cymeza.voicechat

/** The web cache's name, in NetManager, for the request callback [DownloadCallback3]. */
typealias RemoteResourceFetchCallback = DownloadCallback3
