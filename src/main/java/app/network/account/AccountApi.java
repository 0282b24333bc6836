package app.network.account;

import app.network.ApiUrls;
import app.network.AsyncRequestTask;
import app.network.HttpClient;
import app.state.AppState;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.LoginBean;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.RequestUtils;
import com.kyzh.sdk2.utils.log.LogU;

import java.util.HashMap;

public class AccountApi {
    public static void queryUsername(RequestListener<String> listener) {
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Code data = new Gson().fromJson(result.toString(), Code.class);
                    if (data.getCode() == 1) {
                        listener.onSuccess(data.getData());
                    } else {
                        listener.error(data.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("解析异常: " + e.getMessage());
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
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
                    params.put("member_id", AppState.memberId);
                    body = HttpClient.request(ApiUrls.baseUrl + ApiUrls.usernamePath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }

    public static void fetchUser(String token, RequestListener<LoginBean.Data> listener) {
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    LoginBean data = new Gson().fromJson(result.toString(), LoginBean.class);
                    if (data.getCode() == 1) {
                        listener.onSuccess(data.getData());
                    } else {
                        listener.error(data.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("解析异常: " + e.getMessage());
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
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
                    String time = RequestUtils.getTime();
                    String sign = RequestUtils.getHttpSign(token, AppState.appId);
                    params.put("uid", token);
                    params.put("time", time);
                    params.put("appid", AppState.appId);
                    params.put("member_id", AppState.memberId);
                    params.put("sign", sign);
                    String secret = RequestUtils.aesEcb(new Gson().toJson(params));
                    params = new HashMap<>();
                    params.put("value", secret);
                    body = HttpClient.request(ApiUrls.baseUrl + ApiUrls.appLoginPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }
    public static void loginWithPassword(String username, String password, RequestListener<LoginBean.Data> listener) {
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    LoginBean data = new Gson().fromJson(result.toString(), LoginBean.class);
                    if (data.getCode() == 1) {
                        listener.onSuccess(data.getData());
                    } else {
                        listener.error(data.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("解析异常: " + e.getMessage());
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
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
                    String time = RequestUtils.getTime();
                    String sign = RequestUtils.getHttpSign(username, password, AppState.appId);
                    params.put("user_name", username);
                    params.put("passwd", password);
                    params.put("time", time);
                    params.put("appid", AppState.appId);
                    params.put("member_id", AppState.memberId);
                    params.put("sign", sign);
                    String secret = RequestUtils.aesEcb(new Gson().toJson(params));
                    params = new HashMap<>();
                    params.put("value", secret);
                    body = HttpClient.request(ApiUrls.baseUrl + ApiUrls.loginPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }


    public static void loginWithSms(String phone, String code, String smsSession, RequestListener<LoginBean.Data> listener) {
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    LoginBean data = new Gson().fromJson(result.toString(), LoginBean.class);
                    if (data.getCode() == 1) {
                        listener.onSuccess(data.getData());
                    } else {
                        listener.error(data.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("解析异常: " + e.getMessage());
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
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
                    String time = RequestUtils.getTime();
                    String sign = RequestUtils.getHttpSign(phone, smsSession, code, AppState.appId, AppState.memberId);
                    params.put("phone", phone);
                    params.put("code", code);
                    params.put("sessionid", smsSession);
                    params.put("member_id", AppState.memberId);
                    params.put("time", time);
                    params.put("appid", AppState.appId);
                    params.put("sign", sign);
                    String secret = RequestUtils.aesEcb(new Gson().toJson(params));
                    params = new HashMap<>();
                    params.put("value", secret);
                    body = HttpClient.request(ApiUrls.baseUrl + ApiUrls.mobileLoginPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }

    public static void register(String username, String password, RequestListener<LoginBean.Data> listener) {
        AsyncRequestTask postTask = new AsyncRequestTask();
        postTask.setListener(new AsyncRequestTask.TaskCallback() {

            @Override
            public void onCancelled2(int taskId) {
            }

            @Override
            public void onPostExecute2(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    LoginBean data = new Gson().fromJson(result.toString(), LoginBean.class);
                    if (data.getCode() == 1) {
                        listener.onSuccess(data.getData());
                    } else {
                        listener.error(data.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("解析异常: " + e.getMessage());
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onPreExecute2(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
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
                    String time = RequestUtils.getTime();
                    String sign = RequestUtils.getHttpSign(username, password, password, AppState.appId, AppState.memberId);
                    params.put("repasswd", password);
                    params.put("user_name", username);
                    params.put("passwd", password);
                    params.put("time", time);
                    params.put("appid", AppState.appId);
                    params.put("member_id", AppState.memberId);
                    params.put("sign", sign);
                    String secret = RequestUtils.aesEcb(new Gson().toJson(params));
                    params = new HashMap<>();
                    params.put("value", secret);
                    body = HttpClient.request(ApiUrls.baseUrl + ApiUrls.registerPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;
            }
        });
        postTask.execute();
    }

}
