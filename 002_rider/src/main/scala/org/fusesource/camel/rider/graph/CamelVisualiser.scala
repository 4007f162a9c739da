/*
 * Builds a Graph from Camel route definitions, with one node for each route input and step, found
 * or created by id. Each input links to the route's first step, and each step links to the next
 * step at its level and to the first of its own nested outputs, recursing into those. One entry
 * point walks all the routes of a context with that context's id factory; the other takes a single
 * route with a fresh default factory.
 */
package org.fusesource.camel.rider.graph

import org.apache.camel.CamelContext
import org.apache.camel.impl.DefaultNodeIdFactory
import org.apache.camel.model.{OptionalIdentifiedDefinition, ProcessorDefinition, RouteDefinition}
import org.apache.camel.spi.NodeIdFactory
import org.fusesource.camel.rider.generator.Generator
import scala.collection.JavaConversions._

/**
 * Turns routes into graphs: a node for each input and step, linked in the order the route runs.
 */
class CamelVisualiser {

  def createGraph(camelContext: CamelContext): Graph = {
    val graph = new Graph
    camelContext.getRouteDefinitions.foreach(addRoute(graph, _, camelContext.getNodeIdFactory))
    graph
  }

  def createGraph(route: RouteDefinition): Graph = {
    val graph = new Graph
    addRoute(graph, route, new DefaultNodeIdFactory)
    graph
  }

  protected def addRoute(graph: Graph, route: RouteDefinition, ids: NodeIdFactory): Unit = {
    val steps = route.getOutputs.toList
    val inputs = route.getInputs.map(node(graph, _, ids))
    // Inputs link to the first step only, so a route with no outputs yields input nodes but no
    // relationships.
    for (input <- inputs; first <- steps.headOption) {
      graph.relationship(input, "", node(graph, first, ids))
    }
    addSteps(graph, steps, ids)
  }

  protected def addSteps(graph: Graph, steps: Seq[ProcessorDefinition[_]], ids: NodeIdFactory): Unit = {
    val nodes = steps.map(node(graph, _, ids))
    // Pairs each node with its successor; steps a, b, c give a→b and b→c.
    nodes.zip(nodes.drop(1)).foreach { case (from, to) => graph.relationship(from, "", to) }
    for ((step, from) <- steps.zip(nodes)) {
      val nested = step.getOutputs.toList
      nested.headOption.foreach(first => graph.relationship(from, "", node(graph, first, ids)))
      addSteps(graph, nested, ids)
    }
  }

  protected def node(graph: Graph, definition: OptionalIdentifiedDefinition[_], ids: NodeIdFactory): GraphNode = {
    // idOrCreate stores the id it makes on the definition, so later calls reach the same graph
    // node.
    val id = definition.idOrCreate(ids)
    graph.getNodeOrCreate(id, {
      val nodeDefinition = Generator.nodeDefinition(definition)
      // Uses Generator's stencil id where the class is known, else the model's short name.
      val answer = GraphNode(id, if (nodeDefinition == null) definition.getShortName else nodeDefinition.id, definition)
      answer.label = definition.getLabel
      answer
    })
  }
}
