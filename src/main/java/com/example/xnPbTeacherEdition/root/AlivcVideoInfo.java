/*
 * Nests a video entry two levels deep. The outer class and DataBean declare no fields, so only
 * VideoListBean carries state: a title, a video id, a cover URL and a description.
 */
package com.example.xnPbTeacherEdition.root;

public class AlivcVideoInfo {

    public static class DataBean {

        /**
         * As a static nested class, it can be created with new
         * AlivcVideoInfo.DataBean.VideoListBean() without any enclosing instance.
         */
        public static class VideoListBean {

            private String title;
            private String videoId;
            private String coverUrl;
            private String description;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
