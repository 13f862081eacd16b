/*
 * Exposes heap analysis of an HPROF dump by passing the file and reference duration straight to
 * HprofHeapComponentsReader.
 */
package sg.cymeza.voicechat.apm.hprof

import java.io.File

import sg.cymeza.voicechat.HprofHeapComponentsReader
import sg.cymeza.voicechat.apm.hprof.stat.HeapComponents

class HeapAnalyzerProxy {
    private val impl = HprofHeapComponentsReader()
    fun analyze(hprofFile: File, refDurationMs: Int): HeapComponents {
        return impl.parseHprof(hprofFile, refDurationMs)
    }
}
