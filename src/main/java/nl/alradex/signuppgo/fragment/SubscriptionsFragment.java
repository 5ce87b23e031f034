/*
 * Subclasses of this abstract fragment choose which subscriptions to list by calling
 * setSelectionArg before the view is created, because selectionArg is read only when
 * onCreateLoader builds the loader. onCreateView sets up an empty adapter and starts the loader,
 * and onLoadFinished passes each new cursor to that adapter. Row selection is tracked twice: the
 * ListView holds the checked item ids used for delete, and the adapter holds checked positions for
 * display. The status check runs on a single background thread and posts its view changes through
 * a Handler bound to the main thread.
 */
package nl.alradex.signuppgo.fragment;

import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.adapter.SubscriptionCursorAdapter;
import nl.alradex.signuppgo.api.TokenStatus;
import nl.alradex.signuppgo.db.PAContentProvider;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.util.Util;

/**
 * Base list of subscriptions from PAContentProvider, newest first. Rows can be multi-selected for
 * delete, and a status bar is refreshed every 3 seconds while the fragment is started.
 */
abstract public class SubscriptionsFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	
	private final static String TAG = SubscriptionsFragment.class.getName(); 

	/**
	 * CursorAdapter subclasses need a column named "_id", which also supplies the row ids returned
	 * by getCheckedItemIds for delete.
	 */
	private final static String[] PROJECTION = new String[] {
			"_id",
			"email",
			"firstname",
			"lastname",
			"sent",
			"timestamp" };

	private static final int SUBSCRIPTIONS_LOADER_ID = 1;

	/**
	 * An empty value means no WHERE clause; any other value is appended to SELECTION.
	 */
	private String selectionArg = "";
	/**
	 * Joined with selectionArg to form the WHERE clause, so an argument of "1" gives "sent=1".
	 */
	protected final static String SELECTION = "sent=";
	private final static String SORT_ORDER = "timestamp desc";

	private SubscriptionCursorAdapter mAdapter;

	private LoaderManager.LoaderCallbacks<Cursor> mCallbacks;

	private Handler mHandler;

	private View mViewConnectionStatus;
	private TextView mTextConnectionStatus;

	/**
	 * Each onStart creates a new executor and each onStop shuts it down.
	 */
	private ScheduledExecutorService worker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_admin_subscriptions, container, false);

		// Handler() binds to the Looper of the thread that creates it; onCreateView runs on the
		// main thread, so posted tasks can touch views.
		mHandler = new Handler();
		mViewConnectionStatus = rootView
				.findViewById(R.id.layout_id_status_subscriptions);
		mTextConnectionStatus = (TextView) mViewConnectionStatus
				.findViewById(R.id.text_message);

		// First data source adapter
		mAdapter = new SubscriptionCursorAdapter(getActivity(), null, 0);

		// Set adapter
		setListAdapter(mAdapter);

		mCallbacks = this;
		LoaderManager lm = getLoaderManager();
		// Creates the loader through onCreateLoader only if none exists yet for this id; the
		// cursor then arrives in onLoadFinished.
		lm.initLoader(SUBSCRIPTIONS_LOADER_ID, null, mCallbacks);

		// ListFragment shows this android.R.id.empty view while the adapter has no rows.
		TextView textEmpty = (TextView) rootView.findViewById(android.R.id.empty);
		textEmpty.setText(R.string.subscriptions_all_no_data);
		textEmpty.setAlpha(0.5F);
		textEmpty.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's record decides the new state, so a click toggles the row; in modal mode
		// this also opens or updates the action mode through onItemCheckedStateChanged.
		l.setItemChecked(position, !mAdapter.isPositionChecked(position));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Long-pressing a row opens the contextual action mode with the delete menu.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		getListView().setMultiChoiceModeListener(
				new AbsListView.MultiChoiceModeListener() {

					// Counts checked rows for the title: checking two rows and then unchecking one
					// leaves "1 selected".
					private int selectedAmount = 0;

					@Override
					public boolean onPrepareActionMode(ActionMode mode,
							Menu menu) {

						// False tells the framework the menu was not changed here.
						return false;
					}

					@Override
					public void onDestroyActionMode(ActionMode mode) {
						// Runs whether the mode ends through back or through delete, so the
						// adapter never keeps a stale selection.
						mAdapter.clearSelection();
					}

					@Override
					public boolean onCreateActionMode(ActionMode mode, Menu menu) {
						selectedAmount = 0;
						getActivity().getMenuInflater().inflate(
								R.menu.contextual_menu_subscribers, menu);
						return true;
					}

					@Override
					public boolean onActionItemClicked(ActionMode mode,
							MenuItem item) {
						switch (item.getItemId()) {
						case R.id.item_delete:
							selectedAmount = 0;
							// Uses row ids instead of positions so the intended rows are deleted;
							// mode.finish then ends the mode, which also reaches
							// onDestroyActionMode.
							mAdapter.deleteSelection(getListView()
									.getCheckedItemIds());
							mAdapter.clearSelection();
							mode.finish();
							break;

						default:
							break;
						}
						return false;
					}

					@Override
					public void onItemCheckedStateChanged(ActionMode mode,
							int position, long id, boolean checked) {

						if (checked) {
							selectedAmount++;
							mAdapter.setNewSelection(position, checked);
						} else {
							selectedAmount--;
							mAdapter.removeSelection(position);
						}

						mode.setTitle(selectedAmount + " selected");
					}
				});
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Null or empty both load every row, sorted by timestamp descending.
		if (TextUtils.isEmpty(selectionArg)) {
			return new CursorLoader(getActivity(),
					PAContentProvider.CONTENT_URI, PROJECTION, null,
					null, SORT_ORDER);
		} else {
			return new CursorLoader(getActivity(),
					PAContentProvider.CONTENT_URI, PROJECTION, SELECTION
							+ selectionArg, null, SORT_ORDER);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
		case SUBSCRIPTIONS_LOADER_ID:
			mAdapter.swapCursor(cursor);
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to the cursor, which the loader is about to close.
		mAdapter.swapCursor(null);
	}

	/**
	 * Sets the value of the "sent" column used in the selection. An empty
	 * value loads all subscriptions.
	 * 
	 * @param arg
	 */
	public void setSelectionArg(String arg) {
		selectionArg = arg;
	}

	public String getSelectionArg() {
		return selectionArg;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView has assigned the views used by mCheckConnection, since the first
		// check runs with no delay; onStop shuts the worker down again.
		startRepeatingStatusCheck();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopRepeatingTasks();
	}

	/*
	 * Shows the status bar with a message when there is no connection or the
	 * token status is not OK, and hides it otherwise.
	 */
	Runnable mCheckConnection = new Runnable() {
		@Override
		public void run() {

			// Starts from a hidden bar with no text; only a missing connection or a token status
			// other than DEFAULT_OK makes it visible.
			String text = null;
			int visibility = View.GONE;

			// Both checks run on the worker thread, so no views are touched here.
			if (Util.hasActiveInternetConnection(getActivity())) {
				TokenStatus status = GeneralPrefs
						.getTokenStatus(getActivity());
				if (TokenStatus.DEFAULT_OK != status) {
					text = Util.getTokenStatusText(getActivity(), status);
					visibility = View.VISIBLE;
				}
			} else {
				text = getString(R.string.msg_network_error);
				visibility = View.VISIBLE;
			}

			final String textFinal = text;
			final int visibilityFinal = visibility;

			// View changes are posted to the main thread because this runnable runs on the
			// executor thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// When the bar is hidden, its old text is left as it is.
					if (visibilityFinal != View.GONE) {
						mTextConnectionStatus.setText(textFinal);
					}
					mViewConnectionStatus.setVisibility(visibilityFinal);
				}
			});
		}
	};

	private void startRepeatingStatusCheck() {
		// With an initial delay of 0, the first check runs at once and then every 3000 ms.
		long duration = 3000;
		// A shut-down executor rejects new tasks, so a new one is made on each start.
		worker = Executors.newSingleThreadScheduledExecutor();
		worker.scheduleAtFixedRate(mCheckConnection, 0, duration,
				TimeUnit.MILLISECONDS);
	}

	private void stopRepeatingTasks() {
		// Stops further runs without interrupting a check in progress; a UI update that check
		// posts can still arrive afterwards.
		worker.shutdown();
	}
}
