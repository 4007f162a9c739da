/*
 * JAX-RS sub-resource for one named Spring bean under BeansResource. It resolves the bean's class
 * and lists Camel's method infos for it. The list can be narrowed by a posted name prefix before
 * the "index" view renders this instance.
 */
package org.fusesource.camel.rider.resources

import javax.ws.rs.core.{Response, MediaType}
import com.sun.jersey.api.view.Viewable
import javax.ws.rs._
import org.apache.camel.CamelContext
import org.apache.camel.component.bean.{BeanInfo, MethodInfo}
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory
import org.fusesource.scalate.util.Logging
import scala.collection.JavaConversions._
import org.springframework.context.ApplicationContext

class BeanResource(parent: BeansResource, name: String) extends Logging {
  def applicationContext: ApplicationContext = parent.applicationContext
  def camelContext: CamelContext = parent.camelContext

  /**
   * Only a ConfigurableListableBeanFactory exposes bean definitions; any other factory yields Nil.
   * The class is loaded through the application context's class loader.
   */
  def methods: Seq[MethodInfo] = {
    applicationContext.getAutowireCapableBeanFactory() match {
      case cbf: ConfigurableListableBeanFactory => {
        val className = cbf.getBeanDefinition(name).getBeanClassName
        val beanType = applicationContext.getClassLoader().loadClass(className)

        val beanInfo = new BeanInfo(camelContext, beanType)
        val answer: Seq[MethodInfo] = beanInfo.getMethods().toSeq
        // Prefix match on the method name, so query "get" keeps getName; an empty query keeps all.
        if (query.length() > 0) {
          answer.filter { (info: MethodInfo) => info.getMethod().getName.startsWith(query) }
        } else {
          answer
        }
      }
      case _ => Nil
    }
  }

  @POST
  @Consumes(Array(MediaType.APPLICATION_FORM_URLENCODED))
  def postQuery(@FormParam("query") q: String): Response = {
    // Stored on this instance, so methods filters by it while rendering.
    query = q
    info("called with query: " + query)
    return Response.ok(new Viewable("index", this)).build();
  }

  /**
   * Defaults to empty, so every method is listed.
   */
  @FormParam("query") var query: String = ""

}
