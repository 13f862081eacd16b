package sg.cymeza.voicechat;

import android.content.Context;

/** Runs on the Titan executor after the lbs/linkd link is built: binds it to the app context and starts it. */
public final class LbsLinkdInitTask implements Runnable {
    public final LbsLinkdCreator creator;
    public final Context context;
    public final LinkdClient linkd;
    public final ServiceContext host;
    public final ProtoXCallback callback;
    public final int processType;
    public final boolean protoXLoaded;

    public LbsLinkdInitTask(LbsLinkdCreator creator, Context context, LinkdClient linkd, ServiceContext host,
                            ProtoXCallback callback, int processType, boolean protoXLoaded) {
        this.creator = creator;
        this.context = context;
        this.linkd = linkd;
        this.host = host;
        this.callback = callback;
        this.processType = processType;
        this.protoXLoaded = protoXLoaded;
    }

    @Override
    public void run() {
        host.log("init lbsLinkd, processType: " + processType + ", protoXLoaded: " + protoXLoaded);
        if (linkd instanceof BaseService) {
            BaseService service = (BaseService) linkd;
            if (service.context == null) {
                service.context = context;
            }
            service.onCreate();
        }
    }
}
