/*
 * Fetches a list of notices or a single notice's details and delivers the parsed reply to a
 * RequestListener. Each method builds its own AsyncRequestTask whose callback posts form
 * parameters with ApiUrls.baseUrl plus a path in doInBackground2 and parses the reply text as JSON
 * with Gson in onPostExecute2. The parameters are the caller's p or id plus AppState.appId and
 * AppState.token. A reply code of 1 goes to onSuccess, 100 goes to KyzhLib's logout handling, and
 * any other code or parse failure goes to error.
 */
package app.notice.api;

import app.state.AppState;
import app.network.ApiUrls;
import app.network.AsyncRequestTask;
import app.network.HttpClient;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.NoticeBean;
import com.kyzh.sdk2.beans.NoticeInfoBean;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.log.LogU;

import java.util.HashMap;

/**
 * Holds no state of its own; every request reads AppState when it is built.
 */
public class NoticeApi {

    // 获取公告列表
    public static void getNotices(int p, RequestListener<NoticeBean> listener) {
        // A new task and callback are made per call, so overlapping calls keep separate listeners.
        AsyncRequestTask task = new AsyncRequestTask();
        task.setListener(new AsyncRequestTask.TaskCallback() {
            @Override public void onPreExecute2(int what, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
            }
            @Override public void onProgressUpdate2(int what, Object... params) {
                LogU.getInstance("NET").e("onTaskProgress: " + params);
            }
            
            @Override
            public Object doInBackground2(int what, Object param) {
                // If the post throws, this empty text is returned; Gson turns empty text into
                // null, so getCode throws in onPostExecute2 and its catch reports the error to the
                // listener.
                String resultStr = "";
                try {
                    // 拼接基础参数
                    HashMap paramMap = new HashMap<>();
                    // The raw map takes mixed value types, so p goes in boxed as an Integer.
                    paramMap.put("p", p);
                    // AppState is read here when the request body is built, not when getNotices
                    // was called, so a token changed in between is the one sent.
                    paramMap.put("appid", AppState.appId);
                    paramMap.put("token", AppState.token);

                    // The URL is plain concatenation with no separator added, so baseUrl or
                    // newsPath must supply the slash.
                    resultStr = HttpClient.post(ApiUrls.baseUrl + ApiUrls.newsPath, paramMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultStr;
            }
            
            @Override
            public void onPostExecute2(int what, Object result) {
                try {
                    NoticeBean bean = new Gson().fromJson(result.toString(), NoticeBean.class);
                    // On code 1 the whole NoticeBean is passed on, not only its data as
                    // getNoticeInfo does.
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean);
                    } else if (bean.getCode() == 100) {
                        // Code 100 never reaches the listener: a registered logout listener is
                        // told, otherwise cleanData runs and then System.exit(0) ends the process,
                        // so that order must hold.
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        // Any other code, such as 0 or 2, forwards the server's message text.
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
            
            // Nothing is done on cancellation, so the listener gets no callback from here.
            @Override public void onCancelled2(int what) { }
        });
        task.execute();
    }

    // 获取公告详情
    public static void getNoticeInfo(String noticeId, RequestListener<NoticeInfoBean.Data> listener) {
        AsyncRequestTask task = new AsyncRequestTask();
        task.setListener(new AsyncRequestTask.TaskCallback() {
            @Override public void onPreExecute2(int what, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
            }
            @Override public void onProgressUpdate2(int what, Object... params) {
                LogU.getInstance("NET").e("onTaskProgress: " + params);
            }
            
            @Override
            public Object doInBackground2(int what, Object param) {
                String resultStr = "";
                try {
                    // 拼接基础参数
                    HashMap paramMap = new HashMap<>();
                    // The notice id is sent under the key id, as the caller's string.
                    paramMap.put("id", noticeId);
                    paramMap.put("appid", AppState.appId);
                    paramMap.put("token", AppState.token);

                    resultStr = HttpClient.post(ApiUrls.baseUrl + ApiUrls.newsInfoPath, paramMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultStr;
            }
            
            @Override
            public void onPostExecute2(int what, Object result) {
                try {
                    NoticeInfoBean bean = new Gson().fromJson(result.toString(), NoticeInfoBean.class);
                    if (bean.getCode() == 1) {
                        // Only the data part reaches the listener; the code and message stay here.
                        listener.onSuccess(bean.getData());
                    } else if (bean.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
            
            @Override public void onCancelled2(int what) { }
        });
        task.execute();
    }
}
