package org.fusesource.camel.rider.util

/**
 * Names a schema by its resource path, such as "org/example/foo.xsd".
 */
case class XsdDetails(path: String)
