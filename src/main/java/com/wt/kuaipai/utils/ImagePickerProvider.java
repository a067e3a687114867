/*
 * Subclasses the support-library FileProvider without adding any members of its own.
 */
package com.wt.kuaipai.utils;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider{
}
