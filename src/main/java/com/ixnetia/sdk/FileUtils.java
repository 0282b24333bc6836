/*
 * Reads a bundled asset as a single UTF-8 string and parses it as JSON or as Java properties. Both
 * parsers go through readAssetAsString, so a missing asset surfaces as an IOException from
 * AssetManager.open.
 */
package com.ixnetia.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    public static String readAssetAsString(Context context, String assetName) throws IOException {
        InputStream is = context.getAssets().open(assetName);
        // "\\A" matches only the start of input, so next() returns the whole stream
        Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
        // An empty asset has no token, so next() throws NoSuchElementException instead of
        // returning an empty string.
        String ret =  s.next();
        // Closing the Scanner also closes the asset stream underneath it.
        s.close();
        return ret;
    }

    public static JSONObject readAssetAsJson(Context context, String assetName) throws IOException, JSONException {
        String content = readAssetAsString(context, assetName);
        // Throws JSONException unless the content is a single JSON object.
        return new JSONObject(content);
    }

    public static Properties readAssetAsProperties(Context context, String assetName) throws IOException {
        String content = readAssetAsString(context, assetName);
        Properties props = new Properties();
        // Lines are parsed by the rules of Properties.load for a Reader.
        props.load(new StringReader(content));
        return props;
    }

}
