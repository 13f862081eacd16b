package sg.cymeza.voicechat;

/** One row of the room audience panel: a pulled user with profile, rank and mic data, or the visitor entry. */
public final class AudienceItem {
    public int uid;
    public int nobilityType;
    public int svipLevel;
    public int contribution;
    public int level;
    public int micSeat = -1;
    public int age;
    public String headUrl;
    public String name;
    public String avatarDeck;
    public String card;
    public String avatarUrl;
    public String gender;
    public String lossLabel;
    public boolean isVisitorEntry;
}
