/*
 * A labelled, weighted edge between two GraphNode values, shaped as a Zest LayoutRelationship so a
 * layout algorithm can read its endpoints and label. The algorithm can store bend points and
 * layout information on it, while graph data is never kept.
 */
package org.fusesource.camel.rider.graph

import org.eclipse.zest.layouts.{LayoutBendPoint, LayoutRelationship}
import org.eclipse.zest.layouts.constraints.{BasicEdgeConstraints, LabelLayoutConstraint, LayoutConstraint}

case class GraphRelationship(from: GraphNode, label: String, to: GraphNode, weight: Double = 1.0) extends LayoutRelationship {
  /**
   * Joins the endpoint ids with a hyphen, so nodes "a" and "b" give "a-b"; edges between the same
   * nodes in the same direction share an id.
   */
  var id = "" + from.id + "-" + to.id

  private var layoutInformation: AnyRef = null
  private var bendPoints: Array[LayoutBendPoint] = null

  def getSourceInLayout(): GraphNode = from

  def getDestinationInLayout(): GraphNode = to

  def getGraphData(): AnyRef = null

  def setGraphData(o: Any) = {}

  def setBendPoints(bendPoints: Array[LayoutBendPoint]) = {
    this.bendPoints = bendPoints
  }

  def clearBendPoints() = {
    // Clearing stores an empty array, not the initial null.
    this.bendPoints = Array()
  }

  /**
   * The box spans the two nodes' middle points, shifted by fixed offsets.
   */
  def upperLeftX = Math.min(from.middleX, to.middleX) + 12

  def upperLeftY = Math.min(from.middleY, to.middleY) + 55.4

  def lowerRightX = Math.max(from.middleX, to.middleX) + 12

  def lowerRightY = Math.max(from.middleY, to.middleY) - 55.73

  def getLayoutInformation(): AnyRef = layoutInformation

  def setLayoutInformation(layoutInformation: AnyRef) = {
    this.layoutInformation = layoutInformation
  }

  /**
   * Only label constraints are filled, with the label text and a fixed point size; other
   * constraint kinds are left unchanged.
   */
  def populateLayoutConstraint(constraint: LayoutConstraint) = {
    constraint match {
      case c: LabelLayoutConstraint =>
        c.label = label
        // store the point size of the label
        c.pointSize = 18

      case _: BasicEdgeConstraints =>

      case _ =>
    }
  }

  def dockerX1 = 67.12
  def dockerY1 = 102.0
  def dockerX2 = 67.2
  def dockerY2 = 19.0

  /**
   * Always false, so toString renders "(from -> to)".
   */
  def isBidirectionalInLayout = false

  override def toString = {
    val arrow = if (isBidirectionalInLayout) " <-> " else " -> "
    "(" + from + arrow + to + ")"
  }
}
