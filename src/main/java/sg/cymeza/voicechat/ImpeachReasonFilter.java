/*
 * Prunes a report scene's reason collection in place so that reasons tied to an absent profile
 * field are dropped. Four independent passes each remove one kind of reason when its field is null
 * or empty: voice intro, signature, the list given as the third argument (avatar), and eye tag.
 * The return value is always Unit; the effect is the mutation of the collection returned by
 * getReasons.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import sg.dalvadex.live.impeach.ImpeachReasonData;
import sg.dalvadex.live.impeach.ImpeachSceneData;

public final class ImpeachReasonFilter implements Function3 {
    public ImpeachReasonFilter(String voiceIntro, String signature, String eyeTag) {
        this.voiceIntro = voiceIntro;
        this.signature = signature;
        this.eyeTag = eyeTag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ImpeachSceneData impeachSceneData = (ImpeachSceneData) obj2;
        List list = (List) obj3;
        // A null or empty voice intro drops every reason flagged isVoiceIntroIllegal; e.g.
        // voiceIntro "" with reasons [voice, signature] leaves [signature] after this pass.
        if ((voiceIntro == null || voiceIntro.length() == 0) && impeachSceneData != null) {
            Collection reasons = impeachSceneData.getReasons();
            if (reasons != null) {
                Iterator iterator = reasons.iterator();
                while (iterator.hasNext()) {
                    if (((ImpeachReasonData) iterator.next()).isVoiceIntroIllegal()) {
                        // Removal goes through the iterator so the collection can shrink during
                        // the loop; the collection must support remove.
                        iterator.remove();
                    }
                }
            }
        }
        if ((signature == null || signature.length() == 0) && impeachSceneData != null) {
            Collection reasons = impeachSceneData.getReasons();
            if (reasons != null) {
                Iterator iterator = reasons.iterator();
                while (iterator.hasNext()) {
                    if (((ImpeachReasonData) iterator.next()).isSignatureIllegal()) {
                        iterator.remove();
                    }
                }
            }
        }
        // A null or empty third argument removes every reason flagged isAvatarIllegal.
        if (list == null || list.isEmpty()) {
            if (impeachSceneData != null) {
                Collection reasons = impeachSceneData.getReasons();
                if (reasons != null) {
                    Iterator iterator = reasons.iterator();
                    while (iterator.hasNext()) {
                        if (((ImpeachReasonData) iterator.next()).isAvatarIllegal()) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // A null or empty eye tag removes every reason flagged isEyeTagIllegal.
        if ((eyeTag == null || eyeTag.length() == 0) && impeachSceneData != null) {
            Collection reasons = impeachSceneData.getReasons();
            if (reasons != null) {
                Iterator iterator = reasons.iterator();
                while (iterator.hasNext()) {
                    if (((ImpeachReasonData) iterator.next()).isEyeTagIllegal()) {
                        iterator.remove();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Profile texts captured at construction; null and empty are treated alike by every pass.
     */
    public final String voiceIntro;
    public final String signature;
    public final String eyeTag;
}
