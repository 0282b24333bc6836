package app.network;

public class ApiUrls {
    // 默认访问地址
    public static String baseUrl = "http://api.sdk-host.example/";
    // 全域登录
    public static String appLoginPath = "?ct=sdk2023&ac=AppLogin";                      // 全域登录

    public static String mobileLoginPath = "?ct=sdk2023&ac=Mobile_login";               // sms登录
    public static String loginPath = "?ct=sdk2023&ac=login";                            // 账号登录
    public static String registerPath = "?ct=sdk2023&ac=reg";                           // 账号注册
    public static String usernamePath = "?ct=sdk2023&ac=username";                      // 获取账号

    public static String idcardPath = "?ct=sdk2023&ac=Idcard";                          // 实名认证
    public static String smallListPath = "?ct=sdk2023&ac=Small_list";                   // 子账号列表
    public static String smsPath = "?ct=sdk2023&ac=sendsms";                            // 发送验证码
    public static String userTokenPath = "?ct=sdk2023&ac=user_token";
    public static String userPath = "?ct=sdk2023&ac=user";
    public static String smallAddPath = "?ct=sdk2023&ac=Small_add";                     // 子账号添加

    public static String idcardInfoPath = "?ct=sdk2023&ac=idcard_info";                 // 获取实名信息
    public static String editIdcardPath = "?ct=sdk2023&ac=edit_idcard";                 // 修改实名信息

    public static String bindMobilePath = "?ct=sdk2023&ac=BindMobile";                  // 绑定手机号
    public static String signMobilePath = "?ct=sdk2023&ac=SignMobile";

    public static String payPath = "?ct=sdk2023&ac=pay";                                // 发起支付订单

    public static String newsPath = "?ct=sdk2023&ac=news";                              // 新闻列表
    public static String newsInfoPath = "?ct=sdk2023&ac=news_info";                     // 新闻详情

    public static String rolePath = "?ct=sdk2023&ac=role";                              // 上报角色信息
    public static String walletPath = "?ct=sdk&ac=wallet";                              // 钱包
    public static String payRecordPath = "?ct=sdk2023&ac=pay_record";                 // 充值记录

    public static String paycoinPath = "?ct=sdk2023&ac=paycoin";                        // 钱包支付
    public static String paycoinGoPath = "?ct=sdk2023&ac=paycoin_go";                   // 钱包支付

    public static String retrievePath = "?ct=sdk2023&ac=Retrieve";                      // 找回密码
    public static String checkWhuidPath = "?ct=sdk2023&ac=checkwhuid";
}
