package sg.cymeza.voicechat;

/** The state of one web page that a host shows: its address and its title. */
public abstract class PageStateHolder {
    public String url;
    public String title;
}
