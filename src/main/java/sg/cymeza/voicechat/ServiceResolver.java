/*
 * Action that, when executed, looks up the ResolvedService from an IPC manager and stores it in a
 * binder wrapper's resolved field.
 */
package sg.cymeza.voicechat;

public final class ServiceResolver implements Action2 {
    public final BinderWrapper holder;
    public final TitanIpcManager container;

    public ServiceResolver(BinderWrapper holder,TitanIpcManager container) {
        this.holder=holder;
        this.container=container;

    }

    @Override public final void execute(){
       ResolvedService resolved=container.getService(ResolvedService.class);
       holder.resolved=resolved;
    }
}
