/*
 * Checks LayoutHelper on a route that runs from direct:in through a, then a filter "check" holding
 * "inside", then b, and also on a whole context. Node ids come from the route, relationships are
 * named "from-to", and every node must stay inside the 800 by 900 area.
 */
package org.fusesource.camel.rider.graph

import org.apache.camel.impl.DefaultCamelContext
import org.apache.camel.model.language.SimpleExpression
import org.apache.camel.model.{DescriptionDefinition, RouteDefinition}
import org.junit.Assert._
import org.junit.Test

class LayoutHelperTest {

  def route = {
    val route = new RouteDefinition().from("direct:in")
    route.to("log:a").id("a")
      .filter(new SimpleExpression("${body} != null")).id("check")
      .to("log:inside").id("inside").end()
      .to("log:b").id("b")
    route
  }

  @Test
  def routeIsLaidOut(): Unit = {
    val r = route
    val saved = new DescriptionDefinition
    saved.setLayoutX(700d)
    saved.setLayoutY(650d)
    // Output index 2 is b, since inside is nested in the filter; b's saved position must survive
    // layout.
    r.getOutputs.get(2).setDescription(saved)

    val graph = new LayoutHelper(800, 900).graph(r)
    val from = r.getInputs.get(0).getId
    assertNotNull(from)
    assertEquals(Set(from, "a", "check", "inside", "b"), graph.nodes.map(_.id).toSet)
    // check links to b as its next sibling and to inside as its first nested output.
    assertEquals(Set(from + "-a", "a-check", "check-b", "check-inside"), graph.relationships.map(_.id).toSet)
    assertEquals("endpoint", graph.getNode("a").get.nodeType)
    assertEquals("filter", graph.getNode("check").get.nodeType)

    for (node <- graph.nodes) {
      assertTrue(node.toString, node.x >= 0 && node.lowerRightX <= 800 && node.y >= 0 && node.lowerRightY <= 900)
    }
    val b = graph.getNode("b").get
    assertEquals((700d, 650d), (b.x, b.y))

    val check = graph.getNode("check").get
    // A point at a node's middle finds that node; a point outside the area finds none.
    assertEquals(Some(check), graph.nodeAt(check.middleX.toInt, check.middleY.toInt))
    assertEquals(None, graph.nodeAt(-50, -50))
  }

  @Test
  def contextGraphKeepsItsIds(): Unit = {
    val context = new DefaultCamelContext
    context.addRouteDefinition(new RouteDefinition().from("direct:x").to("log:x"))
    val helper = new LayoutHelper
    val ids = helper.graph(context).nodes.map(_.id).toSet
    assertEquals(2, ids.size)
    // A second layout of the same context yields the same ids, because ids created the first time
    // stay on the definitions.
    assertEquals(ids, helper.graph(context).nodes.map(_.id).toSet)
  }
}
