package org.fusesource.camel.rider.util

import java.net.URL

/**
 * Finds a schema as a resource of a class loader; null where there is none.
 */
class ClassLoaderSchemaFinder(classLoader: ClassLoader = getClass.getClassLoader) extends SchemaFinder {

  def findSchema(xsd: XsdDetails): URL = classLoader.getResource(xsd.path)
}
