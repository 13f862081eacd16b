package sg.cymeza.voicechat

/** What the cover crop page hands back: its result code and the cropped file. */
typealias CoverPickResult = sg.dalvadex.live.exports.albumtools.extra.AlbumResultExtra
