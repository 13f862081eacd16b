package sg.cymeza.voicechat;

/** The user card view under the name its basic-info component implements. */
public interface FansCountView extends UserCardView {
}
