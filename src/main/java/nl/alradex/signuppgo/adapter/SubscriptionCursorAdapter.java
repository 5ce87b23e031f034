/*
 * Shows subscription rows from a database cursor, each with an email, a relative or full timestamp
 * and a coloured status marker taken from the "sent" column. Alongside the cursor it keeps a
 * multi-selection map keyed by list position, which getView reads to highlight rows and show a
 * check image. deleteSelection removes records by id through SubscriptionDBUtils and then clears
 * that map. The start of today and of yesterday are computed once in the constructor and drive the
 * date labels in bindView.
 */
package nl.alradex.signuppgo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;

public class SubscriptionCursorAdapter extends CursorAdapter {

	private Context mContext;
	/**
	 * Keys are list positions, not record ids, so each entry refers to a row by its place in the
	 * current cursor.
	 */
	private Map<Integer,Boolean> mSelection;
	private Date dateTodayStart;
	private Date dateYesterdayStart;
	private SimpleDateFormat dateTimeFormat;
	private SimpleDateFormat timeOnlyFormat;

	/**
	 * Recommended constructor.
	 *
	 * @param context The context
	 * @param c       The cursor from which to get the data.
	 * @param flags   Flags used to determine the behavior of the adapter.
	 */
	public SubscriptionCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		mContext = context;
		// Both patterns come from string resources and format with SimpleDateFormat's default
		// locale.
		dateTimeFormat = new SimpleDateFormat(context.getResources().getString(R.string.subscription_date_format));
		timeOnlyFormat = new SimpleDateFormat(context.getResources().getString(R.string.subscription_time_only_format));
		// HOUR 0 with AM gives today at 00:00. Going back one day gives yesterday at 00:00.
		// Both are fixed when the adapter is built.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.AM_PM, Calendar.AM);
		dateTodayStart = calendar.getTime();
		calendar.add(Calendar.DATE, -1);
		dateYesterdayStart = calendar.getTime();
		mSelection = new HashMap<>();
	}

	public void setNewSelection(int position, boolean value) {
		// Storing false still leaves an entry, and getView checks only for presence;
		// isPositionChecked returns the stored value.
		mSelection.put(position, value);
		notifyDataSetChanged();
	}

	public boolean isPositionChecked(int position) {
		Boolean result = mSelection.get(position);
		return result == null ? false : result;
	}

	public Set<Integer> getCurrentCheckedPosition() {
		// Returns the map's live key view. clearSelection puts a new map in place, so a set
		// obtained earlier keeps the old entries.
		return mSelection.keySet();
	}

	public void removeSelection(int position) {
		mSelection.remove(position);
		notifyDataSetChanged();
	}

	public void clearSelection() {
		mSelection = new HashMap<>();
		notifyDataSetChanged();
	}

	/**
	 * Each value is cast from long to int before removal, so ids must fit in an int.
	 */
	public void deleteSelection(long[] contextDeletableItems) {
		for (int i=0; i < contextDeletableItems.length; i++ ){
			SubscriptionDBUtils.removeSubscription(mContext, (int)contextDeletableItems[i]);
		}
		clearSelection();
		swapCursor(getCursor());
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_subscriptions, viewGroup, false);
		ViewHolder holder = new ViewHolder();
		holder.textEmail = (TextView) rowView.findViewById(R.id.text_subscribed_email);
		holder.textDateTime = (TextView) rowView.findViewById(R.id.text_subscribed_date_time);
		holder.viewColoredStatus = rowView.findViewById(R.id.view_subscribe_indicator);
		rowView.setTag(holder);
		return rowView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super builds or reuses the row through newView and bindView. Selection styling is
		// applied afterwards on every call, so a recycled row loses an old highlight.
		View v = super.getView(position, convertView, parent);
		if (mSelection.get(position) != null) {
			v.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_blue_light));// highlight selected
			v.findViewById(R.id.image_subscription_check).setVisibility(View.VISIBLE);
		} else {
			v.setBackgroundColor(mContext.getResources().getColor(android.R.color.background_light));// re-set color
			v.findViewById(R.id.image_subscription_check).setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ViewHolder holder = (ViewHolder) view.getTag();

		// These column names must exist in the cursor; getColumnIndex returns -1 for a missing
		// one.
		String email = cursor.getString(cursor.getColumnIndex("email"));
		holder.textEmail.setText(email);
		String sentFlag = cursor.getString(cursor.getColumnIndex("sent"));
		Date date = new Date(cursor.getLong(cursor.getColumnIndex("timestamp")));
		String dateText;
		// Checks run from newest to oldest, and after() is strict. Example: a timestamp at 15:30
		// yesterday fails the first test, passes the second, and reads as the yesterday label, the
		// separator and the time in timeOnlyFormat. Older rows get the full date, with the
		// subscribed-on prefix only when sent is "1".
		if (date.after(dateTodayStart)) {
			dateText = context.getString(R.string.subscriptions_today)
					+ " " + context.getString(R.string.subscriptions_long_char)
					+ " " + timeOnlyFormat.format(date);
		} else if (date.after(dateYesterdayStart)) {
			dateText = context.getString(R.string.subscriptions_yesterday)
					+ " " + context.getString(R.string.subscriptions_long_char)
					+ " " + timeOnlyFormat.format(date);
		} else if ("1".equals(sentFlag)) {
			dateText = context.getString(R.string.subscribed_on) + " " + dateTimeFormat.format(date);
		} else {
			dateText = dateTimeFormat.format(date);
		}

		Drawable coloredStatusDrawable = null;
		// "1" marks sent and "0" marks pending; any other value, null included, gets the
		// bad-request marker.
		if ("1".equals(sentFlag)) {
			coloredStatusDrawable = context.getResources().getDrawable(R.drawable.color_indicator_sent);
		} else if ("0".equals(sentFlag)) {
			coloredStatusDrawable = context.getResources().getDrawable(R.drawable.color_indicator_pending);
		} else {
			coloredStatusDrawable = context.getResources().getDrawable(R.drawable.color_indicator_bad_req);
		}
		holder.viewColoredStatus.setBackground(coloredStatusDrawable);
		holder.textDateTime.setText(dateText);
		// Stored on every bind, so the holder tracks the record now shown in a recycled row.
		holder.itemId = cursor.getInt(cursor.getColumnIndex("_id"));
	}

	/**
	 * Filled once in newView, then reused by bindView through the view tag.
	 */
	private static class ViewHolder {
		public View viewColoredStatus;
		public TextView textEmail;
		public TextView textDateTime;
		public int itemId;
	}
}
