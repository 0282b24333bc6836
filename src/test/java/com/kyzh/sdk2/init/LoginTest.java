package com.kyzh.sdk2.init;

import android.view.View;

import com.ixnetia.sdk.BaseWebActivity;
import stub.launcher.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppState;
import stub.launcher.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void newUserRegistersAndTheGameLoadsWithTheirIdAndToken() throws Exception {
        BaseWebActivity game = Player.open();
        String name = Player.register(game);
        assertTrue(name.startsWith("kyzh"));
        assertEquals("https://issue.game-portal.example/sdk/game/aid/1260/gid/1001/?user_id=" + AppState.smallList.getUid()
                + "&Token=" + AppState.smallList.getToken(), Player.page(game));
        assertNull(AppHost.dialog());
    }

    @Test
    public void switchingAccountReturnsToLoginWhereThePasswordLogsIn() throws Exception {
        BaseWebActivity game = Player.open();
        String name = Player.register(game);
        String firstToken = AppState.token;
        KyzhLib.switchAccount();
        View login = Player.loginScreen();
        assertEquals("", Player.page(game));
        assertEquals(name, Player.text(login, "etAccount"));
        assertEquals(Player.PASSWORD, Player.text(login, "etPassword"));
        AppHost.tap(login, "btnLogin");
        Player.waitForGamePage(game);
        assertTrue(!firstToken.equals(AppState.token));
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsTheLoginScreenWithTheMessage() throws Exception {
        BaseWebActivity game = Player.open();
        String name = Player.register(game);
        KyzhLib.switchAccount();
        View login = Player.loginScreen();
        AppHost.type(login, "etPassword", "");
        AppHost.tap(login, "btnLogin");
        assertEquals("请输入账号和密码", Player.text(login, "tvMessage"));
        AppHost.type(login, "etAccount", name);
        AppHost.type(login, "etPassword", "wrong-pass");
        AppHost.tap(login, "btnLogin");
        AppHost.waitFor("the server's answer", () -> "密码错误".equals(Player.text(login, "tvMessage")));
        assertTrue(AppHost.dialog().isShowing());
        assertEquals("", Player.page(game));
    }

    @Test
    public void phoneSignsUpAndLogsInWithTheSmsCode() throws Exception {
        BaseWebActivity game = Player.open();
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        View login = Player.loginScreen();
        String server = System.getProperty("sdk.server");
        System.setProperty("sdk.server", "http://localhost:9");
        try {
            AppHost.type(login, "etPhone", phone);
            AppHost.tap(login, "btnSendCode");
            AppHost.waitFor("the failure", () -> Player.text(login, "tvMessage").startsWith("解析异常"));
        } finally {
            System.setProperty("sdk.server", server);
        }
        AppHost.type(login, "etCode", Player.smsCode(login, phone));
        AppHost.tap(login, "btnSmsRegister");
        Player.waitForGamePage(game);
        KyzhLib.switchAccount();
        View screen = Player.loginScreen();
        AppHost.type(screen, "etPhone", phone);
        AppHost.tap(screen, "btnSmsLogin");
        AppHost.waitFor("the server's answer", () -> "验证码错误".equals(Player.text(screen, "tvMessage")));
        AppHost.type(screen, "etCode", Player.smsCode(screen, phone));
        AppHost.tap(screen, "btnSmsLogin");
        Player.waitForGamePage(game);
    }

    @Test
    public void savedLoginIsUsedAgainWithoutTheForm() throws Exception {
        BaseWebActivity first = Player.open();
        Player.register(first);
        String uid = AppState.smallList.getUid();
        BaseWebActivity again = Player.open();
        String page = Player.waitForGamePage(again);
        assertTrue(page.contains("user_id=" + uid + "&"));
        assertNull(AppHost.dialog());
        assertNotNull(AppState.smallList);
    }
}
