package app.network.config;

import app.network.ApiUrls;
import app.network.AsyncRequestTask;
import app.network.HttpClient;
import app.state.AppState;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.beans.Config;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.log.LogU;

import java.util.HashMap;

public class ServerConfigApi {
    public static boolean useLocalServer = true;

    public static void checkServer(BooleanListener listener) {
        if(useLocalServer){
            ApiUrls.baseUrl = "https://api.samplebox.example";
            AppState.appAndroid = "samplebox.vendor.star";
            listener.result(true);
            return;
        }
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
                listener.result(false);
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                try {
                    Author config = new Gson().fromJson(result.toString(), Author.class);
                    AppState.appAndroid = config.app_android;
                    ApiUrls.baseUrl = config.url;
                    listener.result(true);
                } catch (Exception e) {
                    listener.result(false);
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare:getUrl " + param);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:getUrl " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object param) {
                String body = "";
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("author", AppState.author);
                    params.put("member_id", AppState.memberId);
                    body = HttpClient.request("https://db.sdk-config.example/api/login.php", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }

    public static void fetchConfig(RequestListener<Config.Data> listener) {
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult:GetConfig " + result);
                try {
                    Config config = new Gson().fromJson(result.toString(), Config.class);
                    if (config.getCode() == 1) {
                        listener.onSuccess(config.getData());
                    } else {
                        listener.error(config.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("get config error" + e.getMessage());
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare:GetConfig " + param);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object param) {
                String body = "";
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ct", "sdk2023");
                    params.put("ac", "config");
                    params.put("member_id", AppState.memberId);
                    params.put("appid", AppState.appId);
                    body = HttpClient.request(ApiUrls.baseUrl, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }
}
