/*
 * A named group of LinkItem entries with an id. It can be turned into JSON and rebuilt from it.
 * The links list may be null until it is added to or filled by fromJson, and every method checks
 * for that. toJson and fromJson use the same id, filename and links keys.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkGroup extends BaseModel {

  /**
   * This is null on a new group. getLinks can return null, while getLinkCount returns 0 in that
   * case.
   */
  private ArrayList<LinkItem> links;
  private long id;
  private String filename;

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  /**
   * Null entries are skipped, and the "links" key is left out when the list is null. The method
   * returns null only if building the JSON throws.
   */
  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      json.put("id", id);
      json.put("filename", filename);
      if (links != null) {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < links.size(); i++) {
          if (links.get(i) != null) {
            arr.put(links.get(i).toJson());
          }
        }
        json.put("links", arr);
      }
      return json;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public ArrayList<LinkItem> getLinks() {
    return links;
  }

  public String getFilename() {
    return filename;
  }

  public void setLinks(ArrayList<LinkItem> links) {
    this.links = links;
  }

  public int getLinkCount() {
    return links != null ? links.size() : 0;
  }

  /**
   * A null link is ignored. Otherwise the link goes to index 0, ahead of the existing ones.
   */
  public void addLinkFirst(LinkItem link) {
    if (link == null) {
      return;
    }
    if (links == null) {
      links = new ArrayList<>();
    }
    links.add(0, link);
  }

  /**
   * A null or empty argument leaves links untouched, even when links is null.
   */
  public void addLinks(List<LinkItem> linkItems) {
    if (linkItems != null && linkItems.size() > 0) {
      if (links == null) {
        links = new ArrayList<>();
      }
      links.addAll(linkItems);
    }
  }

  /**
   * Only the first link with this id is removed. The break is needed because removing inside a
   * for-each and then continuing the loop would throw ConcurrentModificationException.
   */
  public void removeLink(long ids) {
    if (getLinks() != null && getLinks().size() > 0) {
      for (LinkItem linkItem : getLinks()) {
        if (linkItem == null) {
          continue;
        }
        if (ids == linkItem.getId()) {
          getLinks().remove(linkItem);
          break;
        }
      }
    }
  }

  public void clearLinks() {
    if (getLinks() != null && getLinks().size() > 0) {
      getLinks().clear();
    }
  }

  /**
   * Missing id or filename becomes 0 or an empty string. The existing list is emptied and
   * refilled, and an entry that is not a JSON object is skipped on its own without stopping the
   * rest.
   */
  public void fromJson(JSONObject json) {
    if (json == null) {
      return;
    }
    id = json.optLong("id");
    filename = json.optString("filename");
    if (links == null) {
      links = new ArrayList<>();
    }
    links.clear();
    JSONArray jsonArray = json.optJSONArray("links");
    if (jsonArray != null && jsonArray.length() > 0) {
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          LinkItem item = new LinkItem();
          item.fromJson(jsonArray.getJSONObject(i));
          links.add(item);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
