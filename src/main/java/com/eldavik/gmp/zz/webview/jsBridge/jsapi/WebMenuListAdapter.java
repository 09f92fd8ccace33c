/*
 * Adapts a list of WebMenuItem to list rows that each show the item's title. setListItem replaces
 * the whole list and notifies the attached view. getView inflates web_menu_item only when no
 * recycled row is given and caches its TextView in a ViewHolder stored as the view's tag, so
 * reused rows skip findViewById.
 */
package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavik.gmp.zz.R;

import java.util.ArrayList;
import java.util.List;

public class WebMenuListAdapter extends BaseAdapter
{

	private Context context;

	private List<WebMenuItem> items;

	public WebMenuListAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<WebMenuItem>();
	}

	public void setListItem(List<WebMenuItem> items)
	{
		// The caller's list is kept by reference, and a null list makes the next getCount throw
		// NullPointerException.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public WebMenuItem getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.web_menu_item, parent, false);
			holder = new ViewHolder();
			holder.titleView = convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else
		{
			// A recycled row carries the holder that was set as its tag when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(getItem(position).getTitle());
		return convertView;
	}

	class ViewHolder
	{
		public TextView titleView;

		private ViewHolder()
		{
		}
	}
}
