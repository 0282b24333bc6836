/*
 * Holds global mutable state for the SDK as public static fields, set and read by other classes.
 * Examples include the login token passed to UserApi and the configuration read when the panel is
 * built.
 */
package app.state;

import com.kyzh.sdk2.beans.Config;
import com.kyzh.sdk2.beans.SmallBean;

public class AppState {

    public static String version = "V-1.0.0";

    // 游戏相关信息
    public static String appId;
    public static String channel;

    // 用户信息
    public static String appAndroid = "";
    /**
     * Starts as an empty string, so requests made before login send an empty token rather than
     * null.
     */
    public static String token = "";

    // 游戏配置信息请求回来的数据
    public static Config.Data configData;

    // 页面状态
    public static SmallBean.Data.Small_list smallList;  //当前的小号
    public static Boolean isFirstStart = false;
    public static Boolean isSdkInited = false;
    public static Boolean isLandscape = false;        //是否横屏
    public static String memberId = "";
    public static String author = "";

    // 支付相关
    public static String signKey = "";

    public static boolean debugMode;         //是否开启调试模式

}
