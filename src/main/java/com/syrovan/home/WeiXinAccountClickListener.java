/*
 * Click listener on the home fragment that opens MyWeiXinAccount, using the fragment's parent both
 * to start the activity and to supply the context.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

final class WeiXinAccountClickListener
  implements View.OnClickListener
{
	WeiXinAccountClickListener(HomeFragment homeFragment)
	{
		this.fragment = homeFragment;
	}

	public final void onClick(View view)
	{
		this.fragment.parent.startActivity(new Intent().setClass(this.fragment.parent.getActivity(), MyWeiXinAccount.class));
	}

	final HomeFragment fragment;
}
