package sg.cymeza.voicechat;

/** The concrete link service stub that LinkdInterface.LinkdStub casts itself to: it holds the :service side's link delegate. */
public abstract class LinkdWrapper extends LinkdInterface.LinkdStub {
    public LinkdDelegate delegate;
}
