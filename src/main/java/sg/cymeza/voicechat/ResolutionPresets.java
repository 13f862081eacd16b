/*
 * Constant sizes named by width and height, plus a zero size, and area() for comparing sizes by
 * pixel count.
 */
package sg.cymeza.voicechat;

import android.util.Size;

public final class ResolutionPresets {
    public static final Size FULL_HD_1920_1080;
    public static final Size HD_1280_720;
    public static final Size QUAD_HD_1920_1440;
    public static final Size QVGA_320_240;
    public static final Size VGA_640_480;
    public static final Size WVGA_720_480;
    public static final Size ZERO_SIZE;

    static {
        ZERO_SIZE = new Size(0, 0);
        QVGA_320_240 = new Size(320, 240);
        VGA_640_480 = new Size(640, 480);
        WVGA_720_480 = new Size(720, 480);
        HD_1280_720 = new Size(1280, 720);
        FULL_HD_1920_1080 = new Size(1920, 1080);
        QUAD_HD_1920_1440 = new Size(1920, 1440);
    }

    public static int area(Size size) {
        // Plain int multiplication; 1920x1080 gives 2073600, and the largest preset, 1920x1440,
        // gives 2764800.
        return size.getWidth() * size.getHeight();
    }
}
