/*
 * Lists four channel info kinds, each pairing a lookup key equal to its constant name with a
 * display label; both values are set only by the constructor and read through the getters.
 */
package sg.cymeza.voicechat.svcapi.atbinfo;

public enum ChannelAntibanInfoType {
    atb_front_ip("atb_front_ip", "接入节点 ip")
    ,atb_front_domain("atb_front_domain", "df 域名")
    ,atb_domain("atb_domain", "域名")
    ,atb_tag("atb_tag","防封禁策略标签 (tags)");

    private String type;
    private String typeName;

    ChannelAntibanInfoType(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

}
