package com.telronor.app_s.userinterface.b.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.networking.API;

/**
 * Base of the dialogs: the API their presenters call.
 */
public class BaseDialogFragment extends DialogFragment {

    protected API api = RetrofitService.getInstance().createService(API.class);

    /**
     * Returns RESULT_OK to the target fragment, with the bundle under the extra key "bundle",
     * and dismisses the dialog.
     */
    protected void setActivityResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), AppCompatActivity.RESULT_OK, intent);
        }
        dismiss();
    }
}
