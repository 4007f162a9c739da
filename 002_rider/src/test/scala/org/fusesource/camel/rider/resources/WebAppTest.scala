/*
 * Runs the web app from src/main/webapp in Jetty and checks its pages and the route diagram round
 * trip over HTTP. The companion object owns the server and starts it once for the whole class.
 * Instances reach the Spring-managed CamelContext through the servlet context. The tests rely on a
 * route "sample" that starts at timer:sample and on beans myBean and anotherBean.
 */
package org.fusesource.camel.rider.resources

import java.net.{HttpURLConnection, URL}
import java.util.concurrent.TimeUnit
import org.apache.camel.CamelContext
import org.apache.camel.builder.Builder.body
import org.apache.camel.builder.NotifyBuilder
import org.apache.camel.component.mock.MockEndpoint
import org.apache.camel.model.ToDefinition
import org.eclipse.jetty.server.{Server, ServerConnector}
import org.eclipse.jetty.webapp.WebAppContext
import org.fusesource.camel.rider.dto.SaveDataParser
import org.junit.Assert._
import org.junit.{AfterClass, BeforeClass, Test}
import org.springframework.web.context.support.WebApplicationContextUtils
import scala.collection.JavaConversions._
import scala.io.Source

/**
 * The web app as web.xml and applicationContext.xml join it, served by Jetty on a free port.
 */
object WebAppTest {
  /**
   * Port 0 lets the system pick a free port; request reads the bound port from the first
   * connector.
   */
  val server = new Server(0)
  val webapp = new WebAppContext("src/main/webapp", "/")

  @BeforeClass
  def start(): Unit = {
    // The test class path loads first, so the tests and the web app see the same Camel and Spring
    // classes.
    webapp.setParentLoaderPriority(true)
    server.setHandler(webapp)
    server.start()
  }

  @AfterClass
  def stop(): Unit = server.stop()
}

class WebAppTest {
  import WebAppTest._

  def camelContext = WebApplicationContextUtils.getRequiredWebApplicationContext(webapp.getServletContext)
    .getBean(classOf[CamelContext])

  /**
   * Sends a GET, or a POST of data when it is given, and returns the body as UTF-8 text.
   */
  def request(path: String, accept: String = "text/html", data: String = null,
              contentType: String = "application/x-www-form-urlencoded"): String = {
    val port = server.getConnectors()(0).asInstanceOf[ServerConnector].getLocalPort
    val connection = new URL("http://localhost:" + port + path).openConnection.asInstanceOf[HttpURLConnection]
    connection.setRequestProperty("Accept", accept)
    // Writing a body makes HttpURLConnection send POST instead of GET; the content type defaults
    // to form encoding.
    if (data != null) {
      connection.setDoOutput(true)
      connection.setRequestProperty("Content-Type", contentType)
      connection.getOutputStream.write(data.getBytes("UTF-8"))
    }
    // Fails unless the answer is 200, naming the path in the message.
    assertEquals(path, 200, connection.getResponseCode)
    Source.fromInputStream(connection.getInputStream, "UTF-8").mkString
  }

  @Test
  def contextPageListsRoutes(): Unit = {
    val page = request("/")
    // The context page must link to the sample route's beans and show its timer URI.
    assertTrue(page, page.contains("""<a href="routes/sample/beans">""") && page.contains("timer:sample"))
  }

  @Test
  def beansPageListsBeans(): Unit = {
    val page = request("/routes/sample/beans")
    assertTrue(page, page.contains(">myBean<") && page.contains(">anotherBean<"))
    // Posting query=an keeps only the bean names starting with "an".
    val narrowed = request("/routes/sample/beans", data = "query=an")
    assertTrue(narrowed, narrowed.contains(">anotherBean<") && !narrowed.contains(">myBean<"))
  }

  @Test
  def beanPageListsMethods(): Unit = {
    val page = request("/routes/sample/beans/myBean")
    assertTrue(page, page.contains("<li>foo(String)</li>") && page.contains("<li>bar(String, String)</li>"))
    val narrowed = request("/routes/sample/beans/myBean", data = "query=f")
    assertTrue(narrowed, narrowed.contains("<li>foo(String)</li>") && !narrowed.contains("bar("))
  }

  @Test
  def methodsPageListsMethodsOfBeans(): Unit = {
    val page = request("/routes/sample/beans/methods")
    assertTrue(page, page.contains("<li>foo(String)</li>") && page.contains("<li>something(String)</li>"))
    val narrowed = request("/routes/sample/beans/methods", data = "query=some")
    assertTrue(narrowed, narrowed.contains("<li>something(String)</li>") && !narrowed.contains("foo("))
  }

  @Test
  def sampleRouteCallsBeans(): Unit = {
    // Waits up to ten seconds for an exchange of the running sample route to finish with this
    // body.
    val notify = new NotifyBuilder(camelContext).whenAnyDoneMatches(body.isEqualTo("Bar Hello World replyTo: null")).create
    assertTrue(notify.matches(10, TimeUnit.SECONDS))
  }

  @Test
  def routeDiagramIsEditable(): Unit = {
    val json = request("/routes/sample", "application/json")
    val shapes = new SaveDataParser().parse(json).childShapes
    // The timer input and four outputs make five endpoints, chained by four flows.
    assertEquals(5, shapes.count(_.stencilId == Some("endpoint")))
    assertEquals(4, shapes.count(_.stencilId == Some("flow")))

    def outputs = camelContext.getRouteDefinition("sample").getOutputs.map(_.asInstanceOf[ToDefinition].getUri).toList
    val before = outputs
    // Posting the unchanged diagram back must leave the input and every output as they were.
    val xml = request("/routes/sample", "application/xml", json, "application/json")
    assertTrue(xml, xml.contains("""uri="bean:myBean?method=foo""""))
    assertEquals("timer:sample?period=2000", camelContext.getRouteDefinition("sample").getInputs.get(0).getUri)
    assertEquals(before, outputs)

    // Renames the last output, log:sample, so only the end of the list changes.
    request("/routes/sample", "application/xml", json.replace("log:sample", "mock:changed"), "application/json")
    assertEquals(before.init :+ "mock:changed", outputs)
    val mock = camelContext.getEndpoint("mock:changed", classOf[MockEndpoint])
    mock.expectedMinimumMessageCount(1)
    // The replaced route is live, since the new mock endpoint receives at least one message.
    mock.assertIsSatisfied()
  }
}
