/*
 * Holds width, height, duration and orientation values, and prints them as text in which the
 * videoThumbnail part is always the literal null.
 */
package app.media;

public final class MediaExtraInfo {
  public String orientation;
  public int width;
  public int height;
  public  long duration;

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("MediaExtraInfo{videoThumbnail='null");
    sb.append("', width=").append(this.width);
    sb.append(", height=").append(this.height);
    sb.append(", duration=").append(this.duration);
    sb.append(", orientation='").append(this.orientation).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
