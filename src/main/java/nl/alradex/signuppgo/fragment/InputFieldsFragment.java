/*
 * Builds the designer page where the preview layout's input fields are switched on or off and
 * reordered. The drag-sort list, through InputFieldsAdapter, and the two switches share one
 * ordered list of field IDs held by PreviewLayoutController. A switch appends or removes an ID,
 * saves the list and asks the adapter to reload, while a drag hands the move to the adapter. Each
 * switch starts checked when its ID is in that list at view creation.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.ArrayList;
import java.util.List;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.adapter.InputFieldsAdapter;
import nl.alradex.signuppgo.prefs.LayoutController;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;
import nl.alradex.signuppgo.util.LayoutUtil;

public class InputFieldsFragment extends Fragment {

    private ViewGroup mRootView;

    DragSortListView mDragSortListView;

    InputFieldsAdapter fieldsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_designer_inputfields, null);

        LayoutUtil.loadBackground(getActivity(), mRootView, PreviewLayoutController.getInstance());

        //DragSortListView

        mDragSortListView = (DragSortListView)mRootView.findViewById(R.id.list_input_fields);
        // Lets focusable views inside the rows take focus instead of the row itself taking it.
        mDragSortListView.setItemsCanFocus(true);

        fieldsAdapter = new InputFieldsAdapter(getActivity(), PreviewLayoutController.getInstance());
        mDragSortListView.setAdapter(fieldsAdapter);

        mDragSortListView.setDropListener(onDrop);

        // The dragged row floats over the list through this manager, drawn with a transparent
        // background.
        SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(mDragSortListView);
        simpleFloatViewManager.setBackgroundColor(Color.TRANSPARENT);
        mDragSortListView.setFloatViewManager(simpleFloatViewManager);

        //switches

        List<Integer> elementsAndOrder = PreviewLayoutController.getInstance().getInputFieldsOrder(getActivity());

        Switch switchFirstName = (Switch) mRootView.findViewById(R.id.switch_first_name);
        // contains compares by value, so the boxed ID matches an equal Integer already in the
        // list.
        boolean firstNameEnabled = elementsAndOrder.contains(new Integer(LayoutController.INPUT_ELEMENT_ID_FIRSTNAME));
        switchFirstName.setChecked(firstNameEnabled);
        switchFirstName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The order is read fresh on every toggle instead of reusing elementsAndOrder, so
                // reorders made by dragging since the view was created are kept.
                ArrayList<Integer> elementsOrder = PreviewLayoutController.getInstance().getInputFieldsOrder(getActivity());
                if (isChecked) {
                    // A newly enabled field is appended, so it shows up last in the order.
                    elementsOrder.add(LayoutController.INPUT_ELEMENT_ID_FIRSTNAME);
                } else {
                    // Passing an Integer object calls remove(Object) and deletes the ID value; a
                    // bare int would call remove(int) and drop whatever sits at that index, so an
                    // ID of 2 would remove the third entry instead.
                    elementsOrder.remove(new Integer(LayoutController.INPUT_ELEMENT_ID_FIRSTNAME));
                }

                PreviewLayoutController.getInstance().setInputFieldsOrder(getActivity(), elementsOrder);
                fieldsAdapter.reloadContent();
            }
        });

        Switch switchLastName = (Switch) mRootView.findViewById(R.id.switch_last_name);
        boolean lastNameEnabled = elementsAndOrder.contains(new Integer(LayoutController.INPUT_ELEMENT_ID_LASTNAME));
        switchLastName.setChecked(lastNameEnabled);
        switchLastName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                ArrayList<Integer> elementsOrder = PreviewLayoutController.getInstance().getInputFieldsOrder(getActivity());
                if (isChecked) {
                    elementsOrder.add(LayoutController.INPUT_ELEMENT_ID_LASTNAME);
                } else {
                    // Same value-based removal as for the first name, so the last-name ID is
                    // removed by value, not by position.
                    elementsOrder.remove(new Integer(LayoutController.INPUT_ELEMENT_ID_LASTNAME));
                }

                PreviewLayoutController.getInstance().setInputFieldsOrder(getActivity(), elementsOrder);
                fieldsAdapter.reloadContent();
            }
        });

        return mRootView;
    }


    /**
     * A drop onto the starting position does nothing; any other move goes to the adapter's swap
     * with both positions.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        fieldsAdapter.swap(from, to);
                    }
                }
            };
}
