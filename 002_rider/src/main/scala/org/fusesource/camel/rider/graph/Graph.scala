/*
 * Stores a diagram as nodes keyed by a string id plus a list of labelled relationships, and hands
 * both to Zest as layout arrays. Nodes are added through getNodeOrCreate, which also makes the
 * first node requested the root, and relationship appends edges. After a layout has placed the
 * nodes, nodeAt hit-tests a point against their positions.
 */
package org.fusesource.camel.rider.graph

import collection.mutable.{ListBuffer, HashMap}
import org.eclipse.zest.layouts.{LayoutRelationship, LayoutEntity}

class Graph {

  var root: Option[GraphNode] = None

  private val _nodes = new HashMap[String, GraphNode]()
  private val _relationships = new ListBuffer[GraphRelationship]()

  def getNode(key : String) = {
    _nodes.get(key)
  }

  def relationships : Seq[GraphRelationship] = _relationships.toSeq

  def nodes = _nodes.valuesIterator.toSeq

  /**
   * op is by-name, so a node is only built when key is absent; an existing node is returned
   * unchanged.
   */
  def getNodeOrCreate(key : String, op: => GraphNode): GraphNode = {
    val answer = _nodes.getOrElseUpdate(key, op)
    if (root.isEmpty) {
      root = Some(answer)
    }
    answer
  }

  def relationship(from: GraphNode, label: String, to: GraphNode) : Unit =  {
    val relationship = new GraphRelationship(from, label, to)
    _relationships += relationship
  }

  def entityArray : Array[LayoutEntity] = {
    val list = nodes
    val answer = new Array[LayoutEntity](list.size)
    list.copyToArray(answer)
    answer
  }

  def relationshipArray : Array[LayoutRelationship] = {
    val answer = new Array[LayoutRelationship](_relationships.size)
    _relationships.copyToArray(answer)
    answer
  }

  /**
   * Scans nodes in hash map order and returns the first hit, so with overlapping boxes the match
   * is not tied to insertion order.
   */
  def nodeAt(x: Int, y: Int) : Option[GraphNode] = {
    _nodes.valuesIterator.find { node =>
      isWithin(x, node.getXInLayout, node.getRealWidth) &&
      isWithin(y, node.getYInLayout, node.getRealHeight)
    }
  }

  def relationshipsFrom(node : GraphNode) : ListBuffer[GraphRelationship] = {
    _relationships.filter(r => r.getSourceInLayout.id == node.id )
  }

  /**
   * Inclusive range from the floor of start to start + length; with start 10.6 and length 5,
   * clicks 10 through 15 match and 16 does not.
   */
  private def isWithin(clicked : Int, start : Double, length : Double): Boolean = {
    val startIndex = math.floor(start)
    clicked >= startIndex && clicked <= start + length
  }

}
