// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a source stream that could not be opened.
package com.opensource.svgaplayer.producer;

import java.io.IOException;

/** The stream of a source could not be found or opened; the cause says why. */
public class StreamNotFoundException extends IOException {
    public StreamNotFoundException(Throwable cause) {
        super(cause);
    }
}
