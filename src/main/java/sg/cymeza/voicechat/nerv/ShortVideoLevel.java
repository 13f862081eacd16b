/*
 * Short-video levels, with UNKNOWN placed first for a value that has no score.
 */
package sg.cymeza.voicechat.nerv;

public enum ShortVideoLevel {
    /**
     * Unknown score
     */
    UNKNOWN,
    LEV_0,
    LEV_1,
    LEV_2,
    LEV_8,
    LEV_16,
    LEV_32,
    LEV_64


}
