package sg.dalvadex.live.filesync.model;

import java.util.List;

/** The documents found on the device. */
public class DocumentsDTO extends BaseDTO {
    private List<FileDTO> children;

    public List<FileDTO> getChildren() {
        return children;
    }

    public void setChildren(List<FileDTO> children) {
        this.children = children;
    }
}
