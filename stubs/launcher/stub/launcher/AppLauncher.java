/*
 * The start command's launcher, part of the Android host stand-in (see AppHost). Run with
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the SDK server stand-in and the manifest's launcher activity under Robolectric, then
 * goes through the app as a player would, printing what the screen shows at each step.
 */
package stub.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetia.sdk.BaseWebActivity;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.floating.FloatManager;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private int step;

    private void show(String what, Activity activity) {
        System.out.println("\n=== " + (++step) + ". " + what + "\n" + AppHost.screen(activity));
    }

    private void show(String what, View view) {
        StringBuilder out = new StringBuilder("\n=== " + (++step) + ". " + what);
        for (View each : AppHost.visible(view)) {
            if (each instanceof TextView && ((TextView) each).getText().length() > 0) {
                out.append("\n  ").append(((TextView) each).getText());
            }
        }
        System.out.println(out);
    }

    @Test
    public void start() throws Exception {
        SdkServer server = AppHost.server();
        System.out.println("SDK server stand-in at " + server.url());
        show("launcher activity", AppHost.launch());
        AppHost.idle(Duration.ofSeconds(3));
        show("splash done, channel started", AppHost.next());
        BaseWebActivity game = (BaseWebActivity) AppHost.next();
        View login = Player.loginScreen();
        show("the game activity shows the SDK login", game);

        String name = Player.register(game);
        show("registered and logged in as " + name + ": the game page loads with the user's id and token", game);
        Player.jsAgent(game).invoke_native("login", Player.ROLE, "onRole");
        AppHost.waitFor("the role report", () -> !server.roles(name).isEmpty());
        System.out.println("\n=== " + (++step) + ". the page reports a role; the server keeps "
                + server.roles(name).get(0).get("role_name") + " level " + server.roles(name).get(0).get("level"));

        View pay = Player.pay(game, "6");
        Player.choosePayWay(pay, 1);
        show("the page asks to pay 6: the server's pay ways, the second chosen", game);
        AppHost.tap(pay, "btnPay");
        AppHost.waitFor("the pay answer", () -> Player.text(pay, "tvMessage").contains("未支付"));
        show("pay: the billing stand-in leaves the order unpaid", game);
        AppHost.dialog().dismiss();
        View empty = Player.pay(game, "");
        Player.choosePayWay(empty, 0);
        AppHost.tap(empty, "btnPay");
        AppHost.waitFor("the pay answer", () -> Player.text(empty, "tvMessage").length() > 0);
        show("a pay with no amount is refused", game);
        AppHost.dialog().dismiss();

        View popup = Player.popup();
        AppHost.waitFor("the user's data", () -> name.equals(Player.text(popup, "tvName")));
        show("floating ball tapped: the popup", popup);
        Player.tapCell(popup, "grid1", 0);
        Activity weal = AppHost.next();
        View screen = weal.getWindow().getDecorView();
        AppHost.waitFor("the notices", () -> AppHost.withText(screen, "开服公告") != null);
        show("the notice cell opens the welfare centre", weal);
        ((ListView) AppHost.withText(screen, "充值说明").getParent()).performItemClick(null, 1, 1);
        AppHost.waitFor("the notice", () -> AppHost.withText(screen, "平台币可在悬浮球中充值，1元=10平台币。") != null);
        show("one notice", weal);
        weal.finish();

        KyzhWealActivity settings = Player.settings(game);
        show("settings", settings);
        String phone = "136" + (10000000 + (int) (Math.random() * 89999999));
        String code = Player.askBindCode(settings, phone);
        Player.bind(settings, code.equals("111111") ? "222222" : "111111", "验证码错误");
        show("bind phone " + phone + ": a wrong code is refused (toast 验证码错误)", settings);
        Player.bind(settings, code, "绑定成功");
        settings.onBackPressed();
        AppHost.waitFor("the phone in settings", () -> AppHost.withText(settings.getWindow().getDecorView(), phone) != null);
        show("the code the server sent binds the phone", settings);
        Player.settingSwitch(settings, 0).setChecked(false);
        show("the ball switched off", settings);
        AppHost.dialog().dismiss();
        settings.finish();
        ShadowToast.reset();

        KyzhLib.switchAccount();
        View again = Player.loginScreen();
        show("switch account: back to the login with the saved account", game);
        AppHost.type(again, "etPassword", "wrong-pass");
        AppHost.tap(again, "btnLogin");
        AppHost.waitFor("the server's answer", () -> Player.text(again, "tvMessage").length() > 0);
        show("a wrong password keeps the login screen", game);
        AppHost.type(again, "etPassword", Player.PASSWORD);
        AppHost.tap(again, "btnLogin");
        Player.waitForGamePage(game);
        show("password login: the game page loads again, " + (FloatManager.getFloatView() == null ? "no ball" : "the ball"), game);

        KyzhLib.switchAccount();
        View sms = Player.loginScreen();
        AppHost.type(sms, "etCode", Player.smsCode(sms, phone));
        AppHost.tap(sms, "btnSmsLogin");
        Player.waitForGamePage(game);
        show("SMS login with the bound phone and the code the server sent", game);

        BaseWebActivity next = Player.open();
        Player.waitForGamePage(next);
        show("the app started again: auto-login from the saved account", next);
        Player.settingSwitch(Player.settings(next), 1).setChecked(false);
        BaseWebActivity last = Player.open();
        Player.loginScreen();
        show("auto-login switched off, the app started again: the login form", last);
        server.stop();
    }
}
