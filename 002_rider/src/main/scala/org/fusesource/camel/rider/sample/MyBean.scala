/*
 * Prefixes a message body with a fixed word; bar also appends the JMSReplyTo header value that
 * Camel binds via @Header.
 */
package org.fusesource.camel.rider.sample

import org.apache.camel.Header

class MyBean {

  def foo(body: String): String = "Hello " + body

  def bar(body: String, @Header("JMSReplyTo") replyTo: String): String = {
    "Bar " + body + " replyTo: " + replyTo
  }
}
