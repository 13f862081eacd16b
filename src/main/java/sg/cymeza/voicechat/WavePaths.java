/*
 * Builds four android.graphics.Path shapes once at class load and shares them as static constants,
 * so changing one through its Path methods affects every user.
 */
package sg.cymeza.voicechat;

import android.graphics.Path;

public final class WavePaths {

    public static final Path baseWavePath;
    public static final Path peakPath;
    public static final Path curvePath;
    public static final Path zigzagPath;

    static {
        baseWavePath = new Path();
        // Relative cubics along y = 0: x starts at -522.6 and moves by 301.2173 and 420.9827,
        // ending at 199.6.
        baseWavePath.moveTo(-522.6F, 0.0F);
        baseWavePath.rCubicTo(48.89972F, 0.0F, 166.02657F, 0.0F, 301.2173F, 0.0F);
        baseWavePath.rCubicTo(197.58128F, 0.0F, 420.9827F, 0.0F, 420.9827F, 0.0F);

        peakPath = new Path();
        // Both polylines sit at integer x, start and end at y = 0.1, and rise in between.
        peakPath.moveTo(0.0F, 0.1F);
        peakPath.lineTo(1.0F, 0.8268492F);
        peakPath.lineTo(2.0F, 0.1F);

        curvePath = new Path();
        // Three relative cubics along y = 0 from -197.6, covering 620.2 and ending near 422.6.
        curvePath.moveTo(-197.6F, 0.0F);
        curvePath.rCubicTo(14.28182F, 0.0F, 85.07782F, 0.0F, 135.54689F, 0.0F);
        curvePath.rCubicTo(54.26191F, 0.0F, 90.42461F, 0.0F, 168.24332F, 0.0F);
        curvePath.rCubicTo(144.72154F, 0.0F, 316.40982F, 0.0F, 316.40982F, 0.0F);

        zigzagPath = new Path();
        zigzagPath.moveTo(0.0F, 0.1F);
        zigzagPath.lineTo(1.0F, 0.5713795F);
        zigzagPath.lineTo(2.0F, 0.90995026F);
        zigzagPath.lineTo(3.0F, 0.1F);
    }
}
