/*
 * Checks that SaveDataParser turns diagram JSON into Camel routes. shape builds one child shape
 * with fixed bounds from (10, 20) to (110, 70), and routes wraps the shapes in a diagram and
 * returns the parsed route list. The tests cover an endpoint, endpoint, filter and log chain, and
 * flows that lead to a shape without a stencil or to no shape at all.
 */
package org.fusesource.camel.rider.dto

import org.apache.camel.model.{FilterDefinition, LogDefinition, ToDefinition}
import org.junit.Assert._
import org.junit.Test

class SaveDataTest {

  def shape(id: String, stencil: String, properties: String, outgoing: String*) =
    // A null stencil leaves the stencil key out entirely, rather than writing an empty one.
    s"""{"resourceId": "$id", ${if (stencil == null) "" else s""""stencil": {"id": "$stencil"},"""}
       | "properties": {$properties}, "outgoing": [${outgoing.map(o => s"""{"resourceId": "$o"}""").mkString(",")}],
       | "bounds": {"upperLeft": {"x": 10, "y": 20}, "lowerRight": {"x": 110, "y": 70}}}""".stripMargin

  def routes(shapes: String*) =
    new SaveDataParser().parse(s"""{"resourceId": "diagram", "childShapes": [${shapes.mkString(",")}]}""").toRoutes.getRoutes

  @Test
  def diagramBecomesRoute(): Unit = {
    val built = routes(
      shape("in", "endpoint", """"uri": "direct:in"""", "f1"),
      shape("f1", "flow", "", "to1"),
      shape("to1", "endpoint", """"uri": "log:first"""", "f2"),
      shape("f2", "flow", "", "filter1"),
      shape("filter1", "filter", """"expression": "${body} == 'yes'"""", "f3"),
      shape("f3", "flow", "", "step"),
      shape("step", "log", """"message": "in filter""""))

    // the linked-to endpoint starts no route of its own
    assertEquals(1, built.size)
    val route = built.get(0)
    assertEquals("direct:in", route.getInputs.get(0).getUri)
    val input = route.getInputs.get(0).getDescription
    // Bounds (10, 20) to (110, 70) come out as x 10, y 20, width 100 and height 50.
    assertEquals(List(10.0, 20.0, 100.0, 50.0),
      List(input.getLayoutX, input.getLayoutY, input.getLayoutWidth, input.getLayoutHeight).map(_.doubleValue))

    // The log sits inside the filter as its output, so the route itself holds just the to and the
    // filter.
    assertEquals(2, route.getOutputs.size)
    assertEquals("log:first", route.getOutputs.get(0).asInstanceOf[ToDefinition].getUri)
    val filter = route.getOutputs.get(1).asInstanceOf[FilterDefinition]
    // Filter text from the diagram becomes a Simple expression.
    assertEquals("simple", filter.getExpression.getLanguage)
    assertEquals("${body} == 'yes'", filter.getExpression.getExpression)
    assertEquals(10.0, filter.getDescription.getLayoutX.doubleValue, 0)
    assertEquals(1, filter.getOutputs.size)
    assertEquals("in filter", filter.getOutputs.get(0).asInstanceOf[LogDefinition].getMessage)
  }

  @Test
  def missingShapesAndStencilsAreSkipped(): Unit = {
    val built = routes(
      shape("in", "endpoint", """"uri": "direct:in"""", "f1", "f2"),
      shape("f1", "flow", "", "nostencil"),
      shape("nostencil", null, ""),
      shape("f2", "flow", "", "missing"))

    assertEquals(1, built.size)
    assertEquals("direct:in", built.get(0).getInputs.get(0).getUri)
    // Neither the stencil-less shape nor the missing target yields a step, which leaves the input
    // with no outputs.
    assertTrue(built.get(0).getOutputs.isEmpty)
  }
}
