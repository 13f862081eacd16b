package sg.cymeza.voicechat;

/** A gift message row's click state: set when a span (gift or nickname) takes the click, so the row's own click ignores it. */
public class GiftItem2 {
    public boolean spanAreaClicked;
}
