/*
 * Gson model for one video record that accepts two JSON shapes: a search-style hit whose fields
 * sit under "_source" beside "_index", "_score" and "_type", and a flat record with those fields
 * at the top level. Many getters return the nested Source's value whenever _source is set and fall
 * back to the flat field only when it is absent, so the matching setters change nothing those
 * getters return while _source is present. Other values, such as the ID, streaming data, subtitle
 * and start and finish times, are always read from this object itself.
 */
package io.velbetia.gamechanger.videos2.streamline.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import io.velbetia.gamechanger.models.news.ImageData;
import io.velbetia.gamechanger.videos2.data.models.ImageHolderDeserializer;

import java.io.Serializable;

public class Attributes implements Serializable {

  /**
   * A fixed ID keeps previously serialized instances readable after compatible changes to the
   * class.
   */
  private static final long serialVersionUID = -4335712027951568352L;
  /**
   * Filled from whichever of "_id", "id" or "videoID" the JSON carries.
   */
  @Expose
  @SerializedName(value = "_id", alternate = {"id", "videoID"})
  private String _id;
  @Expose
  private String _index;
  @Expose
  private Double _score;
  @Expose
  @SerializedName("_source")
  private Source _source;
  @Expose
  private String _type;
  @SerializedName("accessData")
  @Expose
  private AccessData accessData;
  @SerializedName("publicationData")
  @Expose
  private PublicationData publicationData;
  @SerializedName("streamlineData")
  @Expose
  private StreamingData streamingData;
  /**
   * The imageData value is read by ImageHolderDeserializer rather than by Gson's field-by-field
   * mapping.
   */
  @SerializedName("imageData")
  @Expose
  @JsonAdapter(ImageHolderDeserializer.class)
  private ImageHolder imageHolder;
  @SerializedName("title")
  @Expose
  private String title;
  @SerializedName("description")
  @Expose
  private String description;
  @SerializedName("subtitle")
  @Expose
  private String subtitle;
  @SerializedName("tagData")
  @Expose
  private TagData tagData;
  @SerializedName("startAt")
  @Expose
  private String startAt;
  @SerializedName("finishAt")
  @Expose
  private String finishAt;
  @Expose
  private AssetData assetData;
  @SerializedName("mediaType")
  @Expose
  private String mediaType;
  private String assetMediaType;
  @SerializedName("offset")
  @Expose
  private String offset;
  @Expose
  private Integer disableAdverts;
  @Expose
  private Integer hasSubtitles;

  private ImageData customThumbnail;

  public String getMediaType() {
    if (_source != null) {
      return _source.getMediaType();
    }
    return mediaType;
  }

  public void setMediaType(String mediaType) {
    this.mediaType = mediaType;
  }

  public String getAssetMediaType() {
    return assetMediaType;
  }

  public void setAssetMediaType(String assetMediaType) {
    this.assetMediaType = assetMediaType;
  }

  public AccessData getAccessData() {
    if (_source != null) {
      return _source.getAccessData();
    }
    return accessData;
  }

  public void setAccessData(AccessData accessData) {
    this.accessData = accessData;
  }

  public PublicationData getPublicationData() {
    if (_source != null) {
      return _source.getPublicationData();
    }
    return publicationData;
  }

  public void setPublicationData(PublicationData publicationData) {
    this.publicationData = publicationData;
  }

  public AssetData getAssetData() {
    if (_source != null) {
      return _source.getAssetData();
    }
    return assetData;
  }

  public void setAssetData(AssetData assetData) {
    this.assetData = assetData;
  }

  public ImageHolder getImageHolder() {
    if (_source != null) {
      return _source.getImageHolder();
    }
    return imageHolder;
  }

  public void setImageHolder(ImageHolder imageHolder) {
    this.imageHolder = imageHolder;
  }

  public String getTitle() {
    if (_source != null) {
      return _source.getTitle();
    }
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String get_id() {
    return _id;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public String get_index() {
    return _index;
  }

  public void set_index(String _index) {
    this._index = _index;
  }

  public Double get_score() {
    return _score;
  }

  public void set_score(Double _score) {
    this._score = _score;
  }

  public void set_source(Source _source) {
    this._source = _source;
  }

  public String get_type() {
    return _type;
  }

  public void set_type(String _type) {
    this._type = _type;
  }

  /**
   * Unlike the neighbouring getters, this ignores _source and returns only the flat streamlineData
   * value.
   */
  public StreamingData getStreamingData() {
    return streamingData;
  }

  public void setStreamingData(StreamingData streamingData) {
    this.streamingData = streamingData;
  }

  public String getStartAt() {
    return startAt;
  }

  public void setStartAt(String startAt) {
    this.startAt = startAt;
  }

  public String getFinishAt() {
    return finishAt;
  }

  public void setFinishAt(String finishAt) {
    this.finishAt = finishAt;
  }

  public String getDescription() {
    if (_source != null) {
      return _source.getDescription();
    }
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public TagData getTagData() {
    if (_source != null) {
      return _source.getTagData();
    }
    return tagData;
  }

  /**
   * Reads the flag from _source when present, otherwise from the flat field with null counted as
   * 0; only the value 1 yields true, so 0, 2 or a missing value all give false.
   */
  public boolean getDisableAdverts() {
    int disable = 0;
    if (_source != null) {
      disable = _source.getDisableAdverts();
    } else {
      if (disableAdverts != null) {
        disable = disableAdverts;
      }
    }
    return disable == 1;
  }

  /**
   * Same rule as getDisableAdverts: only 1 means true, and a missing flat value counts as 0.
   */
  public boolean hasSubtitles() {
    int hasSubs = 0;
    if (_source != null) {
      hasSubs = _source.getHasSubtitles();
    } else {
      if (hasSubtitles != null) {
        hasSubs = hasSubtitles;
      }
    }
    return hasSubs == 1;
  }

  public void setHasSubtitles(Integer hasSubtitles) {
    this.hasSubtitles = hasSubtitles;
  }

  public void setDisableAdverts(Integer disableAdverts) {
    this.disableAdverts = disableAdverts;
  }

  public ImageData getCustomThumbnail() {
    return customThumbnail;
  }

  public void setCustomThumbnail(ImageData customThumbnail) {
    this.customThumbnail = customThumbnail;
  }

  /**
   * Parses the offset text and flips its sign: "30" gives -30 and "-15" gives 15. Null, empty or
   * non-numeric text, or a number beyond int range such as "3000000000", all give 0.
   */
  public int getOffsetAsInt() {
    if (offset != null && !offset.isEmpty()) {
      try {
        int offsetInt = Integer.parseInt(offset);
        return offsetInt * -1;
      } catch (NumberFormatException nfe) {
        return 0;
      }
    }
    return 0;
  }
}
