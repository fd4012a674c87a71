/*
 * Holds the fields of a video search hit's _source document as Gson fills them, with imageData
 * read through ImageHolderDeserializer into an ImageHolder. The getters return the values
 * unchanged, except the two integer flags, which turn a missing value into 0.
 */
package io.velbetia.gamechanger.videos2.streamline.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import io.velbetia.gamechanger.videos2.data.models.ImageHolderDeserializer;

import java.io.Serializable;

/**
 * The _source document of a video search hit; Attributes reads its fields from here when present.
 */
public class Source implements Serializable {

  @Expose
  private String mediaType;
  @Expose
  private AccessData accessData;
  @Expose
  private PublicationData publicationData;
  @Expose
  private AssetData assetData;
  /**
   * The JSON key is imageData while the field is imageHolder, and the adapter annotation makes
   * Gson read it with ImageHolderDeserializer instead of by reflection.
   */
  @SerializedName("imageData")
  @Expose
  @JsonAdapter(ImageHolderDeserializer.class)
  private ImageHolder imageHolder;
  @Expose
  private String title;
  @Expose
  private String description;
  @Expose
  private TagData tagData;
  /**
   * Boxed so that Gson leaves it null when the key is absent; the getter then maps null to 0, so
   * callers see 0 either way.
   */
  @Expose
  private Integer disableAdverts;
  @Expose
  private Integer hasSubtitles;

  public String getMediaType() {
    return mediaType;
  }

  public AccessData getAccessData() {
    return accessData;
  }

  public PublicationData getPublicationData() {
    return publicationData;
  }

  public AssetData getAssetData() {
    return assetData;
  }

  public ImageHolder getImageHolder() {
    return imageHolder;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public TagData getTagData() {
    return tagData;
  }

  /**
   * A missing flag counts as 0.
   */
  public int getDisableAdverts() {
    return disableAdverts != null ? disableAdverts : 0;
  }

  /**
   * Same rule as getDisableAdverts: a null from a missing key reads as 0.
   */
  public int getHasSubtitles() {
    return hasSubtitles != null ? hasSubtitles : 0;
  }
}
