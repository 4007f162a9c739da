/*
 * Holds the beans and endpoints of a Camel context, read and written by JAXB as the root element
 * environment. The bean and endpoint methods build a definition with the given id, append it to
 * the matching list through its getter, and return it so the caller can set it up further.
 */
package org.fusesource.camel.rider.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents all the known environment models in a Camel Context
 */
@XmlRootElement(name = "environment")
@XmlAccessorType(XmlAccessType.FIELD)
public class EnvironmentDefinition {
    /**
     * JAXB names each entry's element from its class's own root element mapping, not from this
     * field.
     */
    @XmlElementRef
    private List<BeanDefinition> beans = new ArrayList<BeanDefinition>();

    @XmlElementRef
    private List<EndpointDefinition> endpoints = new ArrayList<EndpointDefinition>();

    public BeanDefinition bean(String id) {
        BeanDefinition answer = new BeanDefinition(id);
        getBeans().add(answer);
        return answer;
    }

    public EndpointDefinition endpoint(String id) {
        EndpointDefinition answer = new EndpointDefinition(id);
        getEndpoints().add(answer);
        return answer;
    }

    public EndpointDefinition endpoint(String id, String uri) {
        EndpointDefinition answer = new EndpointDefinition(id, uri);
        getEndpoints().add(answer);
        return answer;
    }

    public List<BeanDefinition> getBeans() {
        return beans;
    }

    /**
     * Replaces the list that later bean calls append to, so passing null makes those calls fail.
     */
    public void setBeans(List<BeanDefinition> beans) {
        this.beans = beans;
    }

    public List<EndpointDefinition> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<EndpointDefinition> endpoints) {
        this.endpoints = endpoints;
    }
}
