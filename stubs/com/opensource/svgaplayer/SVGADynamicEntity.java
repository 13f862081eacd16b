// Stand-in for SVGAPlayer (com.opensource.svgaplayer): replacements a movie is drawn with (texts, images, hidden layers).
package com.opensource.svgaplayer;

/** Per-play replacements of a movie's layers; the app sets none, so it holds nothing. */
public class SVGADynamicEntity {
}
