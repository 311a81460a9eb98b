/*
 * Feeds the alarm history list, one row per AlarmHistoryInfo in the fragment's alarmList, showing
 * time, camera name, content, an unread marker, a thumbnail, and record and delete buttons. Rows
 * are reused through an AlarmViewHolder kept in the view tag. Each bind installs fresh click and
 * long-click listeners tied to that row's alarm and holder, so a recycled row acts on the alarm it
 * now shows. The alarm's itemState picks edit mode, and state 2 hides the unread marker.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.utility.TimeFormatter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class AlarmAdapter extends BaseAdapter {
    final MessageFragment host;
    /**
     * One listener serves every row; its record of faded-in images is static, so it keeps no
     * per-row state.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadListener(
            (byte) 0);

    public AlarmAdapter(MessageFragment host) {
        super();
        this.host = host;
        // The inflater is stored on the fragment, where getView reads it; SysAdapter's constructor
        // writes the same field.
        host.inflater = LayoutInflater.from(host.getActivity());
    }

    @Override
    public final int getCount() {
        return host.alarmList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the alarm, so the click listeners read alarmList
        // directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        if (convertView == null) {
            convertView = host.inflater.inflate(R.layout.item_alarm_message, null);

            holder = new AlarmViewHolder(host, (byte) 0);

            holder.time = (TextView) convertView.findViewById(R.id.alarm_messgage_time);
            holder.image = (ImageView) convertView.findViewById(R.id.alarm_messgae_image);
            holder.cameraName = (TextView) convertView.findViewById(R.id.alarm_cameraname);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.alarm_message_unread);
            holder.content = (TextView) convertView.findViewById(R.id.alarm_message_content);
            holder.recordButton = (Button) convertView.findViewById(R.id.alarm_message_record);
            holder.deleteButton = (Button) convertView.findViewById(R.id.alarm_message_delete);
            holder.selectIcon = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (AlarmViewHolder) convertView.getTag();
        }

        final HMDefines.AlarmHistoryInfo info = (HMDefines.AlarmHistoryInfo) host.alarmList
                .get(position);
        // Any nonzero itemState counts as edit mode here, while the listeners only ever set 0 or
        // 1.
        if (info.itemState == 0) {//正常状态
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
        } else {
            //编辑状态
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        holder.content.setText(info.content);
        holder.time.setText(TimeFormatter.format(info.time));// 时间显示
        // A new listener is made on every bind because the row may have been recycled from another
        // position; the captured position is the index DeleteResultTask later removes.
        holder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, position)); // 删除
        holder.cameraName.setText(info.devicename);
        // Only state 2 counts as read; the listeners move state 0 to 2, and any other value still
        // shows the marker.
        if (info.state == 2) {
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }
        // The default logo is set as the image first, and a load still running for the row's
        // previous alarm is dropped, so a recycled row never shows another alarm's picture while
        // loading or when ImageUrl is empty.
        HomeApplication.imageLoader.cancelDisplayTask(holder.image);
        holder.image.setImageResource(R.drawable.default_logo);
        if (!info.ImageUrl.equals("")) {
            HomeApplication.imageLoader.displayImage(
                    info.ImageUrl,
                    holder.image, host.imageOptions,
                    imageLoadingListener);
        }
        // The image, record and long-click listeners share this info and holder, so toggling edit
        // mode from any of them updates this row's views without a list refresh.
        holder.image.setOnClickListener(new ImageClickListener(this, info, holder, position));
        holder.recordButton.setOnClickListener(new RecordClickListener(this, info, holder));
        holder.recordButton.setOnLongClickListener(
                new RecordLongClickListener(this, info, holder));
        holder.image.setOnLongClickListener(new ImageLongClickListener(this, info, holder));
        return convertView;
    }

}
