/*
 * Mutable bean holding an x,y point as doubles, zero until set.
 */
package org.fusesource.camel.rider.dto

import scala.beans.{BeanInfo, BeanProperty}

@BeanInfo
class Position {

  @BeanProperty
  var x: Double = _

  @BeanProperty
  var y: Double = _

  override def toString = {
    "Position(" + x + "," + y + ")"
  }
}
