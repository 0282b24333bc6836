package com.ixnetia.initmanager.Utils;

import android.content.Context;

import com.ixnetia.sdk.FileUtils;

public class GetJsonDataUtil {

    public static String getJson(Context context, String fileName) {
        try {
            return FileUtils.readAssetAsString(context, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
