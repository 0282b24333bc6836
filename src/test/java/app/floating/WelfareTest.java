package app.floating;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import com.ixnetia.sdk.BaseWebActivity;
import stub.launcher.Player;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;
import com.kyzh.sdk2.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.launcher.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @Test
    public void ballOpensThePopupWithTheLoggedInUsersData() throws Exception {
        BaseWebActivity game = Player.open();
        String name = Player.register(game);
        assertTrue(FloatManager.dragHandler.isAttached());
        View popup = Player.popup();
        AppHost.waitFor("the user's data", () -> name.equals(Player.text(popup, "tvName")));
        assertEquals("平台币", Player.text(popup, "tvCoinName"));
        assertEquals("0", Player.text(popup, "tvCoin"));
        assertEquals(2, AppHost.<GridView>view(popup, "grid1").getAdapter().getCount());
        assertEquals(4, AppHost.<GridView>view(popup, "grid2").getAdapter().getCount());
        PopupManager.getPopup().dismiss();
        FloatManager.getFloatView().performClick();
        AppHost.waitFor("the popup again", () -> PopupManager.getPopup().isShowing());
    }

    @Test
    public void ballDraggedToTheRightDocksInsideTheScreen() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        View ball = FloatManager.getFloatView();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        long time = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 300, 0));
        AppHost.idle(Duration.ofMillis(200));
        ball.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, width - 20, 300, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, width - 20, 300, 0));
        AppHost.idle(Duration.ofMillis(100));
        assertTrue(ball.getMeasuredWidth() > 0);
        assertEquals(width - ball.getMeasuredWidth(), ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
    }

    @Test
    public void smallAccountsReportAServerThatCannotBeReached() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        String server = System.getProperty("sdk.server");
        System.setProperty("sdk.server", "http://localhost:9");
        try {
            KyzhWealActivity.startNav(game, new Nav.NavBuilder("小号", "SDK2005").build());
            AppHost.next();
            AppHost.waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("解析异常"));
        } finally {
            System.setProperty("sdk.server", server);
        }
    }

    @Test
    public void noticeCellOpensTheNoticeListAndOneNotice() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        View popup = Player.popup();
        Player.tapCell(popup, "grid1", 0);
        Activity page = AppHost.next();
        View screen = page.getWindow().getDecorView();
        assertEquals("公告", Player.text(screen, "tvTitle"));
        AppHost.waitFor("the notices", () -> AppHost.withText(screen, "充值说明") != null);
        ListView list = (ListView) AppHost.withText(screen, "充值说明").getParent();
        list.performItemClick(null, 1, 1);
        AppHost.waitFor("the notice", () -> AppHost.withText(screen, "平台币可在悬浮球中充值，1元=10平台币。") != null);
        assertEquals("充值说明", Player.text(screen, "tvTitle"));
        page.onBackPressed();
        AppHost.waitFor("the list again", () -> AppHost.withText(screen, "开服公告") != null);
    }

    @Test
    public void settingsSwitchesTurnOffTheBallAndAutoLogin() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        KyzhWealActivity page = Player.settings(game);
        Player.settingSwitch(page, 0).setChecked(false);
        assertFalse(SPUtils.getFloatShow());
        assertNotNull(AppHost.withText(AppHost.dialog().getWindow().getDecorView(), "摇一摇即可打开悬浮球"));
        Player.settingSwitch(page, 1).setChecked(false);
        assertFalse(SPUtils.getSPAutoLogin());
        KyzhLib.switchAccount();
        View login = Player.loginScreen();
        AppHost.tap(login, "btnLogin");
        Player.waitForGamePage(game);
        assertNull(FloatManager.getFloatView());
        BaseWebActivity again = Player.open();
        Player.loginScreen();
        assertNull(Player.page(again));
    }

    @Test
    public void phoneIsBoundOnlyWithTheCodeTheServerSent() throws Exception {
        BaseWebActivity game = Player.open();
        Player.register(game);
        KyzhWealActivity page = Player.settings(game);
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        String code = Player.askBindCode(page, phone);
        Player.bind(page, code.equals("111111") ? "222222" : "111111", "验证码错误");
        Player.bind(page, code, "绑定成功");
        View screen = page.getWindow().getDecorView();
        page.onBackPressed();
        AppHost.waitFor("the phone in settings", () -> AppHost.withText(screen, phone) != null);
    }
}
