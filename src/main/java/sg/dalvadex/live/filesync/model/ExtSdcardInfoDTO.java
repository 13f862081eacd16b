package sg.dalvadex.live.filesync.model;

import java.util.List;

/** The storage volumes of the device. */
public class ExtSdcardInfoDTO extends BaseDTO {
    private final List<ExtSdcardDTO> volumes;

    public ExtSdcardInfoDTO(List<ExtSdcardDTO> volumes) {
        this.volumes = volumes;
    }

    public List<ExtSdcardDTO> getVolumes() {
        return volumes;
    }
}
