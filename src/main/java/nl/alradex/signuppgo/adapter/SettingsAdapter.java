/*
 * Settings list adapter that renders one row per caption and chooses each row's extras from its
 * caption text. The network-errors entry gets a checkbox bound to GeneralPrefs, and a section
 * header appears above the first row and above the entries that begin the general and app-info
 * groups. Matching uses the localized string resources, so captions must come from the same
 * resources to get these extras.
 */
package nl.alradex.signuppgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.GeneralPrefs;

public class SettingsAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> itemCaptionList;

	/**
	 * Does not call notifyDataSetChanged, so the new list shows only once the adapter is notified
	 * or bound again.
	 */
	public void setItemCaptionList(List<String> itemCaptionList) {
		this.itemCaptionList = itemCaptionList;
	}

	public SettingsAdapter(Context c, List<String> captionList) {
		mContext = c;
		this.itemCaptionList = captionList;
	}

	@Override
	public int getCount() {
		return itemCaptionList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	// create a new view for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		if (row == null) {
			// The context must be an Activity for this cast to succeed.
			row = ((Activity) mContext).getLayoutInflater().inflate(R.layout.row_settings, parent, false);
			holder = new ViewHolder();
			holder.textItem = (TextView) row.findViewById(R.id.text_settings_item);
			holder.checkItem = (CheckBox) row.findViewById(R.id.ckeckbox_settings_item);
			holder.textSection = (TextView) row.findViewById(R.id.text_section_title);
			holder.sectionLayout = row.findViewById(R.id.layout_id_section);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}


		holder.textItem.setText(itemCaptionList.get(position));
		// The checkbox state is read from GeneralPrefs on each bind, so it follows the stored
		// setting even on a recycled row.
		if (mContext.getString(R.string.settings_show_network_errors).equals(itemCaptionList.get(position))){
			holder.checkItem.setVisibility(View.VISIBLE);
			holder.checkItem.setChecked(GeneralPrefs.isShowNetworkErrors(mContext));
		} else{
			holder.checkItem.setVisibility(View.GONE);
		}

		// Position 0 always gets the security header, whatever its caption. Every branch sets the
		// visibility, so a recycled header row is hidden again when it is reused for a plain
		// entry.
		if (position == 0){// Security Settings
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.textSection.setText(R.string.settings_section_security);
		} else if (mContext.getString(R.string.settings_delete_all_subscribers).equals(itemCaptionList.get(position))){// section General Settings
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.textSection.setText(R.string.settings_section_general);
		} else if (mContext.getString(R.string.settings_about_mp).equals(itemCaptionList.get(position))){// section AppInfo
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.textSection.setText(R.string.settings_section_appinfo);
		} else{
			holder.sectionLayout.setVisibility(View.GONE);
		}

		return row;
	}

	static class ViewHolder {
		TextView textItem;
		CheckBox checkItem;
		TextView textSection;
		View sectionLayout;
	}
}
