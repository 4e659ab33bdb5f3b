/*
 * Holds one vertex of a navigation graph as a JSON model: its x and y position, a level id and
 * index, a type string, and the NavigationEdge lists leading in and out of it, all taken from
 * same-named JSON keys. The getters expose the position, level and type fields and return null for
 * keys the JSON omitted.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class NavigationVertex extends GenericJson {

  /**
   * edgesInBound and edgesOutBound are separate lists, while each NavigationEdge also names its
   * own endpoints through vertex1 and vertex2.
   */
  @Key
  private List<NavigationEdge> edgesInBound;

  @Key
  private List<NavigationEdge> edgesOutBound;

  static {
    // preloads Data's null value for NavigationEdge, once per edge list
    Data.nullOf(NavigationEdge.class);
    Data.nullOf(NavigationEdge.class);
  }

  @Key @JsonString
  private Long levelId;

  @Key
  private Integer levelIndex;

  @Key @JsonString
  private Long ngVertexId;

  @Key
  private NavigationGraph parentNavigationGraph;

  @Key
  private String vertexType;

  @Key
  private Float x;

  @Key
  private Float y;

  @Override
  public NavigationVertex clone() {
    return (NavigationVertex) super.clone();
  }

  @Override
  public NavigationVertex set(String fieldName, Object value) {
    return (NavigationVertex) super.set(fieldName, value);
  }

  /**
   * @return the levelId
   */
  public Long getLevelId() {
    return levelId;
  }

  /**
   * @return the levelIndex
   */
  public Integer getLevelIndex() {
    return levelIndex;
  }

  /**
   * @return the ngVertexId
   */
  public Long getNgVertexId() {
    return ngVertexId;
  }

  /**
   * @return the vertexType
   */
  public String getVertexType() {
    return vertexType;
  }

  /**
   * @return the x
   */
  public Float getX() {
    return x;
  }

  /**
   * @return the y
   */
  public Float getY() {
    return y;
  }

}
