/*
 * Shows a draggable floating ball in the activity's window, snaps it to the nearest side edge, and
 * then dims it and tucks it partly off screen after a period with no touches. One object holds the
 * window layout parameters, the touch state and a Handler on the main looper. The timed steps run
 * as a chain of delayed messages: first-show, then show (dim), then slide. attachFloat must run
 * before any message is delivered, because handleMessage reads floatView each time. Touches cancel
 * or restart the chain, and drag moves rewrite layoutParams and push them to the WindowManager.
 */
package app.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.kyzh.sdk2.floatview.FloatView;
import com.kyzh.sdk2.listener.EmptyListener;

/**
 * Acts as both the ball's touch listener and its Handler callback, so touch handling and timed
 * dock animation share the same fields without extra wiring.
 */
public class DragHandler implements View.OnTouchListener, Handler.Callback {
    public static final String TAG = DragHandler.class.getSimpleName();
    public FloatView floatView;
    public EmptyListener listener;

    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;     //X,Y坐标
    public float downRawX;
    public float downRawY;
    public float rawX;
    public float rawY;
    /***
     * setTranslationX(±width*2/3);
     * true:已经滑动出边框
     * false:未滑动出边框
     */
    public boolean hasSlid;
    //悬浮球已添加到窗口,true;未添加或已移除,false;
    public volatile boolean attached = false;
    //正在拖动,true;未拖动或拖动结束,false;
    public volatile boolean isDragging = false;
    //悬浮球是否停靠在左侧，true:左，false:右；
    public boolean isDockedLeft = true;

    /**
     * A zero-length array used only as the monitor for attach and detach, so adding and removing
     * the view never interleave.
     */
    public byte[] lock = new byte[0];

    //生成的Handler
    public final Handler handler;

    //按下时悬浮球所在的位置
    public Point lastPos = new Point();

    //初始化控制器
    public DragHandler(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.layoutParams = new WindowManager.LayoutParams();
        //初始化Handler
        this.handler = new Handler(Looper.getMainLooper(), this);
        // The layout parameters must be filled before attachFloat passes them to addView.
        initLayoutParams();
    }

    //设置悬浮球的坐标
    public void initLayoutParams() {
        // The display size is read once here; later drags re-read it, so only the starting y uses
        // this value.
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // The window is typed as an application window inside the activity's token, so it needs no
        // overlay permission and lives only as long as that activity.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // NOT_TOUCH_MODAL with NOT_FOCUSABLE lets touches outside the ball reach the activity
        // underneath and leaves key input with the activity.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //悬浮球 所需要的宽高
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        // With START|TOP gravity, x and y are pixel offsets from the top-left corner; for example,
        // a 1920 px tall screen starts the ball at x 0, y 480.
        layoutParams.y = screenHeight / 4;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    //绑定监听事件
    public void setListeners(View.OnClickListener listenerFloat, EmptyListener listener) {
        // Nothing is bound when no view has been attached yet, so call this after attachFloat.
        if (floatView == null) {
            return;
        }
        // The click listener is installed only when a non-null EmptyListener is also given; with a
        // null second argument the ball gets no click handler.
        if (listener != null) {
            this.listener = listener;
            floatView.setOnClickListener(listenerFloat);

        }
    }


    //关闭悬浮球
    public void detachFloat(View floatView) {
        synchronized (lock) {
            // Clears every pending timed step so no message touches the view after it leaves the
            // window.
            handler.removeCallbacksAndMessages(null);
            // Resets the dock state so the next attach starts docked left with no translation.
            hasSlid = true;
            isDockedLeft = true;
            this.floatView.setTranslationX(0);
            windowManager.removeView(floatView);
            attached = false;
        }
    }

    //打开悬浮球
    public void showFloat(FloatView floatView) {
        // Starts the dim-and-slide chain one second after the ball appears.
        attachFloat(floatView, 1000L);
    }

    //打开悬浮球
    public void attachFloat(FloatView floatView, long showTime) {
        // Sets the touch listener before addView, so the first touch after attach is already
        // routed here.
        synchronized (lock) {
            this.floatView = floatView;
            this.floatView.setOnTouchListener(this);
            // The same layoutParams object is later mutated by drags and re-applied with
            // updateViewLayout.
            windowManager.addView(this.floatView, layoutParams);
            attached = true;
        }
        //第一次显示
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FIRST_SHOW_FLASH), showTime);


    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isDockedLeft() {
        return isDockedLeft;
    }

    //第一次延时隐藏
    public void scheduleAutoDock() {
        // Restarts the dim-and-slide chain from its first step after one second; an already
        // pending first step is not removed here, but it clears duplicates when it runs.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FIRST_SHOW_FLASH), 1000L);
    }

    //Message 回调
    private static final int MESSAGE_SHOW_FLASH = 0;
    /**
     * Message codes for the timed chain: FIRST decides the dock side, SHOW dims, SLID tucks the
     * ball off the edge, and START_DRAG enables dragging after a short press.
     */
    private static final int MESSAGE_FIRST_SHOW_FLASH = 1;
    private static final int MESSAGE_START_DRAG = 2;
    private static final int MESSAGE_SLID_FLASH = 3;


    /**
     * Runs on the main thread because the Handler uses the main looper, so view changes here are
     * allowed. The slide distance is two thirds of the measured width in integer steps; a 100 px
     * view gives 100/3*2 = 66 px. It is computed for every message, so floatView must be non-null
     * whenever any message is delivered.
     */
    @Override
    public boolean handleMessage(Message message) {
        //靠边时不显示半个时候,移出框外点的宽度
        int width = floatView.getMeasuredWidth() / 3 * 2;
        switch (message.what) {
            case MESSAGE_FIRST_SHOW_FLASH:
                // A positive x means the ball was snapped to the right edge, because snapping
                // leaves x at 0 only on the left.
                if (layoutParams.x > 0) {
                    isDockedLeft = false;
                } else {
                    isDockedLeft = true;
                }
                // Drops duplicate pending first and show steps so repeated scheduling yields a
                // single three-second countdown to dimming.
                handler.removeMessages(MESSAGE_FIRST_SHOW_FLASH);
                handler.removeMessages(MESSAGE_SHOW_FLASH);
                // About three seconds after the ball settles, the ball is dimmed, and about three
                // seconds after that it slides.
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_SHOW_FLASH), 3000L);
                break;
            case MESSAGE_START_DRAG:
                Log.e(TAG, "handleMessage:2");
                isDragging = true;
                break;
            case MESSAGE_SLID_FLASH:
                float translationX;
                // The slide is done with translationX, not layoutParams.x, so the window keeps its
                // docked position and a touch can undo the slide by resetting the translation.
                hasSlid = true;
                if (isDockedLeft) {
                    translationX = -width;
                } else {
                    translationX = width;
                }
                floatView.setTranslationX(translationX);
                // This also marks the ball as dragging, so a later MOVE in the same gesture moves
                // the window even if START_DRAG has not fired.
                isDragging = true;
                break;
            case MESSAGE_SHOW_FLASH:
                //变为半透明
                floatView.setAlpha(0.7f);
                // Chains the slide step about three seconds after dimming; ACTION_UP removes it if
                // the user touches in time.
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_SLID_FLASH), 3000L);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * DOWN and MOVE return false, so the view's own touch handling also sees the gesture and can
     * turn a short tap into a click. UP returns true, consuming the event and suppressing the
     * click, when the snapped position differs from the press position by 5 px or more on either
     * axis.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //手机按下
            case MotionEvent.ACTION_DOWN:
                // Brings a tucked-away ball fully back on screen as soon as it is pressed.
                if (hasSlid) {
                    floatView.setTranslationX(0);
                    hasSlid = false;
                }
                floatView.setAlpha(1f);
                // Stops any pending dim or first-show step while the finger is down, so the ball
                // stays opaque during the gesture.
                handler.removeMessages(MESSAGE_FIRST_SHOW_FLASH);
                handler.removeMessages(MESSAGE_SHOW_FLASH);
                handler.removeMessages(MESSAGE_START_DRAG);
                // Dragging starts only after the press has lasted 100 ms; MOVE events before that
                // leave the window where it is.
                handler.sendEmptyMessageDelayed(MESSAGE_START_DRAG, 100L);
                // The press position is kept so UP can tell a tap from a drag by comparing it with
                // the snapped position.
                lastPos.x = layoutParams.x;
                lastPos.y = layoutParams.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // isDragging is set by START_DRAG or SLID and cleared on UP, so moves are ignored
                // until one of those has run.
                if (isDragging) {
                    int left = v.getMeasuredWidth() / 2;
                    // Centers the ball under the finger; for a 120 px wide view and rawX 500, x
                    // becomes 500 - 60 = 440.
                    layoutParams.x = (int) event.getRawX() - left;
                    layoutParams.y = (int) event.getRawY() - v.getMeasuredHeight() / 2;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // The dock side follows the ball's center during the drag, so a panel opened
                    // right after uses the current half of the screen.
                    if (layoutParams.x + left <= displayMetrics.widthPixels / 2) {
                        isDockedLeft = true;
                    } else {
                        isDockedLeft = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cancels a pending slide so the ball is not tucked away right after the user lets
                // go.
                handler.removeMessages(MESSAGE_SLID_FLASH);
                rawX = event.getRawX();
                rawY = event.getRawY();
                float slideX = Math.abs(rawX - downRawX);
                float slideY = Math.abs(rawY - downRawY);
                // Any finger movement, even one pixel, restarts the dim-and-slide chain after one
                // second; a tap with no movement does not schedule it.
                if (slideX != 0 || slideY != 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FIRST_SHOW_FLASH), 1000L);
                }
                // A press shorter than 100 ms has its pending drag start removed here, so it never
                // switches to dragging.
                handler.removeMessages(MESSAGE_START_DRAG);
                isDragging = false;
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int halfWidth = screenWidth / 2;
                // 如果悬浮球中心小于或等于屏幕的一半，则将悬浮球固定在x轴上的0点；
                // 否则将悬浮球移到屏幕宽度减去悬浮球宽度处，贴靠右边；
                if (layoutParams.x + v.getMeasuredWidth() / 2 <= halfWidth) {
                    // Snaps by the ball's center. On a 1080 px wide screen with a 120 px view, x
                    // 500 has center 560, which is greater than 540, so x becomes 1080 - 120 = 960
                    // on the right edge; x 400 has center 460 and snaps to 0.
                    layoutParams.x = 0;
                } else {
                    layoutParams.x = screenWidth - v.getMeasuredWidth();
                }

                // Applies the snap immediately; the dock side used by the timed steps is
                // re-derived from this x in the first-show step.
                windowManager.updateViewLayout(floatView, layoutParams);
                int moveX = Math.abs(lastPos.x - layoutParams.x);
                int moveY = Math.abs(lastPos.y - layoutParams.y);
                // Comparing the snapped position, not the raw finger path, treats a drag that ends
                // back on the same edge spot as a tap.
                if (moveX < 5 && moveY < 5) {
                    return false;
                } else {
                    return true;
                }
        }
        return false;
    }
}
