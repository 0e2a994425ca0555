// Stand-in for the Facebook SDK's app invite.
package com.facebook.share.model;

public class AppInviteContent {
  public String applinkUrl;

  public static class Builder {
    private final AppInviteContent m_content = new AppInviteContent();

    public Builder setApplinkUrl(String url) { m_content.applinkUrl = url; return this; }
    /**
     * Drops the URL, which the SDK builder keeps.
     */
    public Builder setPreviewImageUrl(String url) { return this; }
    public AppInviteContent build() { return m_content; }
  }
}
