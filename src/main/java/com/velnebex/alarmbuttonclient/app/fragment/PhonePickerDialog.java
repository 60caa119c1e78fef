package com.velnebex.alarmbuttonclient.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.velnebex.alarmbuttonclient.R;

/**
 * <p>
 * Dialog fragment to show phone numbers in list.
 * </p>
 */
public class PhonePickerDialog extends DialogFragment {

	/**
	 * list title
	 */
	public static final String TITLE = "title";
	/**
	 * String array of list items
	 */
	public static final String ITEM = "item";
	/**
	 * String array of item`s values
	 */
	public static final String VALUES = "values";

	private OnSelectPhoneListener mListener;

	/**
	 * New instance dialog fragment.
	 *
	 * @param title  list title
	 * @param item   the string array of list items
	 * @param values the string array of item`s values
	 * @return the dialog fragment
	 */
	public static PhonePickerDialog newInstance(int title, int item, int values) {
		// Resource ids are stored in the arguments rather than resolved strings, so the fragment
		// can be rebuilt from them when recreated.
		PhonePickerDialog f = new PhonePickerDialog();
		Bundle args = new Bundle();
		args.putInt(TITLE, title);
		args.putInt(ITEM, item);
		args.putInt(VALUES, values);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog that the system recreated has lost the listener set on it; a host that is a
		// listener takes the pick.
		if (mListener == null && activity instanceof OnSelectPhoneListener) {
			mListener = (OnSelectPhoneListener) activity;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Resources resources = getActivity().getResources();
		final String title = resources.getString(getArguments().getInt(TITLE));
		// The list shows the items array while clicks index into values. Both arrays must share
		// order, and values must be at least as long as items.
		final int items = getArguments().getInt(ITEM);
		final String[] values = resources.getStringArray(getArguments().getInt(VALUES));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// mListener is set through setOnSelectPhoneListener, or is the host
						// activity of a recreated dialog.
						mListener.onPhoneSelected(values[which]);
						dismiss();
					}
				})
				.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
					}
				});
		return builder.create();
	}

	/**
	 * Sets the phone select listener.
	 *
	 * @param listener the listener
	 */
	public void setOnSelectPhoneListener(OnSelectPhoneListener listener) {
		this.mListener = listener;
	}

	/**
	 * <p>
	 * Interface definition for a callback to be invoked when item selected
	 * </p>
	 */
	public interface OnSelectPhoneListener {
		/**
		 * Called when item selected.
		 *
		 * @param phoneNumber the phone number
		 */
		void onPhoneSelected(String phoneNumber);
	}
}
