// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): one audio track of a movie.
package com.opensource.svgaplayer.proto;

/** An audio track: its key in the movie's files and the frames it plays between. */
public final class AudioEntity {
    public String audioKey;
    public Integer startFrame;
    public Integer endFrame;
}
