package com.velnebex.geolocationlib.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ErrorDialogFragment extends DialogFragment{

    private Dialog mDialog = null;

    public ErrorDialogFragment(){
        super();
    }

    public void setDialog(Dialog dialog){
         mDialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns whatever setDialog stored, so setDialog must be called before show. A fragment
        // that the system recreated has no dialog, and then shows none.
        if (mDialog == null) {
            setShowsDialog(false);
        }
        return mDialog;
    }
}
