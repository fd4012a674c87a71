/*
 * Holds the video provider settings. Each field has a getter and no setter, so the code shown
 * never writes them, and an absent one reads as null. StreamlineVideosProvider keeps one instance
 * and reads its videoFilters for browsing. The two nested classes hold settings for each player
 * SDK.
 */
package io.velbetia.gamechanger.videos2.models;

import java.util.List;

/**
 * Video provider config: the feed id, branding keys, browse filters and categories, and the
 * provider SDK settings.
 */
public class Videos2Config {

  private String appFeedID;
  private String brandName;
  private String logoLightKey;
  private String logoDarkKey;
  private String fallbackImageKey;
  /**
   * When this is null, the provider has no filters and every filter lookup by name returns null.
   */
  private List<Videos2Filter> videoFilters;
  private List<Videos2Category> videos2Categories;
  private UzStreamline uzStreamline;
  private BrivoLix brivoLix;

  public String getAppFeedID() {
    return appFeedID;
  }

  public String getBrandName() {
    return brandName;
  }

  public String getLogoLightKey() {
    return logoLightKey;
  }

  public String getLogoDarkKey() {
    return logoDarkKey;
  }

  public String getFallbackImageKey() {
    return fallbackImageKey;
  }

  public List<Videos2Filter> getVideoFilters() {
    return videoFilters;
  }

  public List<Videos2Category> getVideos2Categories() {
    return videos2Categories;
  }

  public UzStreamline getUzStreamline() {
    return uzStreamline;
  }

  public BrivoLix getBrivoLix() {
    return brivoLix;
  }

  /** Streamline settings. */
  public static class UzStreamline {
    private String muxDataEnvironmentKey;

    public String getMuxDataEnvironmentKey() {
      return muxDataEnvironmentKey;
    }
  }

  /** BrivoLix player settings. */
  public static class BrivoLix {
    private String webVideoOnDemandUiConf;

    public String getWebVideoOnDemandUiConf() {
      return webVideoOnDemandUiConf;
    }
  }
}
