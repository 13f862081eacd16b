package sg.dalvadex.live.filesync.model;

import java.util.List;

/** The image folders found on the device. */
public class ImageFoldersDTO extends BaseDTO {
    private List<ImageFolderDTO> folders;

    public List<ImageFolderDTO> getFolders() {
        return folders;
    }

    public void setFolders(List<ImageFolderDTO> folders) {
        this.folders = folders;
    }
}
