/*
 * Opens ClickButtonActivity with an int resId extra plus optional id and title strings, and keeps
 * one MessageModel in a static slot that any caller can fill and read.
 */
package com.wt.kuaipai.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.model.MessageModel;

public class StartUtils {
    /**
     * Process-wide slot written only by saveMessageModel and read by getCoupon; it stays null
     * until something is saved.
     */
    private static MessageModel messageModel = null;
    private static Gson gson = new Gson();
    public static void startActivityById(Context context, int code){
        Intent intent = new Intent(context, ClickButtonActivity.class);
        intent.putExtra("resId", code);
        context.startActivity(intent);
    }

    public static void startActivityByIds(Context context, int code,String id){
        Intent intent = new Intent(context, ClickButtonActivity.class);
        intent.putExtra("resId", code);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startActivityById_name(Context context,int code,String id,String title){
        Intent intent = new Intent(context, ClickButtonActivity.class);
        intent.putExtra("resId", code);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as startActivityById_name; the search text travels under the "title"
     * key.
     */
    public static void startActivityById_model(Context context,int code,String id,String search){
        Intent intent = new Intent(context,ClickButtonActivity.class);
        intent.putExtra("resId", code);
        intent.putExtra("id",id);
        intent.putExtra("title",search);
        context.startActivity(intent);
    }

    /**
     * Returns the model last passed to saveMessageModel, or null if none was saved yet.
     */
    public static MessageModel getCoupon(){
        return messageModel;
    }

    public static void saveMessageModel(MessageModel messageModel1){
        messageModel = messageModel1;
    }

}
