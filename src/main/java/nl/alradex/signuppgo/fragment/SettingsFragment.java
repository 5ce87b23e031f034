/*
 * Shows the admin settings list and carries out the chosen action. reloadListAndMembers builds the
 * captions in members according to whether a PIN is set, and a click is matched by comparing the
 * clicked caption with each string resource. PIN actions open StandardPinFragment or
 * NewPinFragment with this fragment as listener. pinChangeFlag and pinRemoveFlag remember which
 * action is waiting, so processPinOk knows what to finish once a PIN is verified or set;
 * processPinFailed clears them, and processAuthOk records a fresh token status.
 */
package nl.alradex.signuppgo.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.adapter.SettingsAdapter;
import nl.alradex.signuppgo.api.TokenStatus;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;
import nl.alradex.signuppgo.fragment.dialog.PinTimeoutDialog;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.prefs.PinController;
import nl.alradex.signuppgo.util.Util;

public class SettingsFragment extends Fragment
        implements
        AbstractPinFragment.PinOkListener,
        AbstractPinFragment.PinFailedListener,
        AuthSetupFragment.AuthOkListener
{

    private SettingsAdapter adapter;

    /**
     * Captions in display order; the click handler indexes it by position, and
     * reloadListAndMembers hands this same list to the adapter, so positions agree.
     */
    private List<String> members;

    private ListView listView;

    /**
     * Set when "change PIN" is picked; processPinOk then opens NewPinFragment instead of
     * finishing.
     */
    private boolean pinChangeFlag;

    /**
     * Set when "remove PIN" is picked; processPinOk then clears the stored PIN.
     */
    private boolean pinRemoveFlag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_admin_settings, container, false);

        listView = (ListView) rootView.findViewById(R.id.list_admin_settings);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Matching by caption rather than by position keeps each action correct although
                // the list starts with either one or two PIN items.
                if (getString(R.string.settings_change_pin).equals(members.get(position))) {
                    pinChangeFlag = true;
                    // With no stored PIN there is nothing to verify, so processPinOk runs at once
                    // and, with pinChangeFlag set, goes on to NewPinFragment.
                    if (PinController.getPin(getActivity()).length() > 0) {
                        ActivityHelper.navigateTo(getActivity(),
                                new StandardPinFragment(SettingsFragment.this, SettingsFragment.this), true, ActivityHelper.getAdminActivityContainer());
                    } else {
                        SettingsFragment.this.processPinOk();
                    }
                } else if (getString(R.string.settings_set_pin).equals(members.get(position))) {
                    // No flag is set here, so when NewPinFragment reports success, processPinOk
                    // takes its last branch and refreshes the list.
                    ActivityHelper.navigateTo(getActivity(), new NewPinFragment(SettingsFragment.this), null, true, false, false, ActivityHelper.getAdminActivityContainer());
                } else if (getString(R.string.settings_remove_pin).equals(members.get(position))) {
                    pinRemoveFlag = true;
                    ActivityHelper.navigateTo(getActivity(), new StandardPinFragment(SettingsFragment.this, SettingsFragment.this), null, true, false, false, ActivityHelper.getAdminActivityContainer());
                } else if (getString(R.string.settings_change_oauth).equals(members.get(position))) {

                    String accessTokenPrev = GeneralPrefs.getAccessToken(getActivity());
                    // With no stored token, setup opens at once; with one, the user must confirm
                    // before it is replaced.
                    if (TextUtils.isEmpty(accessTokenPrev)) {
                        ActivityHelper.navigateTo(getActivity(), new AuthSetupFragment(SettingsFragment.this), ActivityHelper.getAdminActivityContainer());
                    } else {

                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.auth_already_configured)
                                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityHelper.navigateTo(getActivity(), new AuthSetupFragment(SettingsFragment.this), ActivityHelper.getAdminActivityContainer());
                                    }
                                });

                        adb.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
                        adb.show();
                    }

                } else if (getString(R.string.settings_delete_all_subscribers).equals(members.get(position))) {

                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.settings_delete_all_subscribers_confirm_title)
                            .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The count returned by the delete is appended to the toast
                                    // text, for example "<deleted text> 12" after twelve rows were
                                    // removed.
                                    int amount = SubscriptionDBUtils.deleteAllSubscriptions(getActivity());
                                    Util.makeToast(getActivity(), getText(R.string.settings_deleted_amount).toString() + " " + amount);
                                }
                            });

                    adb.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adb.show();

                } else if (getString(R.string.settings_about_mp).equals(members.get(position))) {
                    ActivityHelper.navigateTo(getActivity(), new AboutAlradexFragment(), ActivityHelper.getAdminActivityContainer());
                } else if (getString(R.string.settings_about_this_app).equals(members.get(position))) {
                    ActivityHelper.navigateTo(getActivity(), new AboutAppFragment(), ActivityHelper.getAdminActivityContainer());
                } else if (getString(R.string.settings_show_network_errors).equals(members.get(position))) {

                    // Flips the stored flag, then redraws the rows after the change.
                    boolean isChecked = GeneralPrefs.isShowNetworkErrors(getActivity());
                    GeneralPrefs.setShowNetworkErrors(getActivity(), !isChecked);

                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter = new SettingsAdapter(getActivity(), new ArrayList<String>());
        listView.setAdapter(adapter);

        reloadListAndMembers();

        return rootView;
    }

    private void reloadListAndMembers() {
        // Built anew on every call so the PIN items match the current state: change and remove
        // with a PIN, set without one; the remaining five captions always follow in the same
        // order.
        members = new ArrayList<String>();

        if (PinController.getPin(getActivity()).length() > 0) {
            members.add(getString(R.string.settings_change_pin));
            members.add(getString(R.string.settings_remove_pin));
        } else {
            members.add(getString(R.string.settings_set_pin));
        }

        members.add(getString(R.string.settings_change_oauth));
        members.add(getString(R.string.settings_delete_all_subscribers));

        members.add(getString(R.string.settings_show_network_errors));

        members.add(getString(R.string.settings_about_mp));
        members.add(getString(R.string.settings_about_this_app));
        adapter.setItemCaptionList(members);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processPinOk() {

        // Trace for changing a stored PIN: StandardPinFragment verifies it, this branch clears the
        // flag and opens NewPinFragment, and on its success processPinOk runs again with no flag
        // set and takes the last branch. Clearing first keeps that second call from reopening
        // NewPinFragment.
        if (this.pinChangeFlag) {
            this.pinChangeFlag = false;
            ActivityHelper.navigateTo(getActivity(), new NewPinFragment(this), true, ActivityHelper.getAdminActivityContainer());
        } else if (this.pinRemoveFlag) {
            this.pinRemoveFlag = false;
            // An empty PIN stands for no PIN: reloadListAndMembers tests its length and shows only
            // "set PIN" again.
            PinController.setPin(getActivity(), "");
            reloadListAndMembers();
            Util.makeToast(getActivity(), getString(R.string.settings_pin_removed));
        } else {
            reloadListAndMembers();
            Util.makeToast(getActivity(), getString(R.string.settings_pin_changed));
        }
    }

    @Override
    public void processPinFailed(long remainedMinutes) {
        // The PIN was not verified, so the picked action is dropped and a later pick starts clean.
        pinChangeFlag = false;
        pinRemoveFlag = false;
        // The minutes left until unlock come from StandardPinFragment and are handed to the
        // dialog.
        PinTimeoutDialog mPinTimeoutDialog = new PinTimeoutDialog(remainedMinutes);
        mPinTimeoutDialog.show(getFragmentManager(), Constants.DIALOGFRAGMENT_TAG);
    }

    @Override
    public void processAuthOk() {
        // Setting the status after a successful setup lets later token checks start from the OK
        // state.
        GeneralPrefs.setTokenStatus(getActivity(), TokenStatus.DEFAULT_OK);
        Util.makeToast(getActivity(), getString(R.string.settings_oauth_changed));
    }
}
