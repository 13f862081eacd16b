package sg.cymeza.voicechat

/**
 * Builds a dominator tree from a directed graph.
 *
 * Implementation of the Lengauer/Tarjan Algorithm. Building a Dominator Tree from a Control-Flow
 * Graph. Thomas Lengauer and Robert Endre Tarjan. ACM Transactions on Programming Languages and
 * Systems, Vol 1, No 1, July 1979, pages 121-141.
 */
class DominatorTree(graph: HeapGraph) {

    val order: IntArray

    val parent: IntArray

    val predecessors: Array<EdgeList>

    val idom: IntArray

    val ancestor: IntArray

    val semi: IntArray

    val label: IntArray

    val lastIndex: Int
    val nodeCount: Int
    val vertex: IntArray

    init {
        val dfs = DepthFirstTraversal(graph)
        val count = dfs.nodeCount
        dfs.nodeOrder = IntArray(count)
        dfs.parentIndex = IntArray(count)
        dfs.edgeLists = Array(count) { EdgeList(1) }
        // The arrays are sized to the node count before the traversal fills them.
        dfs.traverse(1)
        order = dfs.nodeOrder
        nodeCount = order.size
        parent = dfs.parentIndex
        predecessors = dfs.edgeLists
        lastIndex = nodeCount - 1
        idom = IntArray(nodeCount)
        // -1 marks a node without an immediate dominator yet
        for (i in 0 until nodeCount) {
            idom[i] = -1
        }

        // initialize ancestors to 0, semidominators and labels to the node itself
        ancestor = IntArray(nodeCount)
        label = IntArray(nodeCount)
        for (i in 0 until nodeCount) {
            label[i] = i
        }
        semi = IntArray(nodeCount)
        for (i in 0 until nodeCount) {
            semi[i] = i
        }
        vertex = IntArray(nodeCount)
    }

    /**
     * Find a root on the forest and returns a node (vertex) whose semidominator with the smallest
     * semi number on the path from `v` to the root.
     *
     *
     * Compresses the path, adjusting the label indices of the ancestors so as to keep them on the
     * path to the root that have the highest semi numbers.
     */
    fun findRoot(i: Int): Int {
        // An ancestor of 0 means the node is a root of the forest, so index 0 never acts as a real
        // ancestor.
        return if (ancestor[i] == 0) {
            i
        } else {
            val ancestorStack = IntList()
            var curNode: Int
            curNode = i
            // Stops at the node whose ancestor is the root; that node already links to the root
            // and needs no compression.
            while (ancestor[ancestor[curNode]] != 0) {
                ancestorStack.push(curNode)
                curNode = ancestor[curNode]
            }
            // Pops nodes nearest the root first, so each node compares against an ancestor label
            // that has already been updated.
            while (ancestorStack.size != 0) {
                ancestorStack.size--
                curNode = ancestorStack.values[ancestorStack.size]
                val candidateLabel = label[ancestor[curNode]]
                val oldSemi = label[curNode]
                // On equal semi numbers the existing label is kept.
                if (semi[candidateLabel] < semi[oldSemi]) {
                    label[curNode] = candidateLabel
                }
                // Example: the chain i→a→b→r leaves both i and a pointing straight at root r.
                ancestor[curNode] = ancestor[ancestor[curNode]]
            }
            // Label of the node with the smallest semi number on the path, the root excluded.
            label[i]
        }
    }
}
