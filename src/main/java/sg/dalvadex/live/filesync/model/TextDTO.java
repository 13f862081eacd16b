package sg.dalvadex.live.filesync.model;

/** A shared clipboard text and the side it came from. */
public class TextDTO {
    private String text;
    private String from;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
