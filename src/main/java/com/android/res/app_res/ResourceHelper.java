/*
 * Helpers for reading bundled assets: they list the files under two asset folders, open an asset
 * by path, and read a whole stream into a UTF-8 string. The listing methods return bare names
 * inside their folder, but getDecodedData opens its argument as a path from the assets root. To
 * open a listed file, the caller must put the folder name and a slash in front of it.
 */
package com.android.res.app_res;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceHelper {

    private static final int BUFFER_SIZE = 4096;
    private static final String DEFAULT_ENCODING = "utf-8";

    private static final String TAG = ResourceHelper.class.getSimpleName();
    /**
     * Not final, so it can be reassigned; getDecodedDataDir and getDecodedDataFileNames read its
     * current value at each call.
     */
    private static String DECODED_DATA_DIR = "res-decoded-data";
    /**
     * 首页数据的对应的assets文件夹
     */
    public static String HOME_ITEM_JSON_DATA = "home-item-json-data";
    /**
     * 首页的对应的json文件
     */
    public static String HOME_ITEM_JSON_WHOLE_NAME =  "home_item_json.data";

    /**
     * 首页  优课比较的json 列表
     */
    public static String EXCELLENT_COURSE_LIST_JOSN_NAME = "excellent_course_list_json.data";
    /**
     * 获取资源列表指定目录
     *
     * @return
     */
    public static String getDecodedDataDir() {
        return DECODED_DATA_DIR;
    }

    /**
     * 获取资源列表文件名
     *
     * @param ctx
     * @return
     * @throws IOException
     */
    public static String[] getDecodedDataFileNames(Context ctx)
            throws IOException {

        return ctx.getAssets().list(DECODED_DATA_DIR);
    }

    /**
     * 获取对应的资源
     *
     * @param ctx
     * @return
     * @throws IOException
     */
    public static InputStream getDecodedData(Context ctx, String decodedId)
            throws IOException {
        // The returned stream is not closed here; it belongs to the caller.
        return ctx.getAssets().open(decodedId);
    }

    /**
     * 获取资源文件流对应的字符串数据内容
     *
     * @param ins
     * @return
     * @throws Exception
     */
    public static String stream2String(InputStream ins) throws Exception {
        // Reads until end of stream and never closes ins. An empty stream yields an empty string.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            len = ins.read(buffer, 0, BUFFER_SIZE);
            if (len == -1) {
                break;
            }
            // Only len bytes are copied, since a read may fill less than the 4096-byte buffer.
            bos.write(buffer, 0, len);
        }
        // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8 character
        // split across two reads still decodes whole.
        return new String(bos.toByteArray(), DEFAULT_ENCODING);
    }


    /**
     * 获取 首页 assets文件夹下json文件名数组
     * @param ctx
     * @return
     * @throws IOException
     */
    public static String [] getHomeItemJsonFileNames(Context ctx) throws IOException{
        return ctx.getAssets().list(HOME_ITEM_JSON_DATA);
    }
}
