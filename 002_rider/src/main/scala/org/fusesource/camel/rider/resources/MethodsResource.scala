package org.fusesource.camel.rider.resources

import javax.ws.rs._
import javax.ws.rs.core.{MediaType, Response}
import com.sun.jersey.api.view.{ImplicitProduces, Viewable}
import org.apache.camel.component.bean.MethodInfo
import org.fusesource.scalate.util.Logging

/**
 * The methods of all the beans its parent lists
 */
@ImplicitProduces(Array("text/html;charset=UTF-8"))
class MethodsResource(parent: BeansResource) extends Logging {

  /**
   * Each bean name with its methods whose names start with the query.
   */
  def beans: Seq[(String, Seq[MethodInfo])] = parent.beans.map { name =>
    val bean = parent.bean(name)
    bean.query = query
    name -> bean.methods
  }

  @POST
  @Consumes(Array(MediaType.APPLICATION_FORM_URLENCODED))
  @Produces(Array(MediaType.TEXT_HTML))
  def postQuery(@FormParam("query") q: String): Response = {
    query = q
    debug("called with query: " + query)
    Response.ok(new Viewable("index", this)).build()
  }

  @FormParam("query") var query: String = ""
}
