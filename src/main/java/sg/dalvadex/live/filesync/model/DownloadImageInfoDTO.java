package sg.dalvadex.live.filesync.model;

/** The id under which the server keeps a pending download. */
public class DownloadImageInfoDTO extends BaseDTO {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
