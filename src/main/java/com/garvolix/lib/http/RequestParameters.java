/*
 * Extends loopj RequestParams with helpers for int values, file paths, JPEG-compressed bitmaps and
 * reading string pairs back by name.
 */
package com.garvolix.lib.http;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestParameters extends RequestParams
{

    public final static String CONTENT_TYPE_JSON = "application/json";
    public final static String CONTENT_TYPE_MULTIPART = "multipart/form-data";
    public final static String UTF8 = "utf-8";

    private final static String TAG = RequestParameters.class.getSimpleName();

    /**
     * Stored as its decimal string, so 42 is sent as "42".
     */
    public void put(String key, int value) {
        super.put(key, String.valueOf(value));
    }

    /**
     * Each non-empty path is added as a file under an indexed key, and the full path array is also
     * put under the plain key. For example, paths a, empty and b give files under key[0] and
     * key[2] and the array {a, null, b}, so indexes keep their positions.
     */
    public void putMultiFilePath(String key, List<String> valueList) {

        if (valueList == null || valueList.size() == 0)
            return;

        final int size = valueList.size();
        String[] filePathArray = new String[size];
        for (int i = 0; i < size; i++) {
            String filePath = valueList.get(i);
            if (TextUtils.isEmpty(filePath))
                continue;
            filePathArray[i] = filePath;
            putFilePath(getFileKey(key, i), filePath);
        }
        put(key, filePathArray);
    }

    /**
     * String.valueOf turns a null key into "null", so an indexed key is always produced.
     */
    private String getFileKey(String aryKey, int index) {
        return new StringBuilder(String.valueOf(aryKey)).append("[").append(index)
                .append("]").toString();
    }

    public void putFilePath(String key, String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "file path is empty!");
            return;
        }

        File f = new File(filePath);
        try {
            // A missing file throws FileNotFoundException, which is only printed, so that
            // parameter is left out.
            put(key, f, RequestParameters.CONTENT_TYPE_MULTIPART);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    public void putBitmap(String key, Bitmap bmp, int quality) {
        // 获取图片流
        if (bmp == null) {
            Log.e(TAG, "Bitmap is null!");
            return;
        }

        // The whole JPEG is buffered in memory before it is added as a stream.
        InputStream is = bitmap2InputStream(bmp, quality);
        put(key, is);
    }

    public InputStream bitmap2InputStream(Bitmap bm, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality goes to Bitmap.compress, which accepts values from 0 to 100.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public List<BasicNameValuePair> getParamsPairList() {

        return getParamsList();
    }

    public String getStringParamsValue(String key) {
        String value = "";

        List<BasicNameValuePair> plist = getParamsPairList();
        // The first pair whose name matches wins; if nothing matches, the empty string is
        // returned.
        for (BasicNameValuePair p : plist) {

            if (p != null && p.getName().equals(key)) {
                value = p.getValue();
                break;
            }
        }
        return value;
    }

}
