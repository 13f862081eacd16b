package sg.dalvadex.live.filesync.model;

/** Reply body of the file-sync server: a result code and a message. */
public class BaseDTO {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
