/*
 * Holds the details of one course in a DataBean, with its chapters as a list of ChapterListBean
 * entries. DataBean and ChapterListBean implement Serializable while the outer holder does not, so
 * the course data can go through Java serialization on its own once taken out with getData.
 * Accessors only assign and return fields. Flag-like values keep their declared types: flag is an
 * int, isBuy and isMember are Strings, and times is a long.
 */
package com.example.xnPbTeacherEdition.root;

import java.io.Serializable;
import java.util.List;

public class CourseDetailRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or retyping a field changes that value, and data written before the change will not
     * read back.
     */
    public static class DataBean implements Serializable {

        /**
         * For the whole DataBean to serialize, the list's own class must also be serializable.
         * ChapterListBean is, and so is ArrayList, but a list type that is not makes writeObject
         * throw NotSerializableException.
         */
        private List<ChapterListBean> chapterList;
        private String collect;
        private int flag;
        private String imgurl;
        private String intro;
        /**
         * isBuy and isMember are Strings, not booleans. Tests on them need equals against whatever
         * text the setter stored, with null handled first.
         */
        private String isBuy;
        private String isMember;
        private String name;
        private String num;
        private String outline;
        /**
         * The three prices are kept as text. Compare or add them only after parsing, which throws
         * on null or non-numeric input.
         */
        private String price;
        private String priceMarket;
        private String priceVip;
        private String tag;
        /**
         * A long, so it holds values past the int range without overflow; it reads 0 when never
         * set.
         */
        private long times;
        private String videoFlag;

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterListBean> chapterList) {
            this.chapterList = chapterList;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOutline() {
            return outline;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceMarket() {
            return priceMarket;
        }

        public void setPriceMarket(String priceMarket) {
            this.priceMarket = priceMarket;
        }

        public String getPriceVip() {
            return priceVip;
        }

        public void setPriceVip(String priceVip) {
            this.priceVip = priceVip;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public String getVideoFlag() {
            return videoFlag;
        }

        public void setVideoFlag(String videoFlag) {
            this.videoFlag = videoFlag;
        }

        public static class ChapterListBean implements Serializable {

            /**
             * duration is a String, not a number, so totals across chapters need each value parsed
             * first.
             */
            private String duration;
            private String id;
            private String intro;
            /**
             * isAudition is an int that defaults to 0, while flag-like fields such as isBuy on
             * DataBean are Strings. Keep each in its declared type when reading or setting it.
             */
            private int isAudition;
            private String name;
            private String video;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getIsAudition() {
                return isAudition;
            }

            public void setIsAudition(int isAudition) {
                this.isAudition = isAudition;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
