/**
 * Maps this package's JAXB types to one XML namespace, with local elements qualified.
 */
@XmlSchema(namespace = "http://model.example/schema", elementFormDefault = XmlNsForm.QUALIFIED)
package org.fusesource.camel.rider.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
