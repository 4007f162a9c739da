/*
 * Runs a Zest layout algorithm, a tree layout unless another is given, once and synchronously over
 * a graph's nodes and relationships inside a width by height box at the origin.
 * InvalidLayoutConfiguration is logged and printed, and other exceptions propagate.
 */
package org.fusesource.camel.rider.graph

import org.eclipse.zest.layouts._
import org.eclipse.zest.layouts.algorithms._
import org.fusesource.scalate.util.Logging

class GraphBuilder(layoutAlgorithm: LayoutAlgorithm = new TreeLayoutAlgorithm()) extends Logging {

  def layout(graph: Graph, width: Double, height: Double) = {

    val layoutEntities = graph.entityArray
    val layoutRelationships = graph.relationshipArray

    val x = 0d
    val y = 0d
    val asynchronous = false
    val continuous = false
    try {
      layoutAlgorithm.applyLayout(layoutEntities, layoutRelationships, x, y, width, height, asynchronous, continuous)
    } catch {
      case e: InvalidLayoutConfiguration => {
        error("Failed: " + e)
        e.printStackTrace()
      }
    }
  }

}
