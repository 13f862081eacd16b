// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the parse callback type of url loads (shrunk name z).
package com.opensource.svgaplayer;

/** A parse callback for movies loaded from a url. */
public interface z extends x.y {
}
