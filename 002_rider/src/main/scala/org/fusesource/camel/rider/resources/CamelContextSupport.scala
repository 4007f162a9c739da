package org.fusesource.camel.rider.resources

import org.apache.camel.CamelContext
import org.fusesource.scalate.util.Logging

/**
 * A resource working on a CamelContext
 */
class CamelContextSupport extends Logging {
  var camelContext: CamelContext = _
}
