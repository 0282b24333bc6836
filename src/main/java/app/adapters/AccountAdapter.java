/*
 * Adapts a list of MemberUserBean accounts into rows that each show the account's name and an
 * icon. setAccounts replaces the list and triggers a redraw. getView reuses recycled rows through
 * a view holder stored as the row's tag. Tapping a row's icon passes that account's name and
 * password to AccountUtils.save, reports to the NoticeListener, then refreshes the list.
 * setListener must have been called before any icon is tapped, because the click handler calls the
 * listener directly.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyzh.sdk2.beans.MemberUserBean;
import com.kyzh.sdk2.listener.NoticeListener;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.account.AccountUtils;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {
    /**
     * Null until setAccounts is called; getCount treats null as zero rows, so the list shows empty
     * rather than failing.
     */
    public ArrayList<MemberUserBean> accounts;
    public LayoutInflater inflater;
    public NoticeListener listener;

    public AccountAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void setAccounts(ArrayList<MemberUserBean> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder viewHolder;
        if (convertView == null) {
            // Inflation and the findViewById lookups run only for fresh rows; the holder is
            // attached as the tag so recycled rows reuse the cached views.
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_account"), null, false);
            viewHolder = new AccountViewHolder();
            viewHolder.name = convertView.findViewById(CPResourceUtil.getId("tv1"));
            viewHolder.icon = convertView.findViewById(CPResourceUtil.getId("iv1"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccountViewHolder) convertView.getTag();
        }
        MemberUserBean account = accounts.get(position);
        viewHolder.name.setText(account.getName());
        // A new listener replaces the one from the row's previous position on every bind, so a
        // recycled row always acts on the account it now shows.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.save(account.getName(), account.getPassword(), true);
                // The outcome is judged from what AccountUtils.getSave returns after the save:
                // null or an empty collection leads to error, anything else to success.
                if (AccountUtils.getSave()==null||AccountUtils.getSave().size()==0) {
                    listener.error("");
                } else {
                    listener.success();
                }
                // Redraws every row after the save, whichever branch ran.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class AccountViewHolder {
        public TextView name;
        public ImageView icon;
    }
}
