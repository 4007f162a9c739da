/*
 * Serves one route of the context by id. GET lays the route out with LayoutHelper and writes it as
 * JSON built from nested Java maps and lists. POST parses that JSON back into route definitions
 * and swaps them into the context. Node shapes and flow shapes sit side by side under childShapes,
 * and each names the shapes it leads to by resourceId.
 */
package org.fusesource.camel.rider.resources

import javax.ws.rs._
import javax.ws.rs.core.MediaType
import org.apache.camel.model.language.ExpressionDefinition
import org.apache.camel.model.{ModelHelper, RouteDefinition}
import org.codehaus.jackson.map.ObjectMapper
import org.fusesource.camel.rider.dto.SaveDataParser
import org.fusesource.camel.rider.graph.{Graph, LayoutHelper}
import org.fusesource.scalate.util.Logging
import scala.collection.JavaConversions._

/**
 * One route of the Camel context, edited as a diagram
 */
class RouteResource(val contextResource: CamelContextResource, val id: String) extends Logging {

  /**
   * Looked up on every call, so after save it resolves to whichever definition now holds the id.
   */
  def route: RouteDefinition = contextResource.camelContext.getRouteDefinition(id)

  @Path("beans")
  def beans = new BeansResource(this)

  /**
   * The route laid out as the diagram JSON that SaveDataParser reads.
   */
  @GET
  @Produces(Array(MediaType.APPLICATION_JSON))
  def diagram: String = new ObjectMapper().writeValueAsString(toJson(new LayoutHelper().graph(route)))

  /**
   * Replaces this route with the routes the posted diagram describes; answers them as XML.
   */
  @POST
  @Consumes(Array(MediaType.APPLICATION_JSON))
  @Produces(Array(MediaType.APPLICATION_XML))
  def save(data: String): String = {
    val routes = new SaveDataParser().parse(data).toRoutes
    // Only the first parsed route takes this resource's id; any further routes keep their own.
    routes.getRoutes.headOption.foreach(_.setId(id))
    val camelContext = contextResource.camelContext
    // Must run before addRouteDefinitions, while route still resolves to the old definition by
    // this id.
    camelContext.removeRouteDefinition(route)
    camelContext.addRouteDefinitions(routes.getRoutes)
    info("Route " + id + " is now " + routes.getRoutes)
    ModelHelper.dumpModelAsXml(camelContext, routes)
  }

  protected def toJson(graph: Graph): java.util.Map[String, Any] = {
    // Wraps pairs into a java.util.Map so ObjectMapper serialises the nested structure as JSON
    // objects.
    def json(entries: (String, Any)*): java.util.Map[String, Any] = mapAsJavaMap(Map(entries: _*))
    def position(x: Double, y: Double) = json("x" -> x, "y" -> y)
    def shape(resourceId: String, stencil: String, upperLeft: Any, lowerRight: Any, outgoing: Seq[String],
              more: (String, Any)*) = json(Seq("resourceId" -> resourceId, "stencil" -> json("id" -> stencil),
      "bounds" -> json("upperLeft" -> upperLeft, "lowerRight" -> lowerRight),
      "outgoing" -> seqAsJavaList(outgoing.map(ref => json("resourceId" -> ref)))) ++ more: _*)

    val nodes = graph.nodes.toList.map { node =>
      // Writes only the properties the node definition exposes that have a non-null value; a node
      // without a definition gets an empty properties map.
      val properties = for (nd <- Option(node.nodeDefinition).toSeq; p <- nd.properties;
                            value <- Option(node.propertyValue(p))) yield p.name -> (value match {
        // An expression is written as its text, so a Simple filter gives "${body} != null"; other
        // values use toString.
        case e: ExpressionDefinition => e.getExpression
        case v => v.toString
      })
      shape(node.id, node.nodeType, position(node.upperLeftX, node.upperLeftY),
        position(node.lowerRightX, node.lowerRightY), graph.relationshipsFrom(node).map(_.id),
        "properties" -> json(properties: _*))
    }
    // Each relationship becomes a "flow" shape whose only outgoing entry is its target node, with
    // two docker points.
    val flows = graph.relationships.toList.map { r =>
      shape(r.id, "flow", position(r.upperLeftX, r.upperLeftY), position(r.lowerRightX, r.lowerRightY), Seq(r.to.id),
        "dockers" -> seqAsJavaList(Seq(position(r.dockerX1, r.dockerY1), position(r.dockerX2, r.dockerY2))))
    }
    json("resourceId" -> id, "childShapes" -> seqAsJavaList(nodes ++ flows))
  }
}
