package common.pojo;

/**
 * No Parcel form, unlike the other product classes, so it cannot go into an Intent or Bundle as
 * is.
 */
public class POJOProductMultipleImages {
    private String videoImageThumbnail, VideoId;

    private boolean isVideo;

    /**
     * The second argument is stored as the video id.
     */
    public POJOProductMultipleImages(String videoImageThumbnail, String isVideoId, boolean isVideo) {
        this.videoImageThumbnail = videoImageThumbnail;
        this.VideoId = isVideoId;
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
