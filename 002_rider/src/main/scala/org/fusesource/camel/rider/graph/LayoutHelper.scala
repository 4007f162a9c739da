/*
 * Builds a Graph from a whole CamelContext or one route, lays it out in place within width and
 * height, and returns it.
 */
package org.fusesource.camel.rider.graph

import org.apache.camel.model.RouteDefinition
import org.apache.camel.CamelContext

class LayoutHelper(width: Int = 1000, height: Int = 1000) {
  val visualiser = new CamelVisualiser
  val builder = new GraphBuilder

  def graph(camelContext: CamelContext): Graph = layout(visualiser.createGraph(camelContext))

  def graph(route: RouteDefinition): Graph = layout(visualiser.createGraph(route))

  protected def layout(graph: Graph): Graph = {
    builder.layout(graph, width, height)
    graph
  }
}
