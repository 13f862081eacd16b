/*
 * View model for choosing avatar parts. The constructor loads the tab labels and the part id lists
 * from EyeMatchHelper.INSTANCE once, and sets up three PassthroughObserver slots, one per decor
 * type, each starting at 0. getDecorFlow maps a decor type number to its slot.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.List;

import kotlin.Pair;

public final class EyeMatchAvatarViewModel extends BaseViewModel {
    public final List<Pair<Integer, Integer>> accessoryIds;
    public final PassthroughObserver<Integer> decor1Flow;
    public final PassthroughObserver<Integer> decor2Flow;
    public final PassthroughObserver<Integer> decor3Flow;
    public final List<Pair<Integer, Integer>> femaleAvatarIds;
    public final List<Pair<Integer, Integer>> headIds;
    /** Titles of the avatar part tabs (head, avatar, accessory...). */
    public final List<String> titles;
    public final String tag;

    public EyeMatchAvatarViewModel() {
        this.tag = "eyeMatch-avatarVM";
        this.titles = EyeMatchHelper.INSTANCE.getLabels();
        // Stays null when the session lookup throws YYServiceUnboundException, and then the check
        // below picks the female list.
        String currentNickname = null;
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            currentNickname = UserInfoHelper.getSessionNickname();
        } catch (YYServiceUnboundException ignored) {
        }
        // Only a nickname exactly equal to "1" makes this field hold the male list; null or any
        // other value gives the female list.
        this.femaleAvatarIds = "1".equals(currentNickname) ? EyeMatchHelper.INSTANCE.getMaleAvatarIds() : EyeMatchHelper.INSTANCE.getFemaleAvatarIds();
        this.accessoryIds = EyeMatchHelper.INSTANCE.getAccessoryIds();
        this.headIds = EyeMatchHelper.INSTANCE.getHeadIds();

        Integer zeroInt = 0;
        this.decor2Flow = new PassthroughObserver<Integer>(zeroInt);
        this.decor3Flow = new PassthroughObserver<Integer>(zeroInt);
        this.decor1Flow = new PassthroughObserver<Integer>(zeroInt);
    }

    /**
     * Types 1, 2 and 3 select decor1Flow, decor2Flow and decor3Flow; any other value, such as 0 or
     * 4, throws IllegalArgumentException with the type in its message.
     */
    public final PassthroughObserver<Integer> getDecorFlow(int decorType) {
        switch (decorType) {
            case 1:
                return this.decor1Flow;
            case 2:
                return this.decor2Flow;
            case 3:
                return this.decor3Flow;
            default:
                throw new IllegalArgumentException(StringFormat.concat("unknown decor type ", decorType));
        }
    }
}
