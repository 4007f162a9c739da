/*
 * Wraps a Camel model object as a Zest layout entity with a string id, a type name, a size and a
 * position. The size starts from the generator's node definition, and a description on the model
 * object can override x, y, width and height. Layout calls move the node only while its location
 * is unlocked. realWidth and realHeight keep the initial size for hit testing and line drawing.
 */
package org.fusesource.camel.rider.graph

import org.apache.camel.model.OptionalIdentifiedDefinition
import org.eclipse.zest.layouts.constraints.{EntityPriorityConstraint, LabelLayoutConstraint, BasicEntityConstraint, LayoutConstraint}
import org.fusesource.camel.rider.generator.{Dimension, Generator}
import org.eclipse.zest.layouts._
import org.fusesource.scalate.introspector.Property
import org.fusesource.scalate.util.Logging

/**
 * Represents a node in the diagram
 */
case class GraphNode(id : String, nodeType : String, nodeObject : AnyRef) extends BaseLayoutEntity with Logging {
  var tooltip = ""
  var label = ""
  var documentationUrl = ""

  val nodeDefinition = Generator.nodeDefinition(nodeObject)
  val dimension: Dimension = {
    if (nodeDefinition == null) {
      warn("No node definition for " + this)
      Dimension.doesNotExist
    } else {
      nodeDefinition.dimension
    }
  }

  /**
   * Stays at -1 until a description or a layout call supplies a position.
   */
  var x = -1.0
  var y = -1.0
  var height = dimension.height
  var width = dimension.width
  protected var allowSizeChange = false;
  protected var allowLocationChange = true;
  private var ignoreInLayout = false
  private var layoutInformation : AnyRef = null

  nodeObject match {
    case n: OptionalIdentifiedDefinition[_] => {
      val d = n.getDescription()
      if (d == null) {
        warn("No description for " + this)
      } else {
        if (d.getLayoutX() != null) x = d.getLayoutX().doubleValue()
        if (d.getLayoutY() != null) y = d.getLayoutY().doubleValue()
        if (d.getLayoutHeight() != null) height = d.getLayoutHeight().doubleValue()
        if (d.getLayoutWidth() != null) width = d.getLayoutWidth().doubleValue()
        // Locks the node only when both stored coordinates are positive, so layoutX 0 with layoutY
        // 50 still lets a layout move it.
        if (x > 0 && y > 0) {
          allowLocationChange = false;
        }
      }
    }
    case _ => warn("Unknown nodeObject: " + nodeObject)
  }

  /**
   * Snapshot of the size after description overrides; setSizeInLayout changes width and height but
   * not these, and Graph.nodeAt and the line helpers read these.
   */
  var realWidth = width
  val realHeight = height

  def compareTo(o: BaseLayoutEntity) = o match {
    case that:GraphNode => this.id.compareTo(that.id)
    case _ => hashCode - o.hashCode
  }

  def setLayoutInformation(internalEntity: AnyRef) = {
    layoutInformation = internalEntity
  }

  def getHeightInLayout(): Double = height

  /**
   * allowSizeChange is false unless a subclass sets it, so by default layouts leave the size
   * unchanged.
   */
  def setSizeInLayout(width: Double, height: Double) = {
    if (!ignoreInLayout && allowSizeChange) {
      this.width = width
      this.height = height
    }
  }
  def getY: Double = y

  def getYInLayout(): Double = y

  def getWidth: Double = width

  def getLayoutInformation() = layoutInformation

  def getRealWidth: Double = realWidth

  def getWidthInLayout(): Double = width

  def populateLayoutConstraint(constraint: LayoutConstraint) = {

    constraint match {
      case label: LabelLayoutConstraint => {
        label.label = this.label
        label.pointSize = 18
      }
      case _ => {
        if (constraint.isInstanceOf[BasicEntityConstraint]) {
        // handle specific basic entity constraint stuff here
        } else if (constraint.isInstanceOf[EntityPriorityConstraint]) {
          val c = constraint.asInstanceOf[EntityPriorityConstraint]
          // math.random is in [0, 1), so the priority falls in [1, 11) and differs on each call.
          c.priority = scala.math.random * 10.0 + 1;
        } else {
        // unhandled constraint
        }
      }
    }
  }

  def getXInLayout(): Double = x

  def getHeight: Double = height

  def getGraphData(): AnyRef = null

  def setGraphData(o: Any) = {}

  /**
   * The hash depends only on id, while case-class equality still compares id, nodeType and
   * nodeObject.
   */
  override def hashCode(): Int = {
    id.hashCode + 31
  }

  protected def showDocumentation = {

  }

  def getRealHeight: Double = realHeight

  /**
   * Uses the current width, unlike GraphNode.getLineX, which uses the real width.
   */
  def getCentreX = x + width / 2

  def setLocationInLayout(x: Double, y: Double) = {
    if (!ignoreInLayout && allowLocationChange) {
      this.x = x
      this.y = y
    }
  }

  def setLocation(x: Double, y: Double) = {
    if (allowLocationChange) {
      this.x = x
      this.y = y
    }
  }

  def getCentreY = y + height / 2

  def getX: Double = x

  def lowerRightX = x + width
  def lowerRightY = y + height

  def upperLeftX = x
  def upperLeftY = y

  def middleX = x + width / 2
  def middleY = y + height / 2

  /**
   * Applies a Scalate property to the wrapped model object, cast to the property's owner type T.
   */
  def propertyValue[T](p: Property[T]) : Any = p(nodeObject.asInstanceOf[T])
}

object GraphNode extends Serializable {

  /**
   * Vertical midpoint from layout y and the fixed real height; y 100 with realHeight 40 gives 120.
   */
  def getLineY(source: GraphNode): Double = {
    source.getYInLayout + source.getRealHeight / 2
  }

  def getLineX(source: GraphNode): Double = {
    source.getXInLayout + source.getRealWidth / 2
  }
}
