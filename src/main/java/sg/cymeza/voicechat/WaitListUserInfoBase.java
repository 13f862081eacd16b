package sg.cymeza.voicechat;

/**
 * A user on the mic-link wait list, known by uid.
 */
public class WaitListUserInfoBase {
    public int uid;
}
