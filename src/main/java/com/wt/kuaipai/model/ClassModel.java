/*
 * Holds a display name paired with an int named picInt; both are set by the constructor and can be
 * replaced through the setters.
 */
package com.wt.kuaipai.model;

public class ClassModel {
    private String name;
    private int picInt;
    public ClassModel(String name, int picInt) {
        this.name = name;
        this.picInt = picInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicInt() {
        return picInt;
    }

    public void setPicInt(int picInt) {
        this.picInt = picInt;
    }
}
