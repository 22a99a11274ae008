/*
 * Groups four distinct string tags as compile-time constants; the class holds no state and no
 * behavior.
 */
package com.welronia.my_asynctask;

public class ConstForFileDawnload {

    public static final String FOR_FILEDAWNLOAD = "for_filedownload";
    public static final String FOR_IMAGEDAWNLOAD = "for_imagedownload";
    public static final String FOR_ROW_FILEDAWNLOAD = "for_row_filedownload";
    public static final String FOR_ROW_IMAGEDAWNLOAD = "for_row_imagedownload";


}
