/*
 * Holds a navigation graph as a JSON model: its edge and vertex lists, occupancy data and a
 * validity flag, with references to Region2 parents. Edges name their vertices and vertices list
 * their edges, so the same link can appear both under an edge and under its vertices.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class NavigationGraph extends GenericJson {

  @Key
  private DateTime createdDate;

  @Key
  private DateTime endDate;

  @Key @JsonString
  private Long navigationGraphId;

  @Key
  private List<NavigationEdge> ngEdges;

  @Key
  private List<NavigationVertex> ngVertices;

  @Key
  private String occupancy;

  @Key
  private Integer occupancyGridSizeInMeters;

  @Key
  private DateTime occupancyModifiedDate;

  @Key
  private Region2 parentRegionAsInclusive;

  @Key
  private Region2 parentRegionAsLocal;

  @Key @JsonString
  private Long regionId;

  @Key
  private Boolean valid;

  @Override
  public NavigationGraph clone() {
    return (NavigationGraph) super.clone();
  }

  @Override
  public NavigationGraph set(String fieldName, Object value) {
    return (NavigationGraph) super.set(fieldName, value);
  }

  /**
   * @return the ngEdges
   */
  public List<NavigationEdge> getNgEdges() {
    return ngEdges;
  }

  /**
   * @return the ngVertices
   */
  public List<NavigationVertex> getNgVertices() {
    return ngVertices;
  }

}
