package app.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 表单 POST 请求，返回响应体。
 * 设置系统属性 sdk.server（如 http://127.0.0.1:8080）后，所有请求的主机都改发到该地址。
 */
public class HttpClient {

    public static String request(String url, Map<String, ?> params) throws Exception {
        return post(url, params);
    }

    public static String post(String url, Map<String, ?> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
        }
        connection.disconnect();
        return body.toString("UTF-8");
    }

    public static String target(String url) {
        String server = System.getProperty("sdk.server");
        String result = server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/?#]+", server);
        // "http://host?ct=..." 没有路径时补上 "/"
        return result.replaceFirst("^(https?://[^/?#]+)\\?", "$1/?");
    }
}
