package com.telronor.app_s.userinterface.game.eagle_and_tails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.eagle_and_tails.EagleAndTailsResponse;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

import java.util.LinkedHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Heads or tails: the user picks a side, the server flips the coin (create/flipCoin) and the
 * screen shows whether the pick won.
 */
public class EagleAndTailsScreen extends DetailBaseActivity {

    private static final String SIDE_EAGLE = "eagle";
    private static final String SIDE_TAILS = "tails";

    private TextView tvResult;

    public static Intent getIntent(Context context) {
        return new Intent(context, EagleAndTailsScreen.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.head_or_tails));
        inflateLayout(R.layout.activity_eagle_and_tails);
        tvResult = (TextView) findViewById(R.id.tv_flip_result);
        findViewById(R.id.tv_eagle).setOnClickListener(v -> flipCoin(SIDE_EAGLE));
        findViewById(R.id.tv_tails).setOnClickListener(v -> flipCoin(SIDE_TAILS));
    }

    private void flipCoin(String side) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udidLight", ApiUtils.getDeviceId(this));
        params.put("side", side);
        api.createFlipCoin(ApiUtils.addRequestSign(params, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult, e -> tvResult.setText(R.string.flip_coin_error));
    }

    private void showResult(EagleAndTailsResponse response) {
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setText(response.isWin() ? R.string.flip_coin_win : R.string.flip_coin_loss);
    }
}
