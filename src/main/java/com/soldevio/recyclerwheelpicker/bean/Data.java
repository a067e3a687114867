/*
 * Tree node pairing a text value and id with child nodes of itself.
 */
package com.soldevio.recyclerwheelpicker.bean;

import java.util.List;

/**
 * 实体类
 */
public class Data {
    public String data;
    public int id;
    public List<Data> items;
}
