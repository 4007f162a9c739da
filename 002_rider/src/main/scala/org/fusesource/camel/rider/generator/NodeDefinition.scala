package org.fusesource.camel.rider.generator

import java.util.{Map => JMap}
import org.apache.camel.model.OptionalIdentifiedDefinition
import org.apache.camel.model.language.{ExpressionDefinition, SimpleExpression}
import org.fusesource.camel.rider.dto.Shape
import org.fusesource.scalate.introspector.{Introspector, Property}
import org.springframework.beans.SimpleTypeConverter

/**
 * One kind of Camel model node, drawn with the stencil of the given id.
 */
class NodeDefinition[T <: OptionalIdentifiedDefinition[_]](val id: String, val clazz: Class[T], val dimension: Dimension = Dimension.node) {

  /**
   * The properties a diagram shows and sets: text, numbers, flags, enumerations and expressions.
   */
  lazy val properties: Seq[Property[T]] = Introspector(clazz).properties.filter { p =>
    val t = p.propertyType
    !p.readOnly && (t.isPrimitive || t.isEnum || t == classOf[String] || classOf[Number].isAssignableFrom(t) ||
      t == classOf[java.lang.Boolean] || classOf[ExpressionDefinition].isAssignableFrom(t))
  }

  /**
   * Values held as strings are converted to each property's type; an expression is read as Simple.
   */
  def createNode(values: JMap[String, AnyRef], shape: Shape): T = {
    val node = clazz.newInstance
    val converter = new SimpleTypeConverter
    for (p <- properties; value <- Option(if (values == null) null else values.get(p.name))) {
      p.set(node, value match {
        case s: String if classOf[ExpressionDefinition].isAssignableFrom(p.propertyType) => new SimpleExpression(s)
        case v => converter.convertIfNecessary(v, p.propertyType)
      })
    }
    shape.configureBounds(node)
    node
  }

  override def toString = "NodeDefinition(" + id + ", " + clazz.getName + ")"
}
