package sg.cymeza.voicechat;

import B.N;

import java.io.File;

/** Extracts a registered native library from the given packed file into the target file. */
public final class ModelFileLoader implements FileSizer {
    public final String path;
    public final SessionInfo libInfo;

    public ModelFileLoader(String path, SessionInfo libInfo) {
        this.path = path;
        this.libInfo = libInfo;
    }

    @Override
    public int measureSize(File file) {
        sg.cymeza.voicechat.common.FileUtils.deleteRecursively(file);
        return N.U(path, file.getAbsolutePath(), libInfo.startTime, false);
    }
}
