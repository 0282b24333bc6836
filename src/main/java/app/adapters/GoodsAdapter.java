/*
 * Shows a list of Goods as single text cells, styled by each item's select flag. Selected items
 * get StyleUtil.setTextStyle; the others get a background tint from kyzh_f5f5f5 and a text colour
 * from kyzh_font_33. The adapter never changes the flags itself, so a redraw through setGoods or
 * notifyDataSetChanged is needed after they change.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kyzh.sdk2.beans.Goods;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.StyleUtil;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {
    /**
     * Null until setGoods; getCount then reports zero rows, and getItem must not be called.
     */
    public ArrayList<Goods> goods;
    public LayoutInflater inflater;
    public Context context;

    public GoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        if (convertView == null) {
            // Fresh cells only; the holder caching the text view rides on the tag so recycled
            // cells skip the lookup.
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_paymoney"), null, false);
            viewHolder = new GoodsViewHolder();
            viewHolder.name = convertView.findViewById(CPResourceUtil.getId("tvPayMoney"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }
        Goods good = this.goods.get(position);
        viewHolder.name.setText(good.getName());
        if (good.getSelect()) {
            StyleUtil.setTextStyle(viewHolder.name);
        } else {
            // The unselected branch sets tint and colour on every bind, so a recycled cell that
            // last showed a selected item loses that look.
            viewHolder.name.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(CPResourceUtil.getColorId("kyzh_f5f5f5"))));
            viewHolder.name.setTextColor(context.getColor(CPResourceUtil.getColorId("kyzh_font_33")));
        }
        return convertView;
    }

    public class GoodsViewHolder {
        public TextView name;
    }
}
