/*
 * Feeds the system message list, one row per SysNotificationInfo in the fragment's sysMessageList,
 * showing its title, formatted time and content. Rows are reused through a SysViewHolder kept in
 * the view tag, so views are looked up only when a row is first inflated. Unlike alarm rows, these
 * rows carry no listeners and no per-item state.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.utility.TimeFormatter;

final class SysAdapter extends BaseAdapter {
    final MessageFragment host;

    public SysAdapter(MessageFragment host) {
        super();
        this.host = host;
        // Writes the fragment's shared inflater field, the same one AlarmAdapter sets; getView
        // reads it back from there.
        host.inflater = LayoutInflater.from(host.getActivity());
    }

    @Override
    public final int getCount() {
        return host.sysMessageList.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SysViewHolder holder;
        if (convertView == null) {
            convertView = host.inflater.inflate(R.layout.item_system_message, null);
            holder = new SysViewHolder(host, (byte) 0);
            holder.title = (TextView) convertView.findViewById(R.id.system_message_title);
            holder.time = (TextView) convertView.findViewById(R.id.system_message_time);
            holder.content = (TextView) convertView.findViewById(R.id.system_message_content);
            convertView.setTag(holder);
        } else {
            holder = (SysViewHolder) convertView.getTag();
        }

        HMDefines.SysNotificationInfo info = (HMDefines.SysNotificationInfo) host.sysMessageList
                .get(position);
        holder.title.setText(info.title);
        // Each @@ in the content becomes a line break, so "a@@b" shows as two lines.
        holder.content.setText(info.content.replace("@@", "\n"));
        holder.time.setText(TimeFormatter.format(info.time));
        return convertView;
    }

}
