package sg.cymeza.voicechat;

/** Button action that copies a link to the clipboard. */
public final class CopyLinkAction implements Action3 {
    public final String url;

    public CopyLinkAction(String url) {
        this.url = url;
    }

    @Override
    public void execute() {
        ClipboardUtils.copyToClipboard(AppContext2.getContext(), url);
    }
}
