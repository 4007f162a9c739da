/*
 * One diagram element as read from JSON, with its links, position and stencil, plus helpers that
 * copy its position onto a Camel node's description.
 */
package org.fusesource.camel.rider.dto

import java.util.{Map => JMap}
import scala.beans.{BeanInfo, BeanProperty}
import org.apache.camel.model._

@BeanInfo
class Shape {
  @BeanProperty
  var resourceId: String = _

  @BeanProperty
  var properties: JMap[String, AnyRef] = _

  @BeanProperty
  var outgoing: Array[ShapeRef] = _

  @BeanProperty
  var bounds: Bounds = _

  @BeanProperty
  var stencil: Stencil = _

  def stencilId = if (stencil == null) {
    None
  } else {
    Some(stencil.id)
  }

  /**
   * Endpoint stencils become "to"; any other id passes through unchanged, and a shape without a
   * stencil gives None.
   */
  def nodeType: Option[String] = {
    stencilId match {
      case Some("endpoint") =>
        Some("to")
      case x => x
    }
  }

  /**
   * Creates and attaches a description when the node has none.
   */
  def configureBounds(n: OptionalIdentifiedDefinition[_]): Unit = {
    var d = n.getDescription
    if (d == null) {
      d = new DescriptionDefinition
      n.setDescription(d)
    }
    configureDescription(d)
  }

  /**
   * Missing bounds or corners leave fields unset; corners (10,20) and (110,70) give x 10, y 20,
   * width 100 and height 50.
   */
  def configureDescription(d: DescriptionDefinition): Unit = {
    if (bounds != null) {
      val upperLeft = bounds.upperLeft
      if (upperLeft != null) {
        d.setLayoutX(upperLeft.x)
        d.setLayoutY(upperLeft.y)

        val lowerRight = bounds.lowerRight
        if (lowerRight != null) {
          d.setLayoutWidth(Math.abs(lowerRight.x - upperLeft.x))
          d.setLayoutHeight(Math.abs(lowerRight.y - upperLeft.y))
        }
      }
    }
  }

  override def toString = {
    "Shape(" + resourceId + "," + outgoing.mkString("Array(", ",", ")") + "," + bounds + "," + properties + ")"
  }
}
