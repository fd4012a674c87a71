package io.velbetia.gamechanger.videos2.models;

import java.io.Serializable;
import java.util.List;

/**
 * A titled list of videos opened from a feed row's "see all".
 */
public class Videos2Collection implements Serializable {

  private final String title;
  private final List<Videos2Data> videos;

  public Videos2Collection(String title, List<Videos2Data> videos) {
    this.title = title;
    this.videos = videos;
  }

  public String getTitle() {
    return title;
  }

  public List<Videos2Data> getVideos() {
    return videos;
  }
}
