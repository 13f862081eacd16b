package sg.cymeza.voicechat;

/** View of the user card's basic-info presenter: shows the fans and following counts of a user. */
public interface UserCardView extends LifecycleProvider2 {
    void setFansCountView(int fansCount, int followCount, int uid);
}
