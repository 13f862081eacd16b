package sg.cymeza.voicechat;

/** The Bundle result callback of the login and linkd requests, under the name some callers use. */
public interface BundleCallback extends ResultCallback10 {
}
