package com.ixnetia.sdk;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import stub.launcher.Player;
import com.kyzh.sdk2.beans.PayConfigBean;
import com.kyzh.sdk2.beans.SmallBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.state.AppState;
import stub.launcher.AppHost;
import stub.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    @Test
    public void roleReportFromThePageReachesTheServer() throws Exception {
        BaseWebActivity game = Player.open();
        SdkServer server = Player.server();
        String name = Player.register(game);
        Player.jsAgent(game).invoke_native("login_gzqx", Player.ROLE, "onRole");
        AppHost.waitFor("the role on the server", () -> !server.roles(name).isEmpty());
        List<Map<String, String>> roles = server.roles(name);
        assertEquals("剑客", roles.get(0).get("role_name"));
        assertEquals("12", roles.get(0).get("level"));
    }

    @Test
    public void payShowsTheServersPayWaysAndEndsUnpaid() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        View screen = Player.pay(game, "6");
        assertEquals("支付金额：6 元", Player.text(screen, "tvAmount"));
        AppHost.tap(screen, "btnPay");
        assertEquals("请选择支付方式", Player.text(screen, "tvMessage"));
        Player.choosePayWay(screen, 1);
        ListView ways = AppHost.view(screen, "lvPayWay");
        PayConfigBean.Data.PayMent first = (PayConfigBean.Data.PayMent) ways.getAdapter().getItem(0);
        PayConfigBean.Data.PayMent second = (PayConfigBean.Data.PayMent) ways.getAdapter().getItem(1);
        assertTrue(second.getSelect() && !first.getSelect());
        View firstRow = AppHost.view(ways.getAdapter().getView(0, null, ways), "linSelect");
        View secondRow = AppHost.view(ways.getAdapter().getView(1, null, ways), "linSelect");
        assertNotEquals(((GradientDrawable) firstRow.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) secondRow.getBackground()).getColor().getDefaultColor());
        AppHost.tap(screen, "btnPay");
        AppHost.waitFor("the server's answer", () -> Player.text(screen, "tvMessage").endsWith("未支付：支付服务未开通"));
        assertTrue(AppHost.dialog().isShowing());
    }

    @Test
    public void payWithoutAmountIsRefusedByTheServer() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        View screen = Player.pay(game, "");
        Player.choosePayWay(screen, 0);
        AppHost.tap(screen, "btnPay");
        AppHost.waitFor("the server's answer", () -> "订单金额错误".equals(Player.text(screen, "tvMessage")));
    }

    @Test
    public void payWithAnUnknownTokenSendsThePlayerBackThroughLogin() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        AppState.smallList = new Gson().fromJson("{\"uid\":\"1\",\"token\":\"expired\"}", SmallBean.Data.Small_list.class);
        Player.jsAgent(game).invoke_native("order_xqmall", "{\"amount\":\"6\"}", "onPay");
        AppHost.waitFor("the game page again", () -> !"expired".equals(AppState.smallList.getToken())
                && Player.page(game).contains(AppState.smallList.getToken()));
        assertFalse(Player.page(game).contains("expired"));
    }
}
