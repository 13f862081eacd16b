package sg.cymeza.voicechat

import sg.dalvadex.live.room.stat.PMediaLiveStat

/** The media stat records kept with one live stat: the audio record and the video, screen and extended ones. */
class MediaStatAggregator(
    val audio: PMediaLiveStat,
    val videos: MutableList<PMediaLiveStat>,
    val screens: MutableList<PMediaLiveStat>,
    val extended: MutableList<PMediaLiveStat>,
)
