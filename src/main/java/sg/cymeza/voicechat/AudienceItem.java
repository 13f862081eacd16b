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

    /**
     * This row as the panel's list and its adapter read it (CallSettings, the first commit's name for it):
     * sessionId the uid, roomId the name, serverUrl the head, retryCount and userId the age and gender,
     * enabled the visitor entry.
     */
    public CallSettings row() {
        CallSettings row = new CallSettings();
        row.sessionId = uid;
        row.roomId = name;
        row.serverUrl = headUrl;
        row.retryCount = age;
        row.userId = gender;
        row.enabled = isVisitorEntry;
        return row;
    }
}
