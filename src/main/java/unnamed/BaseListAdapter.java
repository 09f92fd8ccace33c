/*
 * Holds a list of items for an Android list view and calls notifyDataSetChanged after each change
 * that alters the list. Adds and clears that would change nothing skip the notification.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面adapter
 *
 */
public class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * getItems returns this list directly, so callers who edit it skip the change notification.
	 */
	protected List<T> items = new ArrayList<T>();
	protected Context context;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public List<T> getItems() {
		return items;
	}


	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int position) {
		// A position at or past the end yields null instead of throwing, while a negative position
		// still reaches get and throws.
		if (items.size() <= position) {
			return null;
		}

		return items.get(position);
	}


	/**
	 * A null or empty argument leaves the adapter empty, because clear runs first and addItems
	 * ignores such input.
	 */
	public void setItems(List<T> items) {
		clear();

		addItems(items);
	}

	public void removeItem(T item) {
		this.items.remove(item);

		notifyDataSetChanged();
	}

	public void removeItemAt(int index) {
		this.items.remove(index);
		notifyDataSetChanged();
	}

	public void addItem(T item) {
		// Null items are dropped without a notification.
		if (item != null) {
			this.items.add(item);
			notifyDataSetChanged();
		}
	}

	public void addItems(List<T> items) {
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}


	public void clear() {
		// An already empty list is left alone, so no redundant notification is sent.
		if (this.items.size() > 0) {
			this.items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		return view;
	}
}
