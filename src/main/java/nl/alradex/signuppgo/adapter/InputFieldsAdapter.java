/*
 * Lists the configured input fields, in their stored order, as disabled rows that show each
 * field's hint text, and lets that order be changed. It keeps two parallel lists: elementsAndOrder
 * holds the field ids from LayoutController, and activeItems holds the matching labels at the same
 * indexes. swap moves one entry in both lists and writes the new id order back through
 * LayoutController.
 */
package nl.alradex.signuppgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.LayoutController;

public class InputFieldsAdapter extends BaseAdapter {

	private static final String TAG = InputFieldsAdapter.class.getName();
	private Context mContext;
	/**
	 * Index i here and index i in activeItems always describe the same field; reloadContent and
	 * swap keep the two lists aligned.
	 */
	private ArrayList<Integer> elementsAndOrder;
	private LayoutInflater mInflater;
	private LayoutController layoutController;
	private List<String> activeItems;

	public void reloadContent(){
		elementsAndOrder = layoutController.getInputFieldsOrder(mContext);
		activeItems = new ArrayList<>();
		// Any id other than email, first name or last name throws, so the stored order may hold
		// only those three ids.
		for (Integer elementId : elementsAndOrder) {
			String item;
			switch (elementId) {
				case LayoutController.INPUT_ELEMENT_ID_EMAIL:// email field
					item = mContext.getString(R.string.label_hint_email);
					activeItems.add(item);
					break;
				case LayoutController.INPUT_ELEMENT_ID_FIRSTNAME:// first name field
					item = mContext.getString(R.string.label_hint_firstname);
					activeItems.add(item);
					break;
				case LayoutController.INPUT_ELEMENT_ID_LASTNAME:// last name field
					item = mContext.getString(R.string.label_hint_lastname);
					activeItems.add(item);
					break;
				default:
					throw new IllegalArgumentException("Wrong state");
			}
		}
		notifyDataSetChanged();
	}

	public InputFieldsAdapter(Context context, LayoutController layoutController) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutController = layoutController;
		reloadContent();
	}

	@Override
	public int getCount() {
		return activeItems.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, boxed, rather than the label.
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// create a new view for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.row_input_field, parent, false);
			holder.editField = (TextView) convertView.findViewById(R.id.edit_input_field);
			// Rows only display the label; the field is disabled so it cannot be edited.
			holder.editField.setEnabled(false);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.editField.setText(activeItems.get(position));
		// The view id is set to the row position on every bind, so it changes when the row is
		// recycled.
		holder.editField.setId(position);
		return convertView;
	}

	/**
	 * Remove-then-insert moves one entry and shifts the entries in between. With [email, first,
	 * last], swap(0, 2) removes email to leave [first, last] and inserts it at 2, giving [first,
	 * last, email]. toIdx applies after the removal, so it must lie within 0 and size-1.
	 */
	public void swap(int fromIdx, int toIdx) {
		String element = activeItems.remove(fromIdx);
		activeItems.add(toIdx, element);
		// The int argument selects remove(int index), not removal by value; the removed Integer is
		// unboxed.
		int elementInt = elementsAndOrder.remove (fromIdx);
		elementsAndOrder.add(toIdx, elementInt);
		layoutController.setInputFieldsOrder(mContext, elementsAndOrder);
		notifyDataSetChanged();
	}

	private static class ViewHolder{
		TextView editField;
	}
}
