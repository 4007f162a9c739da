/*
 * Turns a diagram parsed from JSON into Camel route definitions. toRoutes indexes the child shapes
 * by resourceId and treats each endpoint shape that no link points at as a route input. It follows
 * that shape's links through an intermediate connector shape to the target shapes. configureRoute
 * builds a node for each target through the Generator and recurses along that target's own links,
 * walking depth first.
 */
package org.fusesource.camel.rider.dto

import java.util.{Map => JMap}
import scala.beans.{BeanInfo, BeanProperty}
import scala.collection.JavaConversions._
import org.apache.camel.model.{ToDefinition, ProcessorDefinition, RouteDefinition, RoutesDefinition}
import scala.collection.mutable
import org.fusesource.camel.rider.generator.{NodeDefinition, Generator}
import org.fusesource.scalate.util.Logging
import org.apache.camel.impl.DefaultCamelContext

/**
 * Represents the saved diagram data parsed from JSON
 */
@BeanInfo
class SaveData extends Logging {

  @BeanProperty
  var resourceId: String = _

  @BeanProperty
  var properties: JMap[String, Any] = _

  @BeanProperty
  var childShapes = Array[Shape]()

  val generator = new Generator()

  def toRoutes: RoutesDefinition = {
    // Indexes shapes by resourceId; when two shapes share an id, the later one in childShapes
    // wins.
    val map = Map(childShapes.map(s => s.resourceId -> s): _*)
    val routes = new RoutesDefinition
    // Camel prepares each route as it is added, which takes a context.
    routes.setCamelContext(new DefaultCamelContext)
    // Holds at most one route per target shape id, so input endpoints linked to the same target
    // share the route built for the first of them.
    val routeMap = new mutable.HashMap[String, RouteDefinition]()

    // Resolves a link to its shape and runs f on it; a dangling id only logs a warning and skips
    // the link.
    def withShape(ref: ShapeRef)(f: Shape => Unit) = {
      val id = ref.resourceId
      map.get(id) match {
        case Some(s) => f(s)
        case _ => warn("Could not find shape for ID: " + id)
      }
    }

    def configureRoute(route: ProcessorDefinition[_], to: Shape): Unit = {

      def makeNode(nd: NodeDefinition[_]) = {
        nd.createNode(to.properties, to) match {
          case b: ProcessorDefinition[_] =>
            route.addOutput(b)
            debug("node: " + route + " now has output: " + route.getOutputs)
            to.outgoing.foreach {
              (o) =>
                withShape(o) {
                  (flow) =>
                    flow.outgoing.foreach {
                      (o) =>
                        withShape(o) {
                          (os) =>
                            debug("" + b + " has output: " + os)
                            // Nodes after a to node continue the same parent's output list, while
                            // nodes after any other processor are nested inside it.
                            val parent = b match {
                              case t: ToDefinition => route
                              case _ => b
                            }
                            configureRoute(parent, os)
                        }
                    }
                }
            }
          case n =>
            warn("Uknown node created " + n)
        }
      }

      // Endpoint shapes become "to" nodes from the generator's toDefinition; every other stencil
      // id needs an entry in nodeDefinitionMap.
      to.nodeType match {
        case Some(t) =>
          if (t == "to") {
            makeNode(generator.toDefinition)
          } else {
            generator.nodeDefinitionMap.get(t) match {
              case Some(nd) => makeNode(nd)
              case _ => warn("No node definition for id: " + t)
            }
          }
        case _ => warn("Warning no stencil ID on " + to)
      }
    }

    // lets find all the toIDs so we can avoid generating routes for any non-input nodes
    val toIds = childShapes.flatMap { s =>
      map.get(s.resourceId) match {
        case Some(shape) => shape.outgoing.map { o => o.resourceId }: Seq[String]
        case _ => Nil
      }
    }.toSet
    debug("All the linked to IDs are: " + toIds)

    // Only unreferenced endpoints start routes; for A -> F -> B, both F and B are in toIds, so
    // only A yields a route, built from its uri.
    for (s <- childShapes if s.stencilId == Some("endpoint") && !toIds.contains(s.resourceId)) {
      s.outgoing.foreach { o =>
        // A missing or non-string uri falls to the last case and only logs, so this link makes no
        // route.
        val uri = s.properties.get("uri")
        uri match {
          case u: String =>
            debug("Mapping from " + u)

            withShape(o) {
              (flow) =>
                flow.outgoing.foreach {
                  (o2) =>
                    withShape(o2) {
                      (to) =>
                        // The block runs only for a target id not seen before: it adds a route
                        // from u and copies the endpoint's layout onto its input.
                        routeMap.getOrElseUpdate(to.resourceId, {
                          val route = routes.from(u)
                          s.configureBounds(route.getInputs.last)

                          // lets configure the route
                          configureRoute(route, to)
                          route
                        })

                    }
                }
            }

          case _ => debug("URI is " + uri + " for " + s)
        }
      }
    }
    routes
  }

  override def toString = {
    "SaveData(" + resourceId + ", Array" + childShapes.mkString("(", ",", ")") + ")"
  }
}
