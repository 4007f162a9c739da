package org.fusesource.camel.rider.resources

import javax.servlet.ServletContext
import javax.ws.rs.{Path, PathParam}
import javax.ws.rs.core.Context
import com.sun.jersey.api.NotFoundException
import com.sun.jersey.api.view.ImplicitProduces
import org.apache.camel.CamelContext
import org.apache.camel.model.RouteDefinition
import org.fusesource.scalate.util.Logging
import org.springframework.context.ApplicationContext
import org.springframework.web.context.support.WebApplicationContextUtils
import scala.collection.JavaConversions._

/**
 * The root resource: the web app's Camel context and its routes
 */
@Path("/")
@ImplicitProduces(Array("text/html;charset=UTF-8"))
class CamelContextResource(@Context servletContext: ServletContext) extends Logging {

  def applicationContext: ApplicationContext = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext)

  def camelContext: CamelContext = applicationContext.getBean(classOf[CamelContext])

  def routes: Seq[RouteDefinition] = camelContext.getRouteDefinitions.toList

  /**
   * The bean names that start with the query; all of them for a null or empty one.
   */
  def beanIds(query: String): Seq[String] =
    applicationContext.getBeanDefinitionNames.toSeq.filter(name => query == null || name.startsWith(query))

  @Path("routes/{id}")
  def route(@PathParam("id") id: String): RouteResource = {
    if (camelContext.getRouteDefinition(id) == null) throw new NotFoundException("No route " + id)
    new RouteResource(this, id)
  }
}
