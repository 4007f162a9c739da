/*
 * Mutable bean carrying one id string, null until assigned.
 */
package org.fusesource.camel.rider.dto

import scala.beans.{BeanInfo, BeanProperty}

@BeanInfo
class Stencil {
  @BeanProperty
  var id: String = _

  override def toString = {
    "Stencil(" + id + ")"
  }
}
