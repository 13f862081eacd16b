package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.datasource.SvgaDataSource
import sg.cymeza.voicechat.ResultCallback14
import sg.cymeza.voicechat.SvgaAnimationLoader

/**
 * Forwards producer callbacks to the data source. Every terminal callback (result, failure) drops
 * the loader's context reference, and progress does not.
 */
internal class DataSourceListener<T>(
    private val producerContext: SvgaAnimationLoader,
    private val resultSource: SvgaDataSource<Any>
) : ResultCallback14<T> {

    override fun onStart() {
    }

    override fun onSuccess(result: T) {
        resultSource.setResult(result)
        producerContext.contextRef?.clear()
    }

    override fun onProgress(progress: Int) {
        resultSource.setProgress(progress)
    }

    override fun onFailure(t: Exception) {
        resultSource.setFailure(t)
        producerContext.contextRef?.clear()
    }
}
