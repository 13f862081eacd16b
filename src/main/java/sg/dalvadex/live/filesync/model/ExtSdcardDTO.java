package sg.dalvadex.live.filesync.model;

import java.io.File;

/** A storage volume root: its name and absolute path. */
public class ExtSdcardDTO {
    private final String name;
    private final String absolutePath;

    public ExtSdcardDTO(File root) {
        this.name = root.getName();
        this.absolutePath = root.getAbsolutePath();
    }

    public String getName() {
        return name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
