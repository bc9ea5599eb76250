package com.example.xnPbTeacherEdition.utils;

/**
 * EventBus event: a flag naming what happened and an optional object that goes with it.
 */
public class EventMsg {

    private String flag;
    private Object o;

    public EventMsg(String flag, Object o) {
        this.flag = flag;
        this.o = o;
    }

    public String getFlag() {
        return flag;
    }

    public Object getO() {
        return o;
    }
}
