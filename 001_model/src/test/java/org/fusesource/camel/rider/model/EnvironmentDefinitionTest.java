/*
 * Round-trips an environment holding one bean and two endpoints through a single JAXB context. It
 * marshals the environment to text and checks names, namespace and attributes with regular
 * expressions. It then unmarshals that text and checks that counts, order and values come back,
 * including for an endpoint without a uri.
 */
package org.fusesource.camel.rider.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class EnvironmentDefinitionTest {

    @Test
    public void marshalsAndReadsBack() throws Exception {
        EnvironmentDefinition environment = new EnvironmentDefinition();
        environment.bean("myBean");
        environment.endpoint("in");
        environment.endpoint("out", "seda:out");

        JAXBContext context = JAXBContext.newInstance(EnvironmentDefinition.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(environment, xml);
        String text = xml.toString();
        // (?s) lets . match across line breaks in formatted output, and the optional (\\w+:)?
        // groups accept either a default or a prefixed namespace.
        assertTrue(text, text.matches(
                "(?s).*<(\\w+:)?environment [^>]*xmlns(:\\w+)?=\"http://model.example/schema\".*"));
        assertTrue(text, text.matches("(?s).*<(\\w+:)?bean id=\"myBean\"/>.*"));
        assertTrue(text, text.matches("(?s).*<(\\w+:)?endpoint id=\"out\" uri=\"seda:out\"/>.*"));

        EnvironmentDefinition read = (EnvironmentDefinition) context.createUnmarshaller()
                .unmarshal(new StringReader(text));
        assertEquals(1, read.getBeans().size());
        assertEquals("myBean", read.getBeans().get(0).getId());
        assertEquals(2, read.getEndpoints().size());
        assertEquals("in", read.getEndpoints().get(0).getId());
        // The endpoint built with only an id had no uri attribute written, so its uri reads back
        // as null.
        assertEquals(null, read.getEndpoints().get(0).getUri());
        assertEquals("out", read.getEndpoints().get(1).getId());
        assertEquals("seda:out", read.getEndpoints().get(1).getUri());
    }
}
