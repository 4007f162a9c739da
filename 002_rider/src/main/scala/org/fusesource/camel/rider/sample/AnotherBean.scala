/*
 * Builds greeting strings from a message body; whatever also appends the JMSReplyTo header value,
 * which Camel injects through the @Header annotation.
 */
package org.fusesource.camel.rider.sample

import org.apache.camel.Header

class AnotherBean {

  def something(body: String): String = "Hello " + body

  def whatever(body: String, @Header("JMSReplyTo") replyTo: String): String = {
    "Bar " + body + " replyTo: " + replyTo
  }
}
