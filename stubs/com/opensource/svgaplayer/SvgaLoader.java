// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the loader object the app creates once; it holds no state.
package com.opensource.svgaplayer;

/** The SVGA loader; the app's producers do the loading, this object only marks the library as set up. */
public final class SvgaLoader {
    public SvgaLoader() {
    }
}
