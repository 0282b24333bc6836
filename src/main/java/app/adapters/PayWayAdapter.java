/*
 * Lists payment methods from PayConfigBean as rows with a name, an icon and a selection mark. Each
 * bind reads the PayMent select flag and recolours the row. Selected rows fill the mark's
 * background and stroke the row border with StyleUtil.getBtnBgColor and show the agree icon. Other
 * rows use a kyzh_00 fill, a kyzh_eeeeee border and the no-agree icon. The context must be an
 * Activity, since it is cast for image loading. Selection is never changed here, so callers must
 * update the flags and redraw.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyzh.sdk2.beans.PayConfigBean;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ImageUtils;
import com.kyzh.sdk2.utils.StyleUtil;

import java.util.ArrayList;

public class PayWayAdapter extends BaseAdapter {
    public ArrayList<PayConfigBean.Data.PayMent> payWays;
    public LayoutInflater inflater;
    public Context context;

    public PayWayAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPayWays(ArrayList<PayConfigBean.Data.PayMent> payWays) {
        this.payWays = payWays;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public Object getItem(int position) {
        return payWays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayWayViewHolder viewHolder;
        if (convertView == null) {
            // Fresh rows only; all five views are cached in the holder so recycled rows skip the
            // lookups.
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_payway"), null, false);
            viewHolder = new PayWayViewHolder();
            viewHolder.name = convertView.findViewById(CPResourceUtil.getId("tvPayName"));
            viewHolder.icon = convertView.findViewById(CPResourceUtil.getId("payIcon"));
            viewHolder.selectIcon = convertView.findViewById(CPResourceUtil.getId("ivSelect"));
            viewHolder.selectLayout = convertView.findViewById(CPResourceUtil.getId("linSelect"));
            viewHolder.root = convertView.findViewById(CPResourceUtil.getId("linRoot"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayWayViewHolder) convertView.getTag();
        }
        PayConfigBean.Data.PayMent payMent = payWays.get(position);
        viewHolder.name.setText(payMent.getName());
        ImageUtils.loadImage((Activity) context, payMent.getIcon(), viewHolder.icon);
        // Both layouts' backgrounds must be GradientDrawable instances or these casts throw. They
        // are mutated, so setColor and setStroke change this row's copy alone. Both branches set
        // the fill, the border and the icon, so a recycled row shows only its current item's state.
        GradientDrawable root = (GradientDrawable) viewHolder.root.getBackground().mutate();
        GradientDrawable bg = (GradientDrawable) viewHolder.selectLayout.getBackground().mutate();
        if (payMent.getSelect()) {
            bg.setColor(StyleUtil.getBtnBgColor());
            // GradientDrawable stroke width is in pixels, so the border is 1 pixel at any screen
            // density.
            root.setStroke(1, StyleUtil.getBtnBgColor());
            viewHolder.selectIcon.setImageDrawable(context.getResources().getDrawable(CPResourceUtil.getDrawableId("kyzh_ic_agree_bg")));
        } else {
            bg.setColor(context.getResources().getColor(CPResourceUtil.getColorId("kyzh_00")));
            root.setStroke(1, context.getResources().getColor(CPResourceUtil.getColorId("kyzh_eeeeee")));
            viewHolder.selectIcon.setImageDrawable(context.getResources().getDrawable(CPResourceUtil.getDrawableId("kyzh_ic_noagree")));
        }
        return convertView;
    }

    public class PayWayViewHolder {
        public TextView name;
        public ImageView icon;
        public ImageView selectIcon;
        public LinearLayout selectLayout;
        public LinearLayout root;
    }
}
