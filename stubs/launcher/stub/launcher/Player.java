/*
 * Part of the Android host stand-in (see AppHost): plays the app as a player does, starting it
 * and using the SDK's screens, for the start command and the tests.
 */
package stub.launcher;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.ixnetia.sdk.BaseWebActivity;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.floating.FloatManager;
import app.floating.PopupManager;
import stub.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

public class Player {
    public static final String PASSWORD = "secret88";
    public static final String ROLE = "{\"role_name\":\"剑客\",\"charid\":\"c9\",\"level\":\"12\",\"power\":\"3400\","
            + "\"serverid\":\"s1\",\"servername\":\"一区\"}";

    public static SdkServer server() throws Exception {
        return AppHost.server();
    }

    public static BaseWebActivity open() throws Exception {
        server();
        AppHost.launch();
        AppHost.idle(Duration.ofSeconds(3));
        AppHost.next();
        return (BaseWebActivity) AppHost.next();
    }

    public static View loginScreen() {
        AppHost.waitFor("the login screen", () -> AppHost.dialog() != null
                && AppHost.view(AppHost.dialog().getWindow().getDecorView(), "btnLogin") != null);
        return AppHost.dialog().getWindow().getDecorView();
    }

    private static WebView webView(Activity activity) {
        for (View view : AppHost.visible(activity.getWindow().getDecorView())) {
            if (view instanceof WebView) {
                return (WebView) view;
            }
        }
        return null;
    }

    public static String page(Activity activity) {
        WebView webView = webView(activity);
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    public static String waitForGamePage(Activity activity) {
        AppHost.waitFor("the game page", () -> page(activity) != null && page(activity).contains("Token="));
        return page(activity);
    }

    /** Registers a new account from the login screen with a name the server proposes. */
    public static String register(BaseWebActivity game) {
        View login = loginScreen();
        AppHost.type(login, "etAccount", "");
        AppHost.tap(login, "btnRegister");
        AppHost.waitFor("a proposed name", () -> text(login, "etAccount").length() > 0);
        AppHost.type(login, "etPassword", PASSWORD);
        AppHost.tap(login, "btnRegister");
        waitForGamePage(game);
        return text(login, "etAccount");
    }

    /** Asks for an SMS code on the login screen; returns the code the server sent. */
    public static String smsCode(View login, String phone) throws Exception {
        AppHost.type(login, "etPhone", phone);
        AppHost.tap(login, "btnSendCode");
        AppHost.waitFor("the code", () -> "验证码已发送".equals(text(login, "tvMessage")));
        return server().lastCode(phone);
    }

    public static String text(View root, String idName) {
        return AppHost.<TextView>view(root, idName).getText().toString();
    }

    /** The JS object the game page calls. */
    public static AndroidInterfaceWeb jsAgent(BaseWebActivity game) {
        return (AndroidInterfaceWeb) shadowOf(webView(game)).getJavascriptInterface("slifeJsAgent");
    }

    /** The page asks to pay; returns the pay screen once it shows the pay ways and the wallet. */
    public static View pay(BaseWebActivity game, String amount) {
        jsAgent(game).invoke_native("order_pay", "{\"cpOrderId\":\"cp-7\",\"serverId\":\"s1\",\"amount\":\"" + amount
                + "\",\"charid\":\"c9\",\"extinfo\":\"gift\"}", "onPay");
        View screen = AppHost.dialog().getWindow().getDecorView();
        ListView ways = AppHost.view(screen, "lvPayWay");
        AppHost.waitFor("the pay ways", () -> ways.getAdapter().getCount() == 2 && text(screen, "tvWallet").length() > 0);
        return screen;
    }

    public static void choosePayWay(View screen, int position) {
        ListView ways = AppHost.view(screen, "lvPayWay");
        ways.performItemClick(ways.getAdapter().getView(position, null, ways), position, position);
    }

    /** Taps the floating ball and returns the popup once it shows. */
    public static View popup() {
        FloatManager.isPanelOpen = false; // static: each test stands for a new app process
        FloatManager.getFloatView().performClick();
        AppHost.waitFor("the popup", () -> PopupManager.getPopup() != null && PopupManager.getPopup().isShowing());
        View popup = PopupManager.getPopup().getContentView();
        AppHost.waitFor("the navs", () -> AppHost.<GridView>view(popup, "grid1").getAdapter().getCount() > 0);
        return popup;
    }

    public static void tapCell(View root, String grid, int position) {
        GridView gridView = AppHost.view(root, grid);
        gridView.getAdapter().getView(position, null, gridView).performClick();
    }

    public static KyzhWealActivity settings(BaseWebActivity game) throws Exception {
        KyzhWealActivity.startNav(game, new Nav.NavBuilder("设置", "SDK2003").build());
        KyzhWealActivity page = (KyzhWealActivity) AppHost.next();
        AppHost.waitFor("the settings", () -> AppHost.withText(page.getWindow().getDecorView(), "绑定手机") != null);
        return page;
    }

    /** The switch of a settings row: 0 shows the ball, 1 logs in automatically. */
    public static Switch settingSwitch(KyzhWealActivity page, int row) {
        ListView list = (ListView) AppHost.withText(page.getWindow().getDecorView(), "显示悬浮球").getParent().getParent();
        return AppHost.view(list.getAdapter().getView(row, null, list), "sw");
    }

    public static void waitForToast(String text) {
        AppHost.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the bind-phone page from the settings and asks for a code; returns the code the server sent. */
    public static String askBindCode(KyzhWealActivity page, String phone) throws Exception {
        View screen = page.getWindow().getDecorView();
        ((View) AppHost.withText(screen, "绑定手机").getParent()).performClick();
        AppHost.waitFor("the bind page", () -> AppHost.withText(screen, "新手机号") != null);
        AppHost.type(screen, "新手机号", phone);
        AppHost.tap(screen, "获取验证码");
        waitForToast("验证码已发送");
        return server().lastCode(phone);
    }

    public static void bind(KyzhWealActivity page, String code, String answer) {
        View screen = page.getWindow().getDecorView();
        AppHost.type(screen, "验证码", code);
        AppHost.tap(screen, "绑定");
        waitForToast(answer);
    }
}
