/*
 * Wraps thirteen account endpoints as static calls. Each call builds a new AsyncRequestTask, posts
 * a form to ApiUrls.baseUrl plus one path, and reports back through a listener. In doInBackground2
 * a method fills a parameter map from its arguments and the shared AppState values (memberId, the
 * login token, the current small account's uid and token). For most methods the private fields are
 * first packed as JSON and encrypted with RequestUtils.aesEcb into a single value field.
 * onPostExecute2 parses its data argument as the JSON reply with Gson: code 1 goes to the success
 * callback, code 100 in most methods starts the global logout path, and any other code or parse
 * failure goes to error.
 */
package app.net.user;

import app.network.ApiUrls;
import app.network.AsyncRequestTask;
import app.network.HttpClient;
import app.state.AppState;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.LoginBean;
import com.kyzh.sdk2.beans.SmallBean;
import com.kyzh.sdk2.beans.UserBallBean;
import com.kyzh.sdk2.beans.VerifyInfoBean;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.NoticeListener;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.RequestUtils;
import com.kyzh.sdk2.utils.log.LogU;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields and keeps no state between calls; every method builds its own task and its own
 * Gson instances, so the only shared data is what it reads from AppState, ApiUrls and KyzhLib.
 */
public class UserApi {

    /**
     * 推送角色信息
     */
    public static void pushRoleInfo(
            String roleName,
            String charId,
            String level,
            String power,
            String serverId,
            String serverName,
            final RequestListener<String> listener) {

        // Sends the role fields only inside the encrypted value, so the plain form carries just
        // value, member_id and the current small account's token. pushRoleInfo returns nothing, so
        // the listener is the only way to learn the outcome.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare: pushRoleInfo" + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:pushRoleInfo " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                // When any step below throws, the empty default is returned. Gson parses an empty
                // string to null, so getCode in onPostExecute2 throws and the listener gets a 解析异常
                // error rather than a network-specific one.
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();

                    // Each key here is a field name in the encrypted JSON body, so renaming a key
                    // changes what the server receives even though the Java code still compiles.
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("appid", AppState.appId);
                    mapValue.put("role_name", roleName);
                    mapValue.put("charid", charId);
                    mapValue.put("level", level);
                    mapValue.put("power", power);
                    mapValue.put("serverid", serverId);
                    mapValue.put("servername", serverName);

                    // Hashes uid + charId + level + power + AppState.signKey joined with no
                    // separator; roleName, serverId and serverName are not covered by the sign.
                    // Example: uid "u1", charId "c9", level "30", power "1200" hash "u1c9301200"
                    // followed by the key. AppState.smallList must be set, or the
                    // NullPointerException here is caught and the reply stays empty.
                    String sign = RequestUtils.md5(AppState.smallList.getUid() + charId + level + power + AppState.signKey);
                    mapValue.put("sign", sign);

                    // The sign is added before serialising, so it travels inside the ciphertext
                    // instead of as a plain form field.
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);
                    params.put("token", AppState.smallList.getToken());

                    // The outer params hold the encrypted value, member_id and token; HashMap
                    // order does not matter for a form post.
                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.rolePath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult: " + data);
                try {
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    // Success hands the listener the server's message text, not a data payload.
                    if (code.getCode() == 1) {
                        listener.onSuccess(code.getMessage());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: pushRoleInfo" + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 查询实名信息
     */
    public static void getIdCardInfo(final RequestListener<VerifyInfoBean.Data> listener) {

        // Reads the real-name verification state. The only form fields are AppState.token and
        // member_id, sent as plain form fields without encryption.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare:IdCardInfo " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    // Uses AppState.token, the main login token, whereas pushRoleInfo and
                    // reportSession use the small account's token from AppState.smallList.
                    params.put("token", AppState.token);
                    params.put("member_id", AppState.memberId);
                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.idcardInfoPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult:IdCardInfo " + data);
                try {
                    // VerifyInfoBean carries code, message and a Data payload, and only the
                    // payload is passed on. If the reply lacks that object, Gson leaves it null
                    // and onSuccess receives null.
                    VerifyInfoBean verifyInfoBean = new Gson().fromJson(data.toString(), VerifyInfoBean.class);
                    if (verifyInfoBean.getCode() == 1) {
                        listener.onSuccess(verifyInfoBean.getData());
                    } else if (verifyInfoBean.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(verifyInfoBean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:IdCardInfo " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 校验当前账号的 uid 与 token
     */
    public static void reportSession(final NoticeListener listener){
        // Checks that the current small account's uid and token are still accepted. It reports
        // through a NoticeListener, whose success carries no value.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare: pushRoleInfo" + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:pushRoleInfo " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    // Reads both uid and token from AppState.smallList, so a small account must be
                    // selected before calling. Otherwise the NullPointerException is caught, the
                    // reply stays empty and the listener gets a 解析异常 error.
                    params.put("uid", AppState.smallList.getUid());
                    params.put("member_id", AppState.memberId);
                    params.put("token", AppState.smallList.getToken());

                    // Unlike the encrypted calls, all three fields go as plain form parameters to
                    // checkWhuidPath.
                    resp = HttpClient.post(ApiUrls.baseUrl+ApiUrls.checkWhuidPath,params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult: " + data);
                try {
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    // Has no code-100 branch: a rejected session arrives through listener.error
                    // with the server's message, and logout is left to the caller.
                    if (code.getCode() == 1) {
                        listener.success();
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: pushRoleInfo" + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 新增子账号
     */
    public static void addNumber(final String userName, final RequestListener<String> listener) {

        // Creates a sub-account named userName. The name is sent only inside the encrypted value,
        // while the login token and member_id go as plain fields.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare:addNum " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:addNum " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("user_name", userName);
                    // Gson serialises the one-entry map to a JSON object before aesEcb encrypts
                    // it, so the server sees a single value string.
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);
                    params.put("token", AppState.token);

                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.smallAddPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult:addNum " + data);
                try {
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        // Success returns the server's message text; any created account data is
                        // not parsed here.
                        listener.onSuccess(code.getMessage());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:addNum " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 发送验证码
     */
    public static void sendSmsCode(final String phone,
                                   final String type,
                                   final RequestListener<String> listener) {

        // Requests a verification code. No token is sent, and all fields are plain form parameters
        // protected only by the md5 sign.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {

                LogU.getInstance("NET").e("onTaskPrepare: " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {

                LogU.getInstance("NET").e("onTaskProgress: sendMsg" + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();

                    // Takes the timestamp once so that the same string is both sent as time and
                    // fed into the sign. A second getTime call could differ and break the match.
                    String timestamp = RequestUtils.getTime();
                    params.put("phone", phone);
                    params.put("time", timestamp);
                    params.put("type", type);
                    // Joins phone, type, timestamp and a fixed constant with no separator.
                    // Example: phone "138", type "2", time "99" give "138299" followed by the
                    // constant. Changing the order or set of fields changes the digest.
                    String sign = RequestUtils.md5(phone + type + timestamp + "SIGN_KEY_PLACEHOLDER");
                    params.put("sign", sign);
                    // member_id is the only AppState value this call needs.
                    params.put("member_id", AppState.memberId);

                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.smsPath,params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {

                LogU.getInstance("NET").e("onTaskResult: " + data);
                try {
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        // Unlike the other String callbacks, success passes code.getData(), the
                        // reply's data field, instead of its message.
                        listener.onSuccess(code.getData());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: sendMsg" + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {
            }
        });
        asyncRequestTask.execute();

    }

    /**
     * 修改身份信息
     *
     * @param name   姓名
     * @param idcard 身份号
     */
    public static void updateIdCard(String name, String idcard,
                                    String passwd, final RequestListener<String> listener) {

        // Changes the stored name and ID number and sends the account password with them. All
        // three travel only inside the encrypted value.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare:editIdCard " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:editIdCard " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("name", name);
                    mapValue.put("idcard", idcard);
                    mapValue.put("passwd", passwd);
                    // A null argument still goes into the map before serialising, so validation of
                    // the name, ID number and password, if any, happens on the server.
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);
                    // Authenticates with the main login token, as addNumber and the phone and
                    // password calls do.
                    params.put("token", AppState.token);

                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.editIdcardPath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult: " + data);
                try {
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        // Success passes the message text; a server rejection with any code other
                        // than 1 or 100 reaches listener.error with the server's message.
                        listener.onSuccess(code.getMessage());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:editIdCard " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 修改手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public static void bindPhone(String oldPhone, String phone,
                                 String code, String sessionId, final RequestListener<String> listener) {

        // Replaces the account's phone. The old phone, new phone, verification code and sessionid
        // are all encrypted into value together.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare:bindPhone " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:bindPhone " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("phone", phone);
                    mapValue.put("code", code);
                    mapValue.put("old_phone", oldPhone);
                    // The sessionid is passed through unchanged from the caller and sent next to
                    // the code it belongs with.
                    mapValue.put("sessionid", sessionId);
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);
                    params.put("token", AppState.token);

                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.bindMobilePath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult:bindPhone " + data);
                try {
                    // This local Code variable shadows the code argument only inside
                    // onPostExecute2; doInBackground2 still reads the argument, so renaming either
                    // one changes which value is used.
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        listener.onSuccess(code.getMessage());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:bindPhone " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();

    }

    /**
     * 修改密码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public static void changePassword(String phone, String code, String sessionId,
                                      String passwd, final RequestListener<String> listener) {

        // Resets the password with a phone verification code. The time and sign are placed inside
        // the encrypted value, not as plain form fields.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare: changePsw" + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:changePsw " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    // Takes the timestamp once so that the time field and the sign use the same
                    // string.
                    String timestamp = RequestUtils.getTime();
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("phone", phone);
                    mapValue.put("code", code);
                    mapValue.put("sessionid", sessionId);
                    mapValue.put("passwd", passwd);
                    mapValue.put("time", timestamp);
                    // Digest input is phone + passwd + sessionId + code + timestamp + a fixed
                    // constant with no separator. Example: phone "138", passwd "pw", sessionId
                    // "s1", code "42", time "99" give "138pws14299" and then the constant.
                    String sign = RequestUtils.md5(phone + passwd + sessionId + code + timestamp + "SIGN_KEY_PLACEHOLDER");
                    mapValue.put("sign", sign);
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);
                    params.put("token", AppState.token);

                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.retrievePath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                // Unlike most calls here, the raw reply is not logged first; only a parse failure
                // is logged.
                try {
                    // The local Code variable shadows the code argument within this method only.
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        listener.onSuccess(code.getMessage());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:changePsw " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 绑定手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public static void signPhone(String phone, String code, String sessionId,
                                 final RequestListener<String> listener) {
        // Binds a phone number to the logged-in account. The phone, code and sessionid are
        // encrypted into value, and AppState.token identifies the account.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare:signPhone " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:signPhone " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("phone", phone);
                    mapValue.put("code", code);
                    mapValue.put("sessionid", sessionId);
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);
                    params.put("token", AppState.token);

                    // Posts to signMobilePath, a different endpoint from bindPhone's
                    // bindMobilePath, although the payload differs only by old_phone.
                    resp = HttpClient.post(ApiUrls.baseUrl + ApiUrls.signMobilePath, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult: " + data);
                try {
                    // As in bindPhone, this local Code shadows the code argument inside
                    // onPostExecute2 only.
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        listener.onSuccess(code.getMessage());
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:signPhone " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();

    }

    /**
     * 刷新token
     */
    public static void refreshToken(String token, final RequestListener<LoginBean.Data> listener) {

        // Exchanges the given token for fresh login data. It reads the token from its argument,
        // not from AppState, and writes nothing back, so any update of AppState is left to the
        // listener.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare: " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: refreshToken" + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                    try {
                        Map<String, String> params = new HashMap<>();
                        // Only token and member_id are sent, in plain form without encryption or
                        // sign.
                        params.put("token", token);
                        params.put("member_id", AppState.memberId);

                        resp = HttpClient.post(ApiUrls.baseUrl+ApiUrls.userTokenPath,params);
                    } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {

                try {
                    // Parses the whole reply as LoginBean and passes only its Data on success.
                    // There is no code-100 branch, so an expired token comes back as
                    // listener.error and the caller decides what to do.
                    LoginBean userTokenBean = new Gson().fromJson(data.toString(), LoginBean.class);
                    if (userTokenBean.getCode() == 1) {
                        listener.onSuccess(userTokenBean.getData());
                    } else {
                        listener.error(userTokenBean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:refreshToken " + e.getMessage());
                    // The error text carries the method name after the 解析异常 prefix, unlike the
                    // shorter prefix most other calls use.
                    listener.error("解析异常:refreshToken " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 获取小号列表
     */
    public static void getSmallList(final RequestListener<SmallBean.Data> listener) {

        // Fetches the small-account list for the main login token.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare: getSmallList" + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: getSmallList" + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();

                    params.put("token", AppState.token);
                    params.put("member_id", AppState.memberId);

                    resp = HttpClient.post(ApiUrls.baseUrl+ApiUrls.smallListPath,params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult: " + data);
                try {
                    // SmallBean wraps code, message and the list data; only the data object
                    // reaches onSuccess.
                    SmallBean smallBean = new Gson().fromJson(data.toString(), SmallBean.class);
                    if (smallBean.getCode() == 1) {
                        listener.onSuccess(smallBean.getData());
                    } else if (smallBean.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(smallBean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:getSmallList " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 查询悬浮球信息（返回数据经解密后解析）
     *
     * @param token 登录token
     */
    public static void getFloatInfo(String token, final RequestListener<UserBallBean> listener) {
        // Fetches the float-ball user info for an explicit token. The reply's data field is itself
        // an encrypted string.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare:floatInfo " + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:floatInfo " + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    // Uses the token argument, not AppState.token, so callers can query with a
                    // token that has not been stored yet.
                    params.put("token", token);
                    params.put("member_id", AppState.memberId);

                    resp = HttpClient.post(ApiUrls.baseUrl+ApiUrls.userPath,params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                try {
                    // Parses in two stages. First the outer reply is read as Code for code and
                    // data, and only on code 1 is data decrypted and parsed again.
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    if (code.getCode() == 1) {
                        // aesEcbDecode turns the encrypted data string back into JSON text, which
                        // is logged before parsing. If the text is empty, Gson yields null and
                        // onSuccess receives null.
                        String s = RequestUtils.aesEcbDecode(code.getData());
                        LogU.getInstance("NET").e("floatInfo: " + s);
                        UserBallBean ballBean = new Gson().fromJson(s, UserBallBean.class);
                        listener.onSuccess(ballBean);
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:floatInfo " + e.getMessage());
                    // A failure in either parse or in decryption ends here, with the method name
                    // in the error text.
                    listener.error("解析异常:floatInfo " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }

    /**
     * 设置实名信息
     *
     * @param name   姓名
     * @param idcard 身份证
     */
    public static void setIdCard(String name, String idcard, final RequestListener<String> listener) {
        // Submits a name and ID number for real-name verification. Both are sent only inside the
        // encrypted value, with AppState.token alongside.
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask();
        asyncRequestTask.setListener(new AsyncRequestTask.TaskCallback() {
            @Override
            public void onPreExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskPrepare: setIdCard" + data);
            }

            @Override
            public void onProgressUpdate2(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: setIdCard" + values);
            }

            @Override
            public Object doInBackground2(int taskId, Object data) {
                String resp = "";
                try {
                    Map<String, String> mapValue = new HashMap<>();
                    mapValue.put("name", name);
                    mapValue.put("idcard", idcard);
                    // Encrypts before building params, so a failure in aesEcb skips the request
                    // entirely and leaves the reply empty.
                    String value = RequestUtils.aesEcb(new Gson().toJson(mapValue));
                    Map<String, String> params = new HashMap<>();
                    params.put("token", AppState.token);
                    params.put("value", value);
                    params.put("member_id", AppState.memberId);

                    resp = HttpClient.post(ApiUrls.baseUrl+ApiUrls.idcardPath,params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            public void onPostExecute2(int taskId, Object data) {
                LogU.getInstance("NET").e("onTaskResult: setIdCard" + data);
                try {
                    Code code = new Gson().fromJson(data.toString(), Code.class);
                    // Has no code-100 branch: every code other than 1 goes to listener.error with
                    // the server's message.
                    if (code.getCode() == 1) {
                        listener.onSuccess(code.getMessage());
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    // Passes the raw exception message without the 解析异常 prefix the other calls
                    // add. It may be null if the exception carries no message.
                    listener.error(e.getMessage());
                    LogU.getInstance("NET").e("解析异常:setIdCard " + e.getMessage());
                }
            }

            @Override
            public void onCancelled2(int taskId) {

            }
        });
        asyncRequestTask.execute();
    }
}
