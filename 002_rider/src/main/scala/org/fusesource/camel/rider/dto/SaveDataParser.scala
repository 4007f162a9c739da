/*
 * Builds SaveData objects from diagram JSON with a Jackson ObjectMapper.
 */
package org.fusesource.camel.rider.dto

import org.codehaus.jackson.map.{DeserializationConfig, ObjectMapper}

class SaveDataParser {

  val mapper = new ObjectMapper
  val config = mapper.getDeserializationConfig

  def parse(data: String): SaveData = {
    mapper.readValue(data, classOf[SaveData])
  }

  // These run at construction, before any parse; unknown JSON keys are ignored, and beans are
  // filled through setters rather than fields.
  config.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES)
  config.disable(DeserializationConfig.Feature.WRAP_ROOT_VALUE)
  config.disable(DeserializationConfig.Feature.AUTO_DETECT_FIELDS)
  config.enable(DeserializationConfig.Feature.AUTO_DETECT_SETTERS)
}
