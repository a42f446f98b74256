/*
 * Supplies a list of MenuInfo entries to an AdapterView, with one row per entry showing an icon
 * and a title. setData swaps in a new list and asks for a redraw. getView reuses recycled rows
 * through a tagged holder and shows the highlighted icon only for the row at selectIndex.
 */
package com.mironia.dialog.floats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironia.utils.HY_BitmapUtils;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<MenuInfo> mList;
    /**
     * 当前选中项的位置
     */
    public int selectIndex = 0;

    public DialogAdapter(Context context) {
        mContext = context;
        // The list starts empty, so getCount is 0 until setData is called.
        mList = new ArrayList<>();
    }

    public void setData(List<MenuInfo> list) {
        // Keeps the caller's list object itself rather than a copy.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate the row and look up its child views only for a new row; a recycled row gets its
        // holder back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    HY_Utils.getLayoutId(mContext,
                            "zalleren_float_dialog_item_listview"), null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(HY_Utils.getId(mContext, "hy_dialog_item_iv"));
            viewHolder.textView = (TextView) convertView.findViewById(HY_Utils.getId(mContext, "hy_dialog_item_tv"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With selectIndex 2, row 2 loads "http:" + getIcon_url_2 and every other row loads
        // "http:" + getIcon_url.
        if (selectIndex == position) {
            // 设置选中
            setUrlImageResourse(viewHolder.imageView, "http:" + mList.get(position).getIcon_url_2());
        } else {
            // 设置不选中
            setUrlImageResourse(viewHolder.imageView, "http:" + mList.get(position).getIcon_url());
        }
        // The title is set on every bind because a recycled row still holds its previous item's
        // text.
        viewHolder.textView.setText(mList.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    private void setUrlImageResourse(ImageView imageView, String url) {
        // A new HY_BitmapUtils is created for each bind.
        HY_BitmapUtils bitmap = new HY_BitmapUtils();
        bitmap.display(imageView, url, 0);

    }
}
