/*
 * Loads the withdrawal options screen. It first fetches the user's country code and stores it on
 * the view, and only when that request completes does it fetch popular tickets and the full ticket
 * list for that country, in parallel. The two responses are zipped into one object, flattened by
 * parseList into the adapter's object list, and pushed to the view. Retry, swipe refresh and the
 * reload button restart the whole chain from the country code, while picking a country in the
 * spinner refetches only the tickets. Item clicks open a dialog or a details screen, but only for
 * an active client.
 */
package com.telronor.app_s.userinterface.payout.withdraw;

import android.support.annotation.NonNull;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.withdraw.WithdrawTicket;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketList;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItem;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketPopular;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketWithPopular;
import com.telronor.app_s.models.repository.payout.PayoutRepositoryProvider;
import com.telronor.app_s.models.repository.profile.ProfileRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class WithdrawPresenter extends BasePresenter {
    private static final String DEFAULT_COUNTRY_CODE = "RU";
    WithdrawView view;

    WithdrawPresenter(WithdrawView view,
                      API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getUserCountryCode();
    }

    final void getUserCountryCode() {
        // The ticket request starts from onCompleted rather than onNext. That way it runs after
        // onNext has stored the code on the view, which getPayoutTicketParams and getPopularParams
        // then read.
        Subscription subscription = ProfileRepositoryProvider.provideRepository(api)
                .getUserCountryCode(getUserCountryCodeParams(), DEFAULT_COUNTRY_CODE)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        getWithdrawal();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks given to handleError restart from the country code
                        // request, not from the ticket request.
                        handleError(e, view, () -> getUserCountryCode(),
                                () -> getUserCountryCode(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(String countryCode) {
                        view.setCountryCode(countryCode);
                    }
                });
        addSubscription(subscription);
    }

    @NonNull
    private LinkedHashMap<String, String> getUserCountryCodeParams() {
        // Each request map is passed through ApiUtils.addRequestSign with the flag true; a
        // LinkedHashMap keeps the keys in insertion order.
        return ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);
    }

    final void getWithdrawal() {
        // The parameter maps are built when getWithdrawal is called, so they capture the country
        // code the view holds at that moment. zip waits for one emission from each source and
        // combines them with the WithdrawTicketWithPopular constructor; an error from either
        // source goes to onError.
        Subscription subscription =
                Observable.zip(PayoutRepositoryProvider.provideRepository(api)
                                .getPayoutTicketPopular(getPopularParams()),
                                PayoutRepositoryProvider.provideRepository(api).
                                        getPayoutTicket(getPayoutTicketParams()),
                                WithdrawTicketWithPopular::new)
                        .doOnSubscribe(() -> view.showProgressTemplateView())
                        .subscribe(new Subscriber<WithdrawTicketWithPopular>() {
                            @Override
                            public void onCompleted() {
                                // onCompleted follows onNext, so the success view appears after
                                // parseList has updated the adapter.
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view, () -> getWithdrawal(),
                                        () -> getWithdrawal(), view.getDeviceParams());
                            }

                            @Override
                            public void onNext(WithdrawTicketWithPopular payoutTicketWithPopular) {
                                parseList(payoutTicketWithPopular);
                            }
                        });
        addSubscription(subscription);
    }

    @NonNull
    private LinkedHashMap<String, String> getPayoutTicketParams() {
        return ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("country", view.getCountryCode());
        }}, true);
    }

    @NonNull
    private LinkedHashMap<String, String> getPopularParams() {
        return ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("country", view.getCountryCode());
            // Identical to the ticket params except for onlyPopular set to 1, which is the only
            // difference between the two zipped requests.
            put("onlyPopular", "1");
        }}, true);
    }

    /**
     * Builds a mixed list: an optional WithdrawTicketPopular block first, then exactly one
     * WithdrawTicketList. For example, 3 popular entries plus two tickets with 2 and 0 items give
     * [popular, list of 2 parents]; with no popular entries the result is just [list of 2
     * parents].
     */
    final void parseList(WithdrawTicketWithPopular payoutTicketWithPopular) {
        List<Object> objects = new ArrayList<>();

        if (payoutTicketWithPopular.getPopular() != null
                && !payoutTicketWithPopular.getPopular().isEmpty()) {
            objects.add(new WithdrawTicketPopular(payoutTicketWithPopular.getPopular()));
        }

        List<WithdrawTicketParent> withdrawTicketLists = new ArrayList<>();

        for (WithdrawTicket payoutTicket : payoutTicketWithPopular.getPayoutTickets()) {
            // Tickets with a null or empty item list add nothing; each item of the others becomes
            // one parent, in response order.
            if (payoutTicket.getItemList() != null && !payoutTicket.getItemList().isEmpty()) {

                for (WithdrawTicketListItem payoutTicketListItem : payoutTicket.getItemList()) {
                    withdrawTicketLists.add(getParentObject(payoutTicketListItem));
                }
            }
        }
        objects.add(new WithdrawTicketList(withdrawTicketLists));
        view.updateAdapterObjects(objects);
    }

    private WithdrawTicketParent getParentObject(WithdrawTicketListItem object) {
        return new WithdrawTicketParent(
                object.getName(),
                object.getIconUrl(),
                getChildObject(object));
    }

    private WithdrawTicketChild getChildObject(WithdrawTicketListItem object) {
        // A null or empty item list still yields a WithdrawTicketChild, over a new empty list, so
        // every parent is built with a child object.
        if (object.getItemList() != null && !object.getItemList().isEmpty()) {
            List<WithdrawTicketListItemChild> itemList = object.getItemList();
            // Sorts the list returned by getItemList in place, using the items' own compareTo.
            Collections.sort(itemList);
            return new WithdrawTicketChild(itemList);
        } else {
            return new WithdrawTicketChild(new ArrayList<>());
        }
    }

    public void onTryUploadDataAgainClick() {
        getUserCountryCode();
    }

    protected void onSwipeRefresh() {
        getUserCountryCode();
    }

    /**
     * A client that is not active is sent to the profile and nothing else happens. Otherwise a
     * child opens the payout dialog, a parent opens the details screen, and an object of any other
     * type is ignored.
     */
    public void onItemClick(Object object) {
        if (!view.getPrefs().isClientActive()) {
            view.openProfile();
            return;
        }
        if (object instanceof WithdrawTicketListItemChild) {
            WithdrawTicketListItemChild child = (WithdrawTicketListItemChild) object;
            view.showCustomerPayoutTicketDialog(child);
        } else if (object instanceof WithdrawTicketParent) {
            WithdrawTicketParent parent = (WithdrawTicketParent) object;
            view.showWithdrawDetailsScreen(parent);
        }

    }

    /**
     * The code is stored on the view first because getWithdrawal builds its params from the view's
     * code; the country code request is not repeated.
     */
    public void onCountrySpinnerItemSelected(String countryCode) {
        view.setCountryCode(countryCode);
        getWithdrawal();
    }
}
