// Stand-in for the Facebook SDK's shared link.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
  public Uri contentUrl;

  public static class Builder {
    private final ShareLinkContent m_content = new ShareLinkContent();

    public Builder setContentUrl(Uri url) { m_content.contentUrl = url; return this; }
    public Builder setContentTitle(String title) { return this; }
    public Builder setImageUrl(Uri url) { return this; }
    public Builder setContentDescription(String description) { return this; }
    /**
     * Returns the same instance on every call, unlike the SDK, which builds a new object.
     */
    public ShareLinkContent build() { return m_content; }
  }
}
