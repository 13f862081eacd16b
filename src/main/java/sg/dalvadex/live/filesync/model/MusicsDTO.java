package sg.dalvadex.live.filesync.model;

import java.util.List;

/** The audio files found on the device. */
public class MusicsDTO extends BaseDTO {
    private List<MusicDTO> children;

    public List<MusicDTO> getChildren() {
        return children;
    }

    public void setChildren(List<MusicDTO> children) {
        this.children = children;
    }
}
