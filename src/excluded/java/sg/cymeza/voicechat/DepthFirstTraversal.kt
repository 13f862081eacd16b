/*
 * Walks a HeapGraph depth-first without recursion and numbers each reached node from 1 in the
 * order it is visited. Three parallel stacks hold, for each node being expanded, its child index
 * array, the position of its next child and its visit number. nodeOrder maps a visit number to a
 * node index. For each later number, parentIndex holds the number of the node that first reached
 * it. edgeLists collects the visit numbers of every node with an edge into that node. The caller
 * must set all three arrays before visit, sized for count+1 with non-null lists; they are trimmed
 * to the reached nodes afterwards.
 */
package sg.cymeza.voicechat

import java.util.Arrays

class DepthFirstTraversal(graph: HeapGraph?) : GraphHolder(graph) {
    lateinit var edgeLists: Array<IntArrayList>
    lateinit var parentIndex: IntArray
    lateinit var nodeOrder: IntArray

    // Iterative depth-first walk that numbers nodes in visit order from 1 and records each node's predecessors
    fun visit(startNodeIndex: Int) {
        val nodeOrder = nodeOrder
        // Maps a node index to its visit number. Zero means not reached yet, which is why
        // numbering starts at 1.
        val visitCount = IntArray(count)
        val parentIndex = parentIndex
        val edgeLists = edgeLists
        parentIndex[startNodeIndex] = startNodeIndex
        nodeOrder[1] = startNodeIndex
        visitCount[startNodeIndex] = 1
        val stack = ObjectStack<IntArray>()
        val stackIndices = IntList()
        val stackParentIndices = IntList()
        stack.push(graph.toIndexArray(startNodeIndex))
        stackIndices.push(0)
        stackParentIndices.push(1)
        var nodeCounter = 1

        while (stack.size != 0) {
            val stackPos = stack.size
            val graphArray = stack.elements[stackPos - 1] as IntArray
            val currentIndex = stackIndices.values[stackIndices.size - 1]

            // All children of the top node have been tried, so one entry is popped from each of
            // the three stacks together.
            if (currentIndex >= graphArray.size) {
                stack.size = stackPos - 1
                stack.elements[stackPos - 1] = null
                stackIndices.size -= 1
                stackIndices.values[stackIndices.size]
                stackParentIndices.size -= 1
                stackParentIndices.values[stackParentIndices.size]
            } else {
                val childIndex = graphArray[currentIndex]
                val parentIndexValue = stackParentIndices.values[stackParentIndices.size - 1]
                // The child cursor is advanced before a child may be pushed, so that when the
                // parent is resumed it continues with its next child.
                stackIndices.size -= 1
                stackIndices.push(currentIndex + 1)

                val existingCount = visitCount[childIndex]
                // First sighting of the child: it gets the next number, the discoverer is recorded
                // and its children are pushed. Example: start node 5 is number 1, and its first
                // child 9 becomes number 2 with parentIndex[2]=1 and edgeLists[2]=[1].
                if (existingCount == 0) {
                    nodeCounter++
                    nodeOrder[nodeCounter] = childIndex
                    visitCount[childIndex] = nodeCounter
                    parentIndex[nodeCounter] = parentIndexValue
                    edgeLists[nodeCounter].add(parentIndexValue)
                    val childArray = graph.toIndexArray(childIndex)
                    stack.push(childArray)
                    stackIndices.push(0)
                    stackParentIndices.push(nodeCounter)
                } else {
                    // The node is already numbered, so only the extra incoming edge is recorded.
                    // Not pushing it again is what lets cycles end.
                    edgeLists[existingCount].add(parentIndexValue)
                }
            }
        }

        PerfMetrics.recordJavaMemory("depth_first_visitor")
        // Slot 0 is unused and unreached nodes have no number, so nodeCounter+1 entries cover
        // every result.
        this.nodeOrder = Arrays.copyOf(nodeOrder, nodeCounter + 1)
        this.parentIndex = Arrays.copyOf(parentIndex, nodeCounter + 1)
        this.edgeLists = Arrays.copyOf(edgeLists, nodeCounter + 1)

        // Shrinks each list's backing array to its used size.
        for (list in this.edgeLists) {
            if (list.size < list.capacity) {
                list.values = Arrays.copyOf(list.values, list.size)
                list.capacity = list.size
            }
        }
    }
}
