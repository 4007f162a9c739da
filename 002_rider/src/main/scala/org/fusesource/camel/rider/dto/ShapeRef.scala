package org.fusesource.camel.rider.dto

import scala.reflect.{BeanInfo, BeanProperty}

@BeanInfo
class ShapeRef {
  @BeanProperty
  var resourceId: String = _

  override def toString = {
    "ShapeRef(" + resourceId + ")"
  }
}
