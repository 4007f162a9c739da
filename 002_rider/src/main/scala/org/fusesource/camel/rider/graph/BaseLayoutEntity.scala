package org.fusesource.camel.rider.graph

import org.eclipse.zest.layouts.LayoutEntity

/**
 * A layout entity ordered by its subclass.
 */
abstract class BaseLayoutEntity extends RawComparable with LayoutEntity

/**
 * Zest's LayoutEntity extends the raw Comparable, whose compareTo Scala sees as taking Comparable's
 * own type parameter; T is inferred as that parameter, so compareTo(Object) can be implemented.
 */
abstract class RawComparable[T](implicit raw: LayoutEntity <:< Comparable[T]) {

  def compareTo(o: BaseLayoutEntity): Int

  def compareTo(o: T): Int = compareTo(o.asInstanceOf[BaseLayoutEntity])
}
