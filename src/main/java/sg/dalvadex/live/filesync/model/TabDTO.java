package sg.dalvadex.live.filesync.model;

/** The default tab the web page opens on. */
public class TabDTO extends BaseDTO {
    private int tab;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
