/*
 * Holds a feedback detail response as a plain data object: a message string, an integer code and
 * one DataBean. DataBean carries the feedback entry itself, including its people, ids, texts,
 * voice reference and timestamps, plus a typed list of ReListBean replies. Each ReListBean repeats
 * most of those fields and adds three playback-state fields that FeedbackDetailListAdapter reads
 * when it binds a reply row. No method here validates, copies or converts anything, so every value
 * comes back exactly as it was set, including null.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import java.util.Date;
import java.util.List;

public class FeedbackDetailBean {

    /**
     * Response text; stays null until setMsg is called.
     */
    private String msg;
    /**
     * Primitive int, so it reads 0 until setCode is called; nothing in this class gives meaning to
     * particular values.
     */
    private int code;
    /**
     * The single payload object; it is null until set, so callers must check it before reaching
     * into it.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One feedback entry. It is static nested, so it can be created without an outer
     * FeedbackDetailBean instance, and the replies it owns are kept in reList.
     */
    public static class DataBean {

        /**
         * The primitive int fields here (type, status, delFlag) read 0 until set and are never
         * null.
         */
        private int type;
        private String phoneBaba;
        private String phoneMama;
        private String phoneJhr;
        private String gx;
        private String avator;
        private String studentName;
        private String userPhone;
        private String giftName;
        private String id;
        private String schoolId;
        private String classId;
        private String studentId;
        private String teacherId;
        private String userId;
        private String assId;
        /**
         * Typed Object, unlike the String pid of ReListBean, so whatever value is set comes back
         * without conversion and callers must check its runtime type.
         */
        private Object pid;
        private String voice;
        private String detail;
        /**
         * The getters hand back the same java.util.Date references that were stored, with no copy,
         * so mutating a returned Date changes this bean's value.
         */
        private Date caAt;
        private Date endAt;
        private int status;
        private Date upAt;
        private int delFlag;
        /**
         * Typed list of replies, null until set; these are the items FeedbackDetailListAdapter
         * renders as rows.
         */
        private List<ReListBean> reList;
        private String techerAvator;
        private String techerName;

        /**
         * Declared Object with no further typing, so its contents are whatever object was
         * supplied.
         */
        private Object studentAssessDO;

        public Object getStudentAssessDO() {
            return studentAssessDO;
        }

        public void setStudentAssessDO(Object studentAssessDO) {
            this.studentAssessDO = studentAssessDO;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPhoneBaba() {
            return phoneBaba;
        }

        public void setPhoneBaba(String phoneBaba) {
            this.phoneBaba = phoneBaba;
        }

        public String getPhoneMama() {
            return phoneMama;
        }

        public void setPhoneMama(String phoneMama) {
            this.phoneMama = phoneMama;
        }

        public String getPhoneJhr() {
            return phoneJhr;
        }

        public void setPhoneJhr(String phoneJhr) {
            this.phoneJhr = phoneJhr;
        }

        /**
         * Returns Object although the field and setter use String; the stored String comes back
         * typed as Object, so callers needing text must cast it or call toString.
         */
        public Object getGx() {
            return gx;
        }

        public void setGx(String gx) {
            this.gx = gx;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        /**
         * Same pattern of an Object return type over a String field; getGiftName and
         * getTecherAvator below do the same.
         */
        public Object getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public Object getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAssId() {
            return assId;
        }

        public void setAssId(String assId) {
            this.assId = assId;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public Date getCaAt() {
            return caAt;
        }

        public void setCaAt(Date caAt) {
            this.caAt = caAt;
        }

        public Date getEndAt() {
            return endAt;
        }

        public void setEndAt(Date endAt) {
            this.endAt = endAt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Date getUpAt() {
            return upAt;
        }

        public void setUpAt(Date upAt) {
            this.upAt = upAt;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public Object getTecherAvator() {
            return techerAvator;
        }

        public void setTecherAvator(String techerAvator) {
            this.techerAvator = techerAvator;
        }

        public String getTecherName() {
            return techerName;
        }

        public void setTecherName(String techerName) {
            this.techerName = techerName;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through it
         * changes this bean.
         */
        public List<ReListBean> getReList() {
            return reList;
        }

        public void setReList(List<ReListBean> reList) {
            this.reList = reList;
        }

        /**
         * One reply under a feedback entry, and the row item type of FeedbackDetailListAdapter.
         * Its own reList and studentAssessDO are plain Object, so typed nesting stops at this
         * level.
         */
        public static class ReListBean {

            private String phoneBaba;
            private String phoneMama;
            private String phoneJhr;
            private String gx;
            private String avator;
            private String studentName;
            private String userPhone;
            /**
             * Object here, whereas DataBean stores giftName as a String.
             */
            private Object giftName;
            private String id;
            private String schoolId;
            private String classId;
            private String studentId;
            private String teacherId;
            private String userId;
            private String assId;
            private Object studentAssessDO;
            private Object reList;

            /**
             * Last playback position for this reply. The adapter passes it to the row's spectrum
             * bar as its current value, and it reads 0 until set.
             */
            public int getVoiceCurrentPosition() {
                return voiceCurrentPosition;
            }

            public void setVoiceCurrentPosition(int voiceCurrentPosition) {
                this.voiceCurrentPosition = voiceCurrentPosition;
            }

            /**
             * Declared after its accessors, which Java allows; the field still starts at 0.
             */
            private int voiceCurrentPosition;

            public String getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(String voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            /**
             * Every new reply starts with "00:30". The adapter shows this text unchanged in the
             * timer view, so a reply whose duration is never set displays that value.
             */
            private String voiceDuration = "00:30";

            /**
             * Drives the play icon in the adapter: true shows the yellow play drawable, while
             * false shows the grey one and overwrites the spectrum bar position.
             */
            public boolean isPlaying() {
                return isPlaying;
            }

            public void setPlaying(boolean playing) {
                isPlaying = playing;
            }

            /**
             * Defaults to false, so a freshly created reply renders as not playing.
             */
            private boolean isPlaying;

            /**
             * Returns the untyped nested value; unlike DataBean.getReList, this is not a typed
             * list.
             */
            public Object getReList() {
                return reList;
            }

            public void setReList(Object reList) {
                this.reList = reList;
            }

            public Object getStudentAssessDO() {
                return studentAssessDO;
            }

            public void setStudentAssessDO(Object studentAssessDO) {
                this.studentAssessDO = studentAssessDO;
            }

            private int type;
            /**
             * String here, while DataBean stores pid as Object.
             */
            private String pid;
            private String voice;
            private String detail;
            /**
             * The adapter formats caAt with the "HH:mm" pattern for the row's time label, so a
             * timestamp at 14:05 shows as "14:05".
             */
            private Date caAt;
            private Date endAt;
            private int status;
            private Date upAt;
            private int delFlag;
            /**
             * The adapter shows techerName and techerAvator when teacherId is non-empty, and
             * studentName, gx and avator otherwise.
             */
            private String techerAvator;
            private String techerName;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPhoneBaba() {
                return phoneBaba;
            }

            public void setPhoneBaba(String phoneBaba) {
                this.phoneBaba = phoneBaba;
            }

            public String getPhoneMama() {
                return phoneMama;
            }

            public void setPhoneMama(String phoneMama) {
                this.phoneMama = phoneMama;
            }

            public String getPhoneJhr() {
                return phoneJhr;
            }

            public void setPhoneJhr(String phoneJhr) {
                this.phoneJhr = phoneJhr;
            }

            public String getGx() {
                return gx;
            }

            public void setGx(String gx) {
                this.gx = gx;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public Object getGiftName() {
                return giftName;
            }

            public void setGiftName(Object giftName) {
                this.giftName = giftName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getStudentId() {
                return studentId;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            /**
             * The adapter chooses the row layout from this value: null or empty gives the student
             * layout, and anything else gives the teacher layout with voice and delete controls.
             */
            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getAssId() {
                return assId;
            }

            public void setAssId(String assId) {
                this.assId = assId;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            /**
             * The adapter shows the voice block only when this string contains "http" and its last
             * path segment does not contain "null"; the same string is passed unchanged to the
             * voice click listener.
             */
            public String getVoice() {
                return voice;
            }

            public void setVoice(String voice) {
                this.voice = voice;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public Date getCaAt() {
                return caAt;
            }

            public void setCaAt(Date caAt) {
                this.caAt = caAt;
            }

            public Date getEndAt() {
                return endAt;
            }

            public void setEndAt(Date endAt) {
                this.endAt = endAt;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns Object although the field is a Date, so callers must cast the result to use
             * it as a Date.
             */
            public Object getUpAt() {
                return upAt;
            }

            public void setUpAt(Date upAt) {
                this.upAt = upAt;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public String getTecherAvator() {
                return techerAvator;
            }

            public void setTecherAvator(String techerAvator) {
                this.techerAvator = techerAvator;
            }

            public String getTecherName() {
                return techerName;
            }

            public void setTecherName(String techerName) {
                this.techerName = techerName;
            }
        }
    }
}
