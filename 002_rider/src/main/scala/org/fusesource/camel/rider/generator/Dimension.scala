package org.fusesource.camel.rider.generator

/**
 * The width and height of a drawn node
 */
case class Dimension(width: Double, height: Double)

object Dimension {
  val node = Dimension(100, 60)

  /**
   * For a node that has no node definition, so nothing to draw.
   */
  val doesNotExist = Dimension(0, 0)
}
