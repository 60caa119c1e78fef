package com.velnebex.alarmbuttonclient.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.velnebex.alarmbuttonclient.R;
import com.velnebex.geolocationlib.activity.GPSActivity;

/**
 * <p>
 * Dialog fragment that asks the user to activate geolocation, or to call the dispatcher.
 * </p>
 */
public class InformationDialog extends DialogFragment {

	private OnDialogListener mListener;

	/**
	 * New instance dialog fragment.
	 *
	 * @return the dialog fragment
	 */
	public static InformationDialog newInstance() {
		return new InformationDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.activate_geolocation)
				.setPositiveButton(R.string.activate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity's result for this request code makes it recheck the
						// location providers.
						getActivity().startActivityForResult(
								new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
								GPSActivity.REQUEST_CODE_SETTINGS);
					}
				})
				.setNeutralButton(R.string.btn_call_pult, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onCallToDispatcher();
					}
				})
				// The dialog closes itself on any of its buttons.
				.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}

	/**
	 * Sets the dialog listener.
	 *
	 * @param listener the listener
	 */
	public void setDialogListener(OnDialogListener listener) {
		this.mListener = listener;
	}

	/**
	 * <p>
	 * Interface definition for a callback to be invoked when the dispatcher is to be called.
	 * </p>
	 */
	public interface OnDialogListener {
		/**
		 * Called when the user chooses to call the dispatcher.
		 */
		void onCallToDispatcher();
	}
}
