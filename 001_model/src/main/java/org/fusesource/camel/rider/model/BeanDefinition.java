/*
 * Carries one bean's id through JAXB, which reads and writes the field directly as the id
 * attribute of a bean element.
 */
package org.fusesource.camel.rider.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A bean known to the environment
 */
@XmlRootElement(name = "bean")
@XmlAccessorType(XmlAccessType.FIELD)
public class BeanDefinition {
    @XmlAttribute
    private String id;

    /**
     * JAXB needs this no-argument constructor to create instances when unmarshalling, before it
     * sets the id field.
     */
    public BeanDefinition() {
    }

    public BeanDefinition(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
