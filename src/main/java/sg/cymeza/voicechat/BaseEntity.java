package sg.cymeza.voicechat;

public abstract class BaseEntity implements MarkerType {

    /**
     * Stays 0 until assigned.
     */
    public long id;

    /** The gift transaction id the notification carried. */
    public String tid;

    /** When the entity was received, in ms. */
    public long receiveTime = System.currentTimeMillis();
}
