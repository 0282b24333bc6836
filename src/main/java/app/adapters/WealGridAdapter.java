/*
 * Binds Nav entries into cells with a title and an icon loaded by ImageUtils. A tap on a type
 * "999" entry goes to NavUtils.openH5. For other types, mode 0 opens KyzhWealActivity with
 * back set false, and any other mode posts the Nav as Gson JSON on the EventBus with back set
 * true. Compared with NavGridAdapter, it shows no tip text and does not rewrite type "3" entries
 * before routing.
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

public class WealGridAdapter extends BaseAdapter {
    public ArrayList<Nav> navs;
    public LayoutInflater inflater;
    /**
     * Set once at construction; 0 opens the activity and any other value posts to the event bus.
     */
    public int mode;
    public Context context;

    public WealGridAdapter(Context context, int mode) {
        this.mode = mode;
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
        NavTextViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_ball_type2"), null, false);
            viewHolder = new NavTextViewHolder();
            viewHolder.name = convertView.findViewById(CPResourceUtil.getId("tvTitle"));
            viewHolder.icon = convertView.findViewById(CPResourceUtil.getId("ivIcon"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavTextViewHolder) convertView.getTag();
        }
        Nav nav = navs.get(position);
        viewHolder.name.setText(nav.getName());
        // Rebound on every call; the nav it captures is read only when the cell is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(nav.getType(),"999")){
                    NavUtils.openH5((Activity) context,nav);
                }else {
                    if (mode == 0) {
                        nav.setBack(false);
                        KyzhWealActivity.start(context, nav);
                    } else {
                        nav.setBack(true);
                        EventBus.getInstance().post(new Gson().toJson(nav));
                    }
                }
            }
        });
        // The image is loaded after the listener is set; the order does not matter, because the
        // listener only reads nav later, at tap time.
        ImageUtils.loadImage(nav.getIcon(), viewHolder.icon);
        return convertView;
    }

    public class NavTextViewHolder {
        public TextView name;
        public ImageView icon;
    }
}
