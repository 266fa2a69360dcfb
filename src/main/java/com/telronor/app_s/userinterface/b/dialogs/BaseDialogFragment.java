package com.telronor.app_s.userinterface.b.dialogs;

import android.support.v4.app.DialogFragment;

import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.networking.API;

/**
 * Base of the dialogs: the API their presenters call.
 */
public class BaseDialogFragment extends DialogFragment {

    protected API api = RetrofitService.getInstance().createService(API.class);
}
