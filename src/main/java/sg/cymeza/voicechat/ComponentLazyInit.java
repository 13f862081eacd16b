/*
 * A single Function0 that runs one of three lazy actions, chosen by the type given at
 * construction. The target must be the class that case casts to, or invoke throws
 * ClassCastException.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.sessionmgr.micconnectListener.AudienceMicconnectListenerComponent;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.personal.primary.PersonReport;
import sg.dalvadex.live.personal.primary.components.AbsPersonalComponent;
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent;

public final class ComponentLazyInit implements Function0 {
    public final int type;
    public final Object target;

    public ComponentLazyInit(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            // Type 0 builds a chat operation button for the registry.
            case 0:
                ModuleRegistry2 registry = (ModuleRegistry2) target;
                return new ChatOperationButton(registry);
            // Type 1 returns the host activity only when it is a LiveVideoAudienceActivity, and
            // null otherwise.
            case 1:
                AudienceMicconnectListenerComponent listenerComponent = (AudienceMicconnectListenerComponent) target;
                CompatBaseActivity compatBaseActivity = listenerComponent.view.getHostActivity();
                if (compatBaseActivity instanceof LiveVideoAudienceActivity) {
                    return (LiveVideoAudienceActivity) compatBaseActivity;
                }
                return null;
            // Any other type reports code 11 with the viewed user's uid, 1 and the entry source,
            // then emits ClickChatEvent into the state live data and returns Unit.
            default:
                // The variable is typed as AbsPersonalComponent, but the cast is to
                // PersonalRelationComponent, so any other target type throws here.
                AbsPersonalComponent component = (PersonalRelationComponent) target;
                PersonReport.report(11, component.getSupport().getLaunch().getUserInfoStruct().getUid(), 1, component.getSupport().getLaunch().getEnterFrom());
                BaseViewModel.emitValue(component.getInfoViewModel().getStateLiveData(), ChatEvent.ClickChatEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
