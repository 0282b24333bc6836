/*
 * The start command's launcher, part of the Android host stand-in (see AppHost). Run with
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the SDK server stand-in and the manifest's launcher activity under Robolectric, then
 * goes through the app as a player would, printing what the screen shows at each step.
 */
package stub.launcher;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.ixnetia.sdk.BaseWebActivity;
import com.kyzh.sdk2.init.KyzhLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.floating.FloatManager;
import app.floating.PopupManager;
import stub.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private int step;

    private void show(String what, Activity activity) {
        System.out.println("\n=== " + (++step) + ". " + what + "\n" + AppHost.screen(activity));
    }

    private static void show(String what, View view) {
        StringBuilder out = new StringBuilder("  " + what + ":");
        for (View each : AppHost.visible(view)) {
            if (each instanceof android.widget.TextView && ((android.widget.TextView) each).getText().length() > 0) {
                out.append("\n  ").append(((android.widget.TextView) each).getText());
            }
        }
        System.out.println(out);
    }

    @Test
    public void start() throws Exception {
        SdkServer server = AppHost.server();
        System.out.println("SDK server stand-in at " + server.url());
        Activity splash = AppHost.launch();
        show("launcher activity", splash);
        AppHost.idle(Duration.ofSeconds(3));
        show("splash done, channel started", AppHost.next());
        BaseWebActivity game = (BaseWebActivity) AppHost.next();
        View login = Player.loginScreen();
        show("game activity shows the SDK login", game);

        AppHost.tap(login, "btnRegister");
        AppHost.waitFor("a proposed name", () -> Player.text(login, "etAccount").length() > 0);
        show("register: the server proposes a name", game);
        AppHost.type(login, "etPassword", Player.PASSWORD);
        AppHost.tap(login, "btnRegister");
        Player.waitForGamePage(game);
        String name = Player.text(login, "etAccount");
        show("registered and logged in as " + name + ": the game page loads", game);

        WebView web = null;
        for (View view : AppHost.visible(game.getWindow().getDecorView())) {
            web = view instanceof WebView ? (WebView) view : web;
        }
        AndroidInterfaceWeb page = (AndroidInterfaceWeb) shadowOf(web).getJavascriptInterface("slifeJsAgent");
        page.invoke_native("login", "{\"role_name\":\"剑客\",\"charid\":\"c9\",\"level\":\"12\",\"power\":\"3400\","
                + "\"serverid\":\"s1\",\"servername\":\"一区\"}", "onRole");
        AppHost.waitFor("the role report", () -> !server.roles(name).isEmpty());
        System.out.println("\n=== " + (++step) + ". the page reports a role; the server keeps " + server.roles(name));

        page.invoke_native("order_pay", "{\"cpOrderId\":\"cp-1\",\"serverId\":\"s1\",\"amount\":\"6\",\"charid\":\"c9\",\"extinfo\":\"\"}", "onPay");
        View pay = AppHost.dialog().getWindow().getDecorView();
        ListView ways = AppHost.view(pay, "lvPayWay");
        AppHost.waitFor("the pay ways", () -> ways.getAdapter().getCount() > 0 && Player.text(pay, "tvWallet").length() > 0);
        ways.performItemClick(null, 0, 0);
        show("the page asks to pay 6; the pay screen lists the server's pay ways, the first chosen", game);
        AppHost.tap(pay, "btnPay");
        AppHost.waitFor("the pay answer", () -> Player.text(pay, "tvMessage").length() > 0);
        show("pay: the billing stand-in leaves the order unpaid", game);
        AppHost.dialog().dismiss();

        FloatManager.getFloatView().performClick();
        AppHost.waitFor("the popup", () -> PopupManager.getPopup() != null && PopupManager.getPopup().isShowing());
        View popup = PopupManager.getPopup().getContentView();
        AppHost.waitFor("the user's data", () -> name.equals(Player.text(popup, "tvName")));
        show("floating ball tapped: the popup", popup);
        GridView navs = AppHost.view(popup, "grid1");
        navs.getAdapter().getView(0, null, navs).performClick();
        Activity weal = AppHost.next();
        View screen = weal.getWindow().getDecorView();
        AppHost.waitFor("the notices", () -> AppHost.withText(screen, "开服公告") != null);
        show("the notice cell opens the welfare centre", weal);
        ((ListView) AppHost.withText(screen, "开服公告").getParent()).performItemClick(null, 0, 0);
        AppHost.waitFor("the notice", () -> AppHost.visible(screen).size() > 3);
        show("one notice", weal);
        weal.finish();
        PopupManager.hidePopup();
        FloatManager.isPanelOpen = false;

        KyzhLib.switchAccount();
        View again = Player.loginScreen();
        show("switch account: back to the login with the saved account", game);
        AppHost.tap(again, "btnLogin");
        Player.waitForGamePage(game);
        show("password login: the game page loads again", game);

        BaseWebActivity next = Player.open();
        Player.waitForGamePage(next);
        show("the app started again: auto-login from the saved account", next);
        ShadowToast.reset();
        server.stop();
    }
}
