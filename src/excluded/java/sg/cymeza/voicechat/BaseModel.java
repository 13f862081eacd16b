/*
 * Abstract model base that passes null to ModelBase's constructor and adds nothing else.
 */
package sg.cymeza.voicechat;

public abstract class BaseModel extends ModelBase implements ModelContract {
    public static final int DEFAULT_FLAGS = 0;

    protected BaseModel() {
        super(null);
    }
}
