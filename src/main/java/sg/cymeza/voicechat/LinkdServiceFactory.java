/*
 * Provider that builds a new LinkdBinder on every get. Each binder is attached under the ILinkd
 * interface descriptor and backed by the owner's linkdDelegate, read at call time.
 */
package sg.cymeza.voicechat;

public final class LinkdServiceFactory implements Provider3 {

    public final LiveServiceImpl owner;

    public LinkdServiceFactory(LiveServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        LinkdDelegate delegate = this.owner.linkdDelegate;
        LinkdBinder binder = new LinkdBinder();
        binder.attachInterface(binder, "com.yy.sdk.linkd.ILinkd");
        binder.delegate = delegate;
        return binder;
    }
}
