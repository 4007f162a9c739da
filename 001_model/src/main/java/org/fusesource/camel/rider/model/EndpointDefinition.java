/*
 * Carries one endpoint's id and optional uri through JAXB, which binds both fields directly as
 * attributes of an endpoint element. A null uri is left out of the XML and reads back as null.
 */
package org.fusesource.camel.rider.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An endpoint known to the environment
 */
@XmlRootElement(name = "endpoint")
@XmlAccessorType(XmlAccessType.FIELD)
public class EndpointDefinition {
    @XmlAttribute
    private String id;

    @XmlAttribute
    private String uri;

    public EndpointDefinition() {
    }

    /**
     * Leaves uri null, so only the id attribute is written.
     */
    public EndpointDefinition(String id) {
        this.id = id;
    }

    public EndpointDefinition(String id, String uri) {
        this.id = id;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
