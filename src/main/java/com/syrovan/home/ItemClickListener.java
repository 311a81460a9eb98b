/*
 * Click listener for one channel item on the home fragment. Taps on a disabled channel do nothing.
 * Otherwise it clears the live-show flag, selects the item's position in AppManager's data, and
 * opens real-time play through PlaybackLauncher, either by channel or by channel id and name,
 * depending on the session's playByChannel setting.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;

final class ItemClickListener
  implements View.OnClickListener
{
  ItemClickListener(HomeFragment fragment, ChannelInfo channel, int position)
  {
    this.fragment = fragment;
    this.channel = channel;
    this.position = position;
  }

	public final void onClick(View view)
	{
		// A disabled channel swallows the tap without changing the session or the selection.
		if (this.channel.enabled)
		{
			AppManager.getInstance().getData().session.liveShow = false;
			// The selection is made before launching, so it is already recorded when the playback
			// screen opens.
			AppManager.getInstance().getData().select(this.position);
			if (AppManager.getInstance().getData().session.playByChannel)
			{
				PlaybackLauncher.openChannelRealPlay(this.fragment.parent, channel);
				return;
			}
			PlaybackLauncher.openRealPlay(this.fragment.parent, this.channel.id, this.channel.name);
		}
	}

  final HomeFragment fragment;
  final ChannelInfo channel;
  final int position;
}
