/*
 * Defines a one-method contract that resolves an XsdDetails value to a URL.
 */
package org.fusesource.camel.rider.util

import java.net.URL

trait SchemaFinder {

  /**
   * Behaviour when no schema matches is left to each implementation.
   */
  def findSchema(xsd: XsdDetails): URL
}
