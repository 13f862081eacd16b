// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): one vector shape of a frame.
package com.opensource.svgaplayer.proto;

/** A shape; type is its kind by number: 0 shape, 1 rect, 2 ellipse, 3 keep. */
public final class ShapeEntity {
    public Integer type;
}
