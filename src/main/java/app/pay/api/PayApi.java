/*
 * Fetches payment records, the recharge configuration and the wallet user info, and creates
 * recharge orders, each through a RequestListener. Every method builds its own AsyncRequestTask:
 * doInBackground2 assembles a form with AppState.appId and AppState.memberId, posts it with
 * HttpClient to ApiUrls.baseUrl plus an endpoint path, and onPostExecute2 parses the reply text
 * with Gson into a bean. Code 1 calls onSuccess, with the whole bean for records and only the data
 * part elsewhere; code 100 hands off to KyzhLib.logoutListener or clears data and exits; other
 * codes and parse failures call error. The record list uses AppState.token, while the other four
 * requests use AppState.smallList.getToken(), so smallList must be set first.
 */
package app.pay.api;

import app.state.AppState;
import app.network.ApiUrls;
import app.network.AsyncRequestTask;
import app.network.HttpClient;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.PayConfigBean;
import com.kyzh.sdk2.beans.PayRecordBean;
import com.kyzh.sdk2.beans.PayUserInfoBean;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.RequestUtils;
import com.kyzh.sdk2.utils.log.LogU;

import java.util.HashMap;

/**
 * Only static request methods and no fields, so all shared input comes from AppState.
 */
public class PayApi {

    // 获取支付记录列表
    public static void getPayRecords(int p, RequestListener<PayRecordBean> listener) {
        // One task per call keeps each listener bound to its own request.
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
                // Stays empty when the post throws; Gson then gives null for the empty text,
                // getCode throws, and the catch in onPostExecute2 sends the error to the listener.
                String resultStr = "";
                try {
                    // 拼接基础参数
                    HashMap paramMap = new HashMap<>();
                    // The caller's p is stored boxed as an Integer in the raw map.
                    paramMap.put("p", p);
                    paramMap.put("appid", AppState.appId);
                    // member_id is added to every request here, unlike the notice requests.
                    paramMap.put("member_id", AppState.memberId);
                    // This request alone in the class uses AppState.token rather than the
                    // smallList token.
                    paramMap.put("token", AppState.token);

                    resultStr = HttpClient.post(ApiUrls.baseUrl + ApiUrls.payRecordPath, paramMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultStr;
            }
            
            @Override
            public void onPostExecute2(int what, Object result) {
                try {
                    PayRecordBean bean = new Gson().fromJson(result.toString(), PayRecordBean.class);
                    if (bean.getCode() == 1) {
                        // The whole PayRecordBean goes to onSuccess, not just a data part.
                        listener.onSuccess(bean);
                    } else if (bean.getCode() == 100) {
                        // Code 100 gives the listener no callback; without a logout listener,
                        // cleanData must run before System.exit(0) stops the process.
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        // Any other code forwards the server's message through error.
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
            
            // Cancellation is ignored, so the listener hears nothing from this path.
            @Override public void onCancelled2(int what) { }
        });
        task.execute();
    }

    // 获取充值配置
    public static void getPayConfig(RequestListener<PayConfigBean.Data> listener) {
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
                    paramMap.put("appid", AppState.appId);
                    paramMap.put("member_id", AppState.memberId);
                    // The token comes from AppState.smallList; if smallList is null the
                    // NullPointerException is caught below, the reply stays empty and the listener
                    // gets a parse error.
                    paramMap.put("token", AppState.smallList.getToken());

                    // No page or id is sent; the server selects by appid, member_id and token
                    // alone.
                    resultStr = HttpClient.post(ApiUrls.baseUrl + ApiUrls.paycoinPath, paramMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultStr;
            }
            
            @Override
            public void onPostExecute2(int what, Object result) {
                try {
                    PayConfigBean bean = new Gson().fromJson(result.toString(), PayConfigBean.class);
                    if (bean.getCode() == 1) {
                        // Only the Data part of PayConfigBean reaches the listener.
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
            
            // Cancellation produces no callback.
            @Override public void onCancelled2(int what) { }
        });
        task.execute();
    }

    // 创建充值订单
    public static void createPayOrder(String money, String type, RequestListener<String> listener) {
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
                    // 加密数据
                    HashMap<String, String> data = new HashMap<>();
                    // money and type travel only inside value, never as plain form fields.
                    data.put("money", money);
                    data.put("type", type);
                    // For money "6" and type "1" the JSON is {"money":"6","type":"1"}, with key
                    // order following the HashMap, and that text is passed through
                    // RequestUtils.aesEcb before posting.
                    String value = RequestUtils.aesEcb(new Gson().toJson(data));

                    // 拼接基础参数
                    HashMap paramMap = new HashMap<>();
                    paramMap.put("appid", AppState.appId);
                    paramMap.put("member_id", AppState.memberId);
                    paramMap.put("value", value);
                    // Like getPayConfig, this uses the smallList token, so the same null rule
                    // applies.
                    paramMap.put("token", AppState.smallList.getToken());

                    // An exception from aesEcb or the post both end here, leaving the empty reply.
                    resultStr = HttpClient.post(ApiUrls.baseUrl + ApiUrls.payPath, paramMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultStr;
            }
            
            @Override
            public void onPostExecute2(int what, Object result) {
                try {
                    // The reply is read as a plain Code bean; its getData value is handed on as
                    // the listener's String.
                    Code bean = new Gson().fromJson(result.toString(), Code.class);
                    if (bean.getCode() == 1) {
                        // On code 1 the listener receives that data string, or null if the reply
                        // carries none.
                        listener.onSuccess(bean.getData());
                    } else if (bean.getCode() == 100) {
                        // Code 100 follows the same logout-or-exit path as every other request
                        // here.
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        // Other codes pass the server's message text to error.
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
            
            // Cancellation is ignored.
            @Override public void onCancelled2(int what) { }
        });
        task.execute();
    }

    // 获取充值用户信息
    public static void getPayUserInfo(RequestListener<PayUserInfoBean.Data> listener) {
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
                    paramMap.put("appid", AppState.appId);
                    paramMap.put("member_id", AppState.memberId);
                    // The smallList token is required here as well.
                    paramMap.put("token", AppState.smallList.getToken());

                    // The wallet path is used here; the reply is read as PayUserInfoBean.
                    resultStr = HttpClient.post(ApiUrls.baseUrl + ApiUrls.walletPath, paramMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultStr;
            }
            
            @Override
            public void onPostExecute2(int what, Object result) {
                try {
                    PayUserInfoBean bean = new Gson().fromJson(result.toString(), PayUserInfoBean.class);
                    if (bean.getCode() == 1) {
                        // Only the Data part of PayUserInfoBean reaches the listener.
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
                    // Both a bad reply and an empty one end here with the exception message
                    // appended.
                    listener.error("解析异常: " + e.getMessage());
                }
            }
            
            // Cancellation produces no callback.
            @Override public void onCancelled2(int what) { }
        });
        task.execute();
    }
}
