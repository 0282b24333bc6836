/*
 * Shows a list of Nav entries as icon-only cells whose images are loaded by ImageUtils. Every tap
 * marks the Nav with back set true. Type "999" entries then go to NavUtils.openH5, and all
 * others are serialized with Gson and posted on the shared EventBus. There is no mode here, so
 * nothing in this adapter opens an activity directly.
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

import com.google.gson.Gson;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ImageUtils;
import com.kyzh.sdk2.utils.NavUtils;
import com.kyzh.sdk2.utils.eventbus.EventBus;

import java.util.ArrayList;

public class NavIconAdapter extends BaseAdapter {
    public ArrayList<Nav> navs;
    public LayoutInflater inflater;
    /**
     * Must be an Activity if any entry has type "999", because the click handler casts it.
     */
    public Context context;

    public NavIconAdapter(Context context) {
        this.context = context;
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
        NavIconViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_ball_type3"), null, false);
            viewHolder = new NavIconViewHolder();
            viewHolder.icon = convertView.findViewById(CPResourceUtil.getId("ivIcon"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavIconViewHolder) convertView.getTag();
        }
        Nav nav = navs.get(position);
        ImageUtils.loadImage(nav.getIcon(), viewHolder.icon);
        // Rebound on every call, so a recycled cell always routes the Nav at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before either branch, so both the H5 route and the posted JSON see back as
                // true.
                nav.setBack(true);
                if (TextUtils.equals(nav.getType(),"999")){
                    NavUtils.openH5((Activity) context,nav);
                }else {
                    EventBus.getInstance().post(new Gson().toJson(nav));
                }
            }
        });
        return convertView;
    }

    public class NavIconViewHolder {
        public ImageView icon;
    }
}
