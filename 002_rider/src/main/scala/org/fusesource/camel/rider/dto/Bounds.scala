/*
 * Mutable bean pairing two Position corners, both null until set; toString prints lowerRight
 * first.
 */
package org.fusesource.camel.rider.dto

import scala.beans.{BeanInfo, BeanProperty}

@BeanInfo
class Bounds {
  @BeanProperty
  var lowerRight: Position = _

  @BeanProperty
  var upperLeft: Position = _

  override def toString = {
    "Bounds(" + lowerRight + "," + upperLeft + ")"
  }

}
