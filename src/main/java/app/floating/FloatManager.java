/*
 * Keeps a single floating ball for the app in static fields, creating it with a new DragHandler
 * for an activity and removing it again. Clicking the ball opens or hides the popup panel through
 * PopupManager, using isPanelOpen to know which to do. initFloat shows the ball when the saved
 * setting allows it and creates one SensorHelper whose callback hides or re-shows the ball.
 * closeFloat keeps the sensor helper unless it is given flag 0.
 */
package app.floating;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.kyzh.sdk2.beans.UserBallBean;
import com.kyzh.sdk2.floatview.FloatView;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;
import com.kyzh.sdk2.utils.AppUtils;
import com.kyzh.sdk2.utils.SPUtils;
import com.kyzh.sdk2.utils.log.LogU;
import com.kyzh.sdk2.utils.sensor.SensorChange;
import com.kyzh.sdk2.utils.sensor.SensorHelper;

/**
 * 悬浮球的管理类
 * 创建悬浮球
 * 设置悬浮球的监听
 * 关闭悬浮球
 */

public class FloatManager {

    /**
     * Shared with the click handler and the panel anchor; set by showFloat and cleared by
     * closeFloat.
     */
    public static FloatView floatView;

    public static FloatView getFloatView() {
        return floatView;
    }

    /**
     * A fresh handler is made on every showFloat, so state such as the dock side does not carry
     * over between shows.
     */
    public static DragHandler dragHandler;


    /**
     * Toggled by the sensor callback to decide whether the next change hides or shows the ball.
     */
    public static boolean isFloatOn;                //是否开启悬浮球
    public static boolean isPanelOpen;              //是否拉起面板

    /**
     * Created at most once by initFloat; stopped and dropped only when closeFloat gets flag 0.
     */
    public static SensorHelper sensorHelper;//感应器操作控制

    //删除悬浮球,关闭
    public static void closeFloat(int flag) {

        LogU.getInstance("KyzhFloat").i("closeFloatWindow: " + flag);
        // Detaches only an attached ball, so calling this twice or before any show does nothing to
        // the window.
        if (dragHandler != null && dragHandler.isAttached()) {
            dragHandler.detachFloat(floatView);
            dragHandler = null;
            floatView = null;
        }
        // showFloat passes 1 so the sensor keeps running across re-shows; any other nonzero flag
        // behaves the same way.
        if (flag == 0 && sensorHelper != null) {
            sensorHelper.stop();
            sensorHelper = null;
        }
    }

    public static void openFloat(final Activity activity) {
        showFloat(activity);
    }

    public static void setClickListener(View.OnClickListener listener) {
        Log.e("xuanfuqiu", "setListener: ");
    }

    //Manager 窗口
    public static WindowManager getWindowManager(Activity activity) {
        LogU.getInstance("KyzhFloat").i("getWindowManager: ");
        // Returns null when no activity is given; DragHandler needs a real WindowManager to size
        // and add the ball.
        if (activity != null) {
            LogU.getInstance("KyzhFloat").i("getWindowManager:1 ");
            return activity.getWindowManager();
        }
        LogU.getInstance("KyzhFloat").i("getWindowManager:2 ");
        return null;
    }


    public static void showFloat(final Activity activity) {
        // Removes any previous ball first so the singleton view is never added to a window twice.
        closeFloat(1);
        FloatView.getInstance(activity).setVisibility(View.VISIBLE);
        // The window manager of the given activity is used, so the ball appears in that activity's
        // window.
        dragHandler = new DragHandler(activity, getWindowManager(activity));
        floatView = FloatView.getInstance(activity);
        dragHandler.showFloat(floatView);
        dragHandler.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils.isEmulator returns true, a click skips the panel and opens the
                // full page with no user data.
                if (AppUtils.isEmulator()) {
                    KyzhWealActivity.start(activity, (UserBallBean) null);
                    return;
                }
                // isPanelOpen decides between hiding and showing; PopupManager's dismiss listener
                // also clears it when the panel closes by an outside tap.
                if (isPanelOpen) {
                    isPanelOpen = false;
                    PopupManager.hidePopup();
                } else {
                    isPanelOpen = true;
                    PopupManager.showPopup(activity, getFloatView(), dragHandler.isDockedLeft());
                }
            }
        }, new EmptyListener() {
            @Override
            public void notice() {
                Log.e("xuanfuqiu", "g: ");
                // Restarts the dim-and-slide chain on the current handler.
                dragHandler.scheduleAutoDock();
            }
        });
    }

    public static void initFloat(final Activity activity) {
        LogU.getInstance("KyzhFloat").i("打开悬浮球: " + isFloatOn + " ：是否允许" + SPUtils.getFloatShow());
        // The ball is shown only when the saved setting returns true; the sensor helper is still
        // set up either way.
        if (SPUtils.getFloatShow()) {
            LogU.getInstance("KyzhFloat").i("打开悬浮球: ");
            isFloatOn = true;
            showFloat(activity);
        }
        // Keeps a single sensor helper across repeated initFloat calls.
        if (sensorHelper != null) {
            return;
        }
        sensorHelper = new SensorHelper(activity, new SensorChange() {
            @Override
            public void onChange() {
                LogU.getInstance("KyzhFloat").i("onChange: " + isFloatOn);
                // Hiding only sets the view to GONE and leaves it attached, while showing goes
                // through openFloat, which detaches and re-creates the handler.
                if (isFloatOn) {
                    FloatView.getInstance(activity).setVisibility(View.GONE);
                    isFloatOn = false;
                } else {
                    FloatView.getInstance(activity).setVisibility(View.VISIBLE);
                    openFloat(activity);
                    isFloatOn = true;
                }
            }
        });
    }
}
