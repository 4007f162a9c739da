/*
 * Checks that ClassLoaderSchemaFinder finds a schema on the test class path and returns null for
 * an absent path.
 */
package org.fusesource.camel.rider.util

import org.junit.Assert._
import org.junit.Test

class ClassLoaderSchemaFinderTest {
  val finder: SchemaFinder = new ClassLoaderSchemaFinder

  @Test
  def findsPresentSchemaAndNotAbsentOne(): Unit = {
    val url = finder.findSchema(XsdDetails("schemas/sample.xsd"))
    assertNotNull(url)
    assertTrue(url.toString.endsWith("schemas/sample.xsd"))
    assertNull(finder.findSchema(XsdDetails("schemas/missing.xsd")))
  }
}
