/*
 * JAX-RS resource listing bean ids from the parent context resource, filtered by a posted query.
 * It hands out BeanResource and MethodsResource children that reach back to it for the application
 * and Camel contexts.
 */
package org.fusesource.camel.rider.resources

import scala.collection.JavaConversions._
import java.lang.String
import javax.ws.rs.core.{Response, MediaType}
import com.sun.jersey.api.view.Viewable
import javax.ws.rs._
import org.springframework.context.ApplicationContext

class BeansResource(resource: RouteResource) extends CamelContextSupport {
  def contextResource: CamelContextResource = resource.contextResource

  def applicationContext: ApplicationContext = contextResource.applicationContext

  // Set once at construction from the context resource.
  camelContext = contextResource.camelContext

  /**
   * The raw query, possibly null, is passed straight to beanIds.
   */
  def beans: Seq[String] = contextResource.beanIds(query)

  @Path("{name}")
  def bean(@PathParam("name") name: String) = new BeanResource(this, name)

  @Path("methods")
  def methods = new MethodsResource(this)

  @POST
  @Consumes(Array(MediaType.APPLICATION_FORM_URLENCODED))
  def postQuery(@FormParam("query") q: String): Response = {
    query = q
    debug("called with query: " + query)
    return Response.ok(new Viewable("index", this)).build();
  }

  @FormParam("query") var query: String = null
}
