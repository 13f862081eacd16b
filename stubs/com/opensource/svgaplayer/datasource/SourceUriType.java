// Stand-in for SVGAPlayer (com.opensource.svgaplayer): where an SVGA source is read from.
package com.opensource.svgaplayer.datasource;

/** The kind of place a source uri points at. */
public enum SourceUriType {
    SOURCE_TYPE_NETWORK,
    SOURCE_TYPE_LOCAL_FILE,
    SOURCE_TYPE_LOCAL_ASSET,
    SOURCE_TYPE_UNKNOWN
}
