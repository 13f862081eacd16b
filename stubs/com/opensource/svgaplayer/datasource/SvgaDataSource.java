// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the data source that the app's SVGA producers fill.
package com.opensource.svgaplayer.datasource;

/** Filled by producer callbacks; producerSequence keeps the producer that fills it alive. */
public class SvgaDataSource<T> extends AbstractDataSource<T> {
    public Object producerSequence;

    public boolean setResult(T value) {
        return setResultValue(value);
    }

    public boolean setFailure(Throwable throwable) {
        return setFailureValue(throwable);
    }

    /** progress in percent, 0 to 100. */
    public boolean setProgress(int progress) {
        return setProgressValue(Math.max(0, Math.min(100, progress)) / 100f);
    }
}
