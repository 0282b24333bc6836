/*
 * Builds a settings-style list of Nav rows, each with a title, an icon and either a switch or a
 * text value with a right arrow. Type "13" rows bind their switch to the SPUtils float-show flag,
 * and type "14" rows to the auto-login flag. All other types hide the switch and show their
 * content with an arrow. A tap on a row routes it: "999" goes to NavUtils.openH5, "11" and
 * "12" post a freshly built Nav carrying the content set through setContent, and the rest post
 * the row's own Nav with back true. Every post is Gson JSON on the EventBus.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ImageUtils;
import com.kyzh.sdk2.utils.NavUtils;
import com.kyzh.sdk2.utils.SPUtils;
import com.kyzh.sdk2.utils.ViewUtils;
import com.kyzh.sdk2.utils.dialog.QuickDialog;
import com.kyzh.sdk2.utils.eventbus.EventBus;

import java.util.ArrayList;

public class NavSwitchAdapter extends BaseAdapter {
    public ArrayList<Nav> navs;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Read only for type "11" and "12" rows, whose posted Nav carries this value; null until
     * setContent is called.
     */
    public String content;

    public NavSwitchAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNavs(ArrayList<Nav> navs) {
        this.navs = navs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return navs == null ? 0 : navs.size();
    }

    @Override
    public Object getItem(int position) {
        return navs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavSwitchViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_ball_type4"), null, false);
            viewHolder = new NavSwitchViewHolder();
            viewHolder.title = convertView.findViewById(CPResourceUtil.getId("tvTitle"));
            viewHolder.icon = convertView.findViewById(CPResourceUtil.getId("icon"));
            viewHolder.switchButton = convertView.findViewById(CPResourceUtil.getId("sw"));
            viewHolder.editText = convertView.findViewById(CPResourceUtil.getId("tvEdit"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavSwitchViewHolder) convertView.getTag();
        }
        Nav item = navs.get(position);
        viewHolder.title.setText(item.getName());
        viewHolder.editText.setText(item.getContent());
        ImageUtils.loadImage(item.getIcon(), viewHolder.icon);
        // The listener is attached after the setChecked calls below, so restoring a recycled
        // row's saved state neither writes it back to SPUtils nor shows the dialog.
        viewHolder.switchButton.setOnCheckedChangeListener(null);
        CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TextUtils.equals("13", item.getType())) {
                    SPUtils.setFloatShow(isChecked);
                    // Only switching float display off shows the notice dialog; switching it on
                    // just stores the flag.
                    if (!isChecked)
                        new QuickDialog.Builder().setContent("摇一摇即可打开悬浮球").setRightText("确定").setSureListener(new QuickDialog.buttonClick() {
                            @Override
                            public void click(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).build(context).show();
                } else if (TextUtils.equals("14", item.getType())) {
                    SPUtils.setSPAutoLogin(isChecked);
                }
            }
        };
        // Rows of other types never call setChecked, so their hidden switch keeps whatever state
        // the recycled view had.
        if (TextUtils.equals("13", item.getType())) {
            viewHolder.switchButton.setChecked(SPUtils.getFloatShow());
            ViewUtils.setVisibility(false, viewHolder.editText);
            ViewUtils.setVisibility(true, viewHolder.switchButton);
        } else if (TextUtils.equals("14", item.getType())) {
            viewHolder.switchButton.setChecked(SPUtils.getSPAutoLogin());
            ViewUtils.setVisibility(false, viewHolder.editText);
            ViewUtils.setVisibility(true, viewHolder.switchButton);
        } else {
            ViewUtils.setVisibility(true, viewHolder.editText);
            ViewUtils.setVisibility(false, viewHolder.switchButton);
        }
        viewHolder.switchButton.setOnCheckedChangeListener(onChecked);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.getType(), "999")) {
                    NavUtils.openH5((Activity) context, item);
                } else {
                    // These types post a new Nav instead of the row's own: a fixed label, the
                    // row's type, the adapter's content and back true.
                    if (TextUtils.equals(item.getType(), "11") || TextUtils.equals(item.getType(), "12"))
                        EventBus.getInstance().post(new Gson().toJson(new Nav.NavBuilder("手机号/密码", item.getType()).setContent(content).setBack(true).build()));
                    else {
                        item.setBack(true);
                        EventBus.getInstance().post(new Gson().toJson(item));
                    }
                }
            }
        });
        // The arrow appears on exactly the rows whose text value is visible, meaning every type
        // except "13" and "14".
        updateArrow(!TextUtils.equals("13", item.getType()) && !TextUtils.equals("14", item.getType()), viewHolder.editText);
        return convertView;
    }

    /**
     * Sets or clears the right compound drawable of editText. Passing null for the other slots
     * also clears any left, top or bottom drawable. When shown, the arrow drawable is fetched on
     * each call and tinted to #cccccc.
     */
    public void updateArrow(Boolean arrowVisible, TextView editText) {
        if (arrowVisible) {
            Drawable right = context.getResources().getDrawable(CPResourceUtil.getDrawableId("kyzh_ic_right"));
            right.setTint(Color.parseColor("#cccccc"));
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public class NavSwitchViewHolder {
        public TextView title;
        public ImageView icon;
        public Switch switchButton;
        public TextView editText;
    }
}
