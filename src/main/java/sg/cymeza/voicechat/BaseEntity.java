package sg.cymeza.voicechat;

public abstract class BaseEntity implements MarkerType {

    /**
     * Stays 0 until assigned.
     */
    public long id;
}
