/*
 * Mutable bean wrapping one resourceId string, null until assigned.
 */
package org.fusesource.camel.rider.dto

import scala.beans.{BeanInfo, BeanProperty}

@BeanInfo
class ShapeRef {
  @BeanProperty
  var resourceId: String = _

  override def toString = {
    "ShapeRef(" + resourceId + ")"
  }
}
