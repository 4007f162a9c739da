package org.fusesource.camel.rider.generator

import java.lang.reflect.Modifier
import javax.xml.bind.annotation.XmlRootElement
import org.apache.camel.model.{FromDefinition, OptionalIdentifiedDefinition, RouteDefinition, ToDefinition}
import scala.io.Source

/**
 * Maps the diagram's stencil ids to the kinds of Camel model nodes.
 */
class Generator {
  def nodeDefinitionMap: Map[String, NodeDefinition[_]] = Generator.nodeDefinitionMap

  def toDefinition: NodeDefinition[ToDefinition] = Generator.toDefinition
}

object Generator {
  type Node = OptionalIdentifiedDefinition[_]

  // Inputs and to-endpoints share one stencil.
  val toDefinition = new NodeDefinition("endpoint", classOf[ToDefinition])
  val fromDefinition = new NodeDefinition("endpoint", classOf[FromDefinition])

  /**
   * Every concrete node class that the model package lists, keyed by its XML element name.
   */
  lazy val nodeDefinitionMap: Map[String, NodeDefinition[_]] = {
    val modelPackage = classOf[RouteDefinition].getPackage.getName
    val loader = classOf[RouteDefinition].getClassLoader
    val index = Source.fromInputStream(classOf[RouteDefinition].getResourceAsStream("jaxb.index"), "UTF-8")
    try {
      index.getLines.map(_.trim).filterNot(l => l.isEmpty || l.startsWith("#"))
        .map(name => loader.loadClass(modelPackage + "." + name))
        .filter(c => classOf[Node].isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers) &&
          c.isAnnotationPresent(classOf[XmlRootElement]))
        .map { c =>
          val name = c.getAnnotation(classOf[XmlRootElement]).name
          name -> new NodeDefinition[Node](name, c.asInstanceOf[Class[Node]])
        }.toMap
    } finally {
      index.close()
    }
  }

  private lazy val classMap: Map[Class[_], NodeDefinition[_]] =
    (nodeDefinitionMap.values ++ Seq(toDefinition, fromDefinition)).map(nd => nd.clazz -> nd).toMap

  /**
   * The definition for the class of a model object, or null.
   */
  def nodeDefinition(nodeObject: AnyRef): NodeDefinition[_] =
    if (nodeObject == null) null else classMap.getOrElse(nodeObject.getClass, null)
}
