/*
 * Interface for an audio effect with gain, level, mode and value-array accessors, plus enable,
 * start, reset and release calls.
 */
package sg.cymeza.voicechat;

public interface AudioEffectController {
    float getGain();

    float getLevel();

    int   getMode();

    float[] getValues();

    boolean isActive();

    boolean isReady();

    void reset();

    void setEnabled(boolean enabled);

    void setGain(float gain);

    void setLevel(float level, int index);

    void setValues(float[] values);

    void start();

    void release();
}
