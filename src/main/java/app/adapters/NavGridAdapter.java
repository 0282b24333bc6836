/*
 * Binds a list of Nav entries into grid cells with a name, tip text and a background image loaded
 * by ImageUtils. A tap routes the Nav by its type and by the mode chosen at construction. Type
 * "999" goes to NavUtils.openH5. Otherwise, mode 0 opens KyzhWealActivity directly with back
 * set false, and any other mode sets back true and posts the Nav as a Gson JSON string on the
 * shared EventBus. The context must be an Activity whenever a type "999" cell can be tapped, since
 * it is cast before that call.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ImageUtils;
import com.kyzh.sdk2.utils.NavUtils;
import com.kyzh.sdk2.utils.eventbus.EventBus;

import java.util.ArrayList;

public class NavGridAdapter extends BaseAdapter {
    public ArrayList<Nav> navs;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Only compared against 0, so any non-zero value takes the event bus path.
     */
    public int mode; // 0 直接打开 1 回调主sdk

    public NavGridAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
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
        NavViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_ball_type1"), null, false);
            viewHolder = new NavViewHolder();
            viewHolder.tips = convertView.findViewById(CPResourceUtil.getId("tvTips"));
            viewHolder.name = convertView.findViewById(CPResourceUtil.getId("tvName"));
            viewHolder.background = convertView.findViewById(CPResourceUtil.getId("ivBG"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavViewHolder) convertView.getTag();
        }
        Nav nav = navs.get(position);
        viewHolder.name.setText(nav.getName());
        viewHolder.tips.setText(nav.getContent());
        ImageUtils.loadImage(nav.getIcon(), viewHolder.background);
        // The listener captures this position's nav and is replaced on every bind, so a recycled
        // cell acts on the entry it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" entries get O set to "1" before routing; the change is made on the
                // list's own Nav object, so it remains after the tap.
                if (TextUtils.equals(nav.getType(), "3")){
                    nav.setO("1");
                }
                if (TextUtils.equals(nav.getType(), "999")) {
                    NavUtils.openH5((Activity) context, nav);
                } else {
                    if (mode == 0) {
                        nav.setBack(false);
                        KyzhWealActivity.start(context, nav);
                    } else {
                        nav.setBack(true);
                        // Serialized after setBack(true), so the posted JSON carries the flag.
                        EventBus.getInstance().post(new Gson().toJson(nav));
                    }
                }
            }
        });
        return convertView;
    }

    public class NavViewHolder {
        public TextView name;
        public TextView tips;
        public ImageView background;
    }
}
