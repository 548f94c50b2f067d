/*
 * Holds one gallery entry for a product: a thumbnail string, an id and a flag saying whether the
 * entry is a video. Unlike the other records here, it is not Parcelable.
 */
package common.pojo;

public class POJOProductMultipleImages {
    private String videoImageThumbnail, VideoId;

    private boolean isVideo;

    /**
     * The videoId parameter is stored in the capitalised VideoId field.
     */
    public POJOProductMultipleImages(String videoImageThumbnail, String videoId, boolean isVideo) {
        this.videoImageThumbnail = videoImageThumbnail;
        this.VideoId = videoId;
        this.isVideo = isVideo;
    }

    public String getVideoImageThumbnail() {
        return videoImageThumbnail;
    }

    public void setVideoImageThumbnail(String videoImageThumbnail) {
        this.videoImageThumbnail = videoImageThumbnail;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        this.VideoId = videoId;
    }
}
