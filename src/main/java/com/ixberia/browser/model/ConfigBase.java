/*
 * Plain holder for display settings: texts, image, url, target, colour, tag and a size. Every
 * string starts empty and both dimensions start at 0. Only title, image and description have
 * getters here.
 */
package com.ixberia.browser.model;

public class ConfigBase {
  protected String title = "";
  protected String subtitle = "";
  protected String image = "";
  protected String url = "";
  protected String target = "";
  protected String description = "";
  protected String summary = "";
  protected String badge = "";
  protected String caption = "";
  protected String icon = "";
  protected String color = "";
  protected String tag = "";
  /**
   * The size values are floats and start at 0 until setWidth or setHeight is called.
   */
  protected float width = 0;
  protected float height = 0;

  public String getImage() {
    return image;
  }

  public String getTitle() {
    return title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getDescription() {
    return description;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setHeight(float height) {
    this.height = height;
  }
}
