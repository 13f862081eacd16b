/*
 * Orders videos by name, case-sensitively; a null name on either side throws.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.filesync.model.VideoDTO

class VideoNameComparator : (VideoDTO, VideoDTO) -> Int {
    override fun invoke(videoDTO: VideoDTO, videoDTO2: VideoDTO): Int {
        return videoDTO.name!!.compareTo(videoDTO2.name!!)
    }
}
