/*
 * Holds a heap graph, exposed as its base graph type, along with its count.
 */
package sg.cymeza.voicechat

abstract class GraphHolder(graph: HeapGraph) {

    val graph: BaseGraph = graph
    val count = graph.count
}
