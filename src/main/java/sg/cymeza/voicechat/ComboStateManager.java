package sg.cymeza.voicechat;

/**
 * The room component that counts gift combos: each send adds its count under the combo flag, and
 * the total is what the combo shows.
 */
public interface ComboStateManager {
    void addComboCount(int count, String comboFlag);

    int getComboTotal(String comboFlag);
}
