/*
 * Builds and places the ball's pop-up panel as a PopupWindow held in a static field. showPopup
 * inflates the layout, calls bindPopupViews and, once the anchor has been laid out, picks a
 * gravity from the ball's screen position and dock side. bindPopupViews fills the header and two
 * grids from an asynchronous UserApi.getFloatInfo call; the panel's buttons get their click
 * handlers only when that call succeeds. hidePopup dismisses the panel, and the dismiss listener
 * tells FloatManager the panel is closed.
 */
package app.floating;

import app.adapters.NavGridAdapter;
import app.adapters.WealGridAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.user.UserApi;
import app.state.AppState;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.beans.UserBallBean;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;
import com.kyzh.sdk2.utils.AppUtils;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ImageUtils;
import com.kyzh.sdk2.utils.ToastUtils;
import com.kyzh.sdk2.utils.ViewUtils;
import com.kyzh.sdk2.weight.CircleImageView;

import java.util.HashMap;

public class PopupManager {

    public static PopupWindow getPopup() {
        return popup;
    }

    /**
     * Replaced on every showPopup and set to null by hidePopup once the panel has been dismissed.
     */
    public static PopupWindow popup;       //悬浮球菜单

    /**
     * Views are looked up by resource name through CPResourceUtil, so the layout must contain
     * every listed id; a missing one yields a null view and fails on first use.
     */
    public static void bindPopupViews(final Activity activity, View view) {

        final NavGridAdapter navAdapter = new NavGridAdapter(activity, 0);
        final WealGridAdapter wealAdapter = new WealGridAdapter(activity, 0);
        final TextView tvSwitch = view.findViewById(CPResourceUtil.getId("tvSwitch"));
        final CircleImageView head = view.findViewById(CPResourceUtil.getId("head"));
        final TextView tvName = view.findViewById(CPResourceUtil.getId("tvName"));
        final TextView tvCoin = view.findViewById(CPResourceUtil.getId("tvCoin"));
        final TextView tvCoinName = view.findViewById(CPResourceUtil.getId("tvCoinName"));
        final TextView tvCoinEnter = view.findViewById(CPResourceUtil.getId("tvCoinEnter"));
        final TextView tvBind = view.findViewById(CPResourceUtil.getId("tvBind"));
        final TextView tvBindName = view.findViewById(CPResourceUtil.getId("tvBindName"));
        final TextView tvBindEnter = view.findViewById(CPResourceUtil.getId("tvBindEnter"));
        final GridView grid1 = view.findViewById(CPResourceUtil.getId("grid1"));
        final GridView grid2 = view.findViewById(CPResourceUtil.getId("grid2"));
        final LinearLayout linCoin = view.findViewById(CPResourceUtil.getId("linCoin"));
        // Reads configData without a null check, so the configuration must be loaded before the
        // panel opens.
        ViewUtils.setVisibility(AppState.configData.getIs_coin(), linCoin);
        // The adapters are attached empty and filled later in onSuccess, so the grids start blank
        // until the response arrives.
        grid2.setAdapter(wealAdapter);
        grid1.setAdapter(navAdapter);
        // The request uses the current global token; the callback keeps references to the panel's
        // views and the activity.
        UserApi.getFloatInfo(AppState.token, new RequestListener<UserBallBean>() {
            @Override
            public void onSuccess(final UserBallBean bean) {
                ImageUtils.loadImage(activity, bean.getUser().getHead(), head);
                tvName.setText(bean.getUser().getPet_name());
                tvCoinName.setText(bean.getUser().getCoin_name());
                ViewUtils.setVisibility(bean.getUser().getCoin_pay(), tvCoinEnter);
                tvBind.setText(bean.getUser().getBind());
                tvBindName.setText(bean.getUser().getBind_name());
                ViewUtils.setVisibility(bean.getUser().getBind_pay(), tvBindEnter);
                tvCoin.setText(bean.getUser().getCoin());
                // A null or empty list hides the grid, so an empty frame never shows.
                if (bean.getNav_1() == null || bean.getNav_1().isEmpty()) {
                    ViewUtils.setVisibility(false, grid1);
                } else {
                    ViewUtils.setVisibility(true, grid1);
                    navAdapter.setNavs(bean.getNav_1());
                }

                if (bean.getNav_2() == null || bean.getNav_2().isEmpty()) {
                    ViewUtils.setVisibility(false, grid2);
                } else {
                    ViewUtils.setVisibility(true, grid2);
                    wealAdapter.setNavs(bean.getNav_2());
                }

                // Click handlers are set inside onSuccess, so before a response, or after an
                // error, the switch and both enter buttons do nothing.
                tvSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopup();
                        KyzhWealActivity.start(activity, bean);
                    }
                });

                tvBindEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KyzhWealActivity.startNav(activity, new Nav.NavBuilder("记录", "SDK2006")
                                .setBack(false)
                                .setUrl(bean.getUser().getBind_url())
                                .build());
                    }
                });

                tvCoinEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("coin", bean.getUser().getCoin());
                        map.put("account", bean.getUser().getUser_name());
                        // The coin amount and account name are passed to the page as a JSON
                        // object, for example {"coin":"10","account":"abc"}.
                        KyzhWealActivity.startNav(activity, new Nav.NavBuilder("充值平台币", "SDK2004")
                                .setBack(false)
                                .setContent(new Gson().toJson(map))
                                .build());
                    }
                });

            }

            @Override
            public void error(String msg) {
                // On failure only a toast is shown; the panel stays open with empty fields.
                ToastUtils.showL(activity, msg);
            }
        });
    }

    public static void showPopup(final Activity activity, final View anchor, final boolean isLeft) {
        // A new PopupWindow is made on every call, and the static field is overwritten without
        // dismissing a previous one.
        popup = new PopupWindow(activity);
        // The layout is inflated with the application context while the PopupWindow itself uses
        // the activity.
        final View view = View.inflate(activity.getApplicationContext(), CPResourceUtil.getLayoutId("kyzh_pop_float"), null);
        bindPopupViews(activity, view);
        popup.setContentView(view);
        // With clipping disabled the panel may extend past the screen edges instead of being
        // pushed back inside.
        popup.setClippingEnabled(false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A background drawable together with outside touchable lets a tap outside the panel
        // dismiss it.
        popup.setOutsideTouchable(true);
        // Clears the panel flag on every dismissal, including outside taps, so the next ball click
        // opens the panel again.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                FloatManager.isPanelOpen = false;
            }
        });
        popup.setTouchable(true);
        // Posting to the anchor defers placement until it has been laid out, so
        // getLocationOnScreen returns its real position.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                int[] xy = new int[2];
                // Only the vertical position is used; the side comes from the dock flag passed in.
                anchor.getLocationOnScreen(xy);
                int y = xy[1];
                int gravity;

                if (isLeft) {
                    // Thresholds are in dp and converted for the device. At a density of 3 in
                    // portrait, 140 dp is 420 px and 727 dp is 2181 px, so a ball at y 600 gets
                    // CENTER_VERTICAL and a ball at y 300 gets TOP.
                    if (y < ViewUtils.dpToPx(activity, 140)) {
                        //上对齐 左边
                        gravity = Gravity.START | Gravity.TOP;
                    } else {
                        // Landscape uses a lower bottom threshold of 200 dp, so in landscape any y
                        // above 200 dp that is not already top-aligned attaches the panel to the
                        // bottom.
                        if (AppUtils.isLand(activity)) {
                            if (y > ViewUtils.dpToPx(activity, 200)) {
                                //下对齐  左边
                                gravity = Gravity.START | Gravity.BOTTOM;
                            } else {
                                //不贴边
                                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                            }
                        } else {
                            if (y > ViewUtils.dpToPx(activity, 727)) {
                                //下对齐  左边
                                gravity = Gravity.START | Gravity.BOTTOM;
                            } else {
                                //不贴边
                                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                            }
                        }
                    }
                } else {
                    if (y < ViewUtils.dpToPx(activity, 140)) {
                        //上对齐 右边
                        gravity = Gravity.END | Gravity.TOP;
                    } else {
                        if (AppUtils.isLand(activity)) {
                            if (y > ViewUtils.dpToPx(activity, 200)) {
                                //下对齐 右边
                                gravity = Gravity.END | Gravity.BOTTOM;
                            } else {
                                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                            }
                        } else {
                            if (y > ViewUtils.dpToPx(activity, 727)) {
                                //下对齐 右边
                                gravity = Gravity.END | Gravity.BOTTOM;
                            } else {
                                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                            }
                        }
                    }
                }
                // Reads the static field when the post runs, so the panel shown is whichever one
                // showPopup set last; the offsets are zero because gravity alone places the panel
                // against the window edges.
                getPopup().showAtLocation(anchor, gravity, 0, 0);
            }
        });

    }

    public static void hidePopup() {
        // Dismissing fires the dismiss listener, which resets FloatManager.isPanelOpen.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            // The field is cleared only when a showing panel was dismissed; a panel that was never
            // shown stays referenced.
            popup = null;
        }
    }
}
