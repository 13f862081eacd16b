// Stand-in for SVGAPlayer (com.opensource.svgaplayer): why the SVGA memory cache is asked to trim.
package com.opensource.svgaplayer.memory;

/** Memory pressure events, from mild to severe. */
public enum MemoryTrimType {
    OnAppBackgrounded,
    OnSystemLowMemoryWhileAppInBackground,
    OnSystemLowMemoryWhileAppInForeground,
    OnCloseToDalvikHeapLimit,
    OnSystemMemoryCriticallyLowWhileAppInForeground
}
