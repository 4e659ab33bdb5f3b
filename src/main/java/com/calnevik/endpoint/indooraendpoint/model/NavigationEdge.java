/*
 * Holds one edge of a navigation graph as a JSON model: a cost, a width, the two NavigationVertex
 * objects it joins and a link back to its parent NavigationGraph, all filled from same-named JSON
 * keys.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class NavigationEdge extends GenericJson {

  @Key
  private Float cost;

  @Key @JsonString
  private Long ngEdgeId;

  @Key
  private NavigationGraph parentNavigationGraph;

  /**
   * vertex1 and vertex2 are two separate keys; nothing here orders them or treats the edge as
   * directed.
   */
  @Key
  private NavigationVertex vertex1;

  @Key
  private NavigationVertex vertex2;

  @Key
  private Integer width;

  @Override
  public NavigationEdge clone() {
    return (NavigationEdge) super.clone();
  }

  @Override
  public NavigationEdge set(String fieldName, Object value) {
    return (NavigationEdge) super.set(fieldName, value);
  }

  /**
   * @return the vertex1
   */
  public NavigationVertex getVertex1() {
    return vertex1;
  }

  /**
   * @return the vertex2
   */
  public NavigationVertex getVertex2() {
    return vertex2;
  }

  /**
   * @return the width
   */
  public Integer getWidth() {
    return width;
  }

}
