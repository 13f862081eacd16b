/*
 * A static configuration holder: getInstance throws IllegalStateException until some code assigns
 * the public instance field, which this class never sets itself.
 */
package sg.cymeza.voicechat;

public final class SdkConfig {
    
    public static SdkConfig instance;
    
    public int valueX;
    public int valueY;
    public boolean flagZ;
    public boolean flagU;
    public boolean flagV;
    public boolean flagW;
    
    public static SdkConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SdkConfig not initialized yet!");
        } else {
            return instance;
        }
    }
}
