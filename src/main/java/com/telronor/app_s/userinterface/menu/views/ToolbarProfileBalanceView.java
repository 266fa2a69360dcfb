/*
 * Toolbar widget that shows the user's coin balance as "<number> ¢". When it is attached to a
 * window, it subscribes to ProfileBalance events on RxBus. If no balance has been seen yet in the
 * process, it also starts ProfileBalanceIntentService. Each event updates the shared static
 * balance and the text, and the subscription is cleared when the view is detached.
 */
package com.telronor.app_s.userinterface.menu.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.profile_balance.ProfileBalance;
import com.telronor.app_s.utils.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ToolbarProfileBalanceView extends LinearLayout {

    private TextView tvProfileAccountBalance;
    /**
     * Holds the RxBus subscription for the time the view is attached, so that onDetachedFromWindow
     * can drop it.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Static, so all instances share it. -1 means no ProfileBalance event has been received yet.
     * Once any instance records a balance, later attaches skip starting the fetch service.
     */
    private static int balance = -1;

    public ToolbarProfileBalanceView(Context context) {
        super(context);
        inflate();
    }

    public ToolbarProfileBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ToolbarProfileBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_toolbar_profile_balance, this);
        initView();
    }

    private void initView() {
        tvProfileAccountBalance = findViewById(R.id.id_tl6up87fm2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startProfileBalanceListener();
        // Starts the fetch only while the shared balance is still -1. This avoids a request on
        // every attach of every toolbar.
        if(balance == -1) {
            Intent profileBalance = ProfileBalanceIntentService.getIntent(getContext());
            getContext().startService(profileBalance);
        }
    }

    private void startProfileBalanceListener() {
        Subscription subscription =
                RxBus.getInstance()
                     .listen(ProfileBalance.class)
                     .subscribeOn(AndroidSchedulers.mainThread())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Subscriber<ProfileBalance>() {
                         @Override
                         public void onCompleted() {

                         }

                         @Override
                         public void onError(Throwable e) {
                             e.printStackTrace();
                         }

                         @Override
                         public void onNext(ProfileBalance profileBalance) {
                             // A null event shows 0 but leaves the stored balance unchanged. If it
                             // was -1, the next attach still starts the fetch.
                             if(profileBalance != null) {
                                 balance = profileBalance.getBalance();
                                 showToolbarCoins(profileBalance.getBalance());
                             } else {
                                 showToolbarCoins(0);
                             }

                         }
                     });

        compositeSubscription.add(subscription);
    }

    private void showToolbarCoins(int balance) {
        // For example, 250 gives "250 ¢": a plain space followed by the cent sign.
        String balanceText = balance + " \u00a2";
        tvProfileAccountBalance.setText(balanceText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the RxBus listener before the view is detached, so events no longer update a view
        // that is off screen.
        unsubscribe();
        super.onDetachedFromWindow();
    }

    private void unsubscribe() {
        // clear() unsubscribes the held subscriptions but keeps the composite usable. A later
        // re-attach can add a new one, whereas after unsubscribe() in RxJava 1 any added
        // subscription would be unsubscribed at once.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.clear();
        }
    }
}
