/*
 * Carries one voice recording's int duration, a free-form eventTag string and a file path;
 * duration stays 0 and the strings stay null until set.
 */
package com.example.xnPbTeacherEdition.root;

public class RecordVoiceEvent {

    private int duration;
    private String eventTag;
    private String filepath;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
