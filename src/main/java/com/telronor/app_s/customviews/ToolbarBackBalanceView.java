/*
 * Toolbar with a back button, a title and a balance label that tracks ProfileBalance events posted
 * on RxBus while the view is attached to a window. Attaching subscribes on the main thread and,
 * until a balance has been received, starts ProfileBalanceIntentService; detaching unsubscribes so
 * the view stops receiving events. The balance field is the only state shared between the event
 * handler and the attach logic.
 */
package com.telronor.app_s.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.profile_balance.ProfileBalance;
import com.telronor.app_s.userinterface.menu.views.ProfileBalanceIntentService;
import com.telronor.app_s.utils.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ToolbarBackBalanceView extends LinearLayout {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBalance;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Last balance received, or -1 until the first non-null event; while it is -1, every attach
     * starts the service again.
     */
    private int balance = -1;

    public ToolbarBackBalanceView(Context context) {
        super(context);
        inflate();
    }

    public ToolbarBackBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ToolbarBackBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflates the toolbar layout into this view before looking up its children; every constructor
     * calls it.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_toolbar_back_balance, this);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvBalance = (TextView) findViewById(R.id.tv_toolbar_balance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startProfileBalanceListener();
        if (balance == -1) {
            Intent intent = ProfileBalanceIntentService.getIntent(getContext());
            getContext().startService(intent);
        }
    }

    private void startProfileBalanceListener() {
        Subscription subscription = RxBus.getInstance().listen(ProfileBalance.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProfileBalance>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ProfileBalance profileBalance) {
                        // A null event shows 0 but leaves balance at -1, so the next attach still
                        // asks the service for a balance.
                        if (profileBalance != null) {
                            balance = profileBalance.getBalance();
                            setBalance(profileBalance.getBalance());
                        } else {
                            setBalance(0);
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }

    @Override
    protected void onDetachedFromWindow() {
        unsubscribe();
        super.onDetachedFromWindow();
    }

    private void unsubscribe() {
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
        // it later, so a fresh one is created, which lets the listener work again after the view
        // is detached and reattached.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = new CompositeSubscription();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @SuppressLint("SetTextI18n")
    public void setBalance(int balance) {
        // Shows the number followed by a space and the cent sign, e.g. 250 becomes "250 ¢".
        tvBalance.setText(String.valueOf(balance) + " \u00a2");
    }

    public void onBackClicked(OnClickListener onClickListener) {
        // Sets the back icon's click listener; passing null removes the current one.
        ivBack.setOnClickListener(onClickListener);
    }

}
