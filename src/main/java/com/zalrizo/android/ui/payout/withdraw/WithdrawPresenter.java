/*
 * Drives the withdrawal screen: it loads the user's country code, then the payout options for that
 * country and the list of selectable countries, and turns server data into a flat list of mixed
 * row objects for the view's adapter. The country code lives in the view, which serves as shared
 * state: getUserCountryCode writes it, and later requests and the spinner selection read it back.
 * The code lookup must therefore finish before the other two loads start. Each request sends a
 * signed parameter map built from the device id, and on error each request hands a retry of itself
 * to handleError for use after a session update.
 */
package com.zalrizo.android.ui.payout.withdraw;

import com.zalrizo.android.data.models.payout.PayoutTicket;
import com.zalrizo.android.data.models.payout.PayoutTicketListItem;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.models.payout.country.PayoutTicketCountry;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketChild;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketEmptyChild;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketParent;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketPopular;
import com.zalrizo.android.data.models.payout.custom.PayoutTicketWithPopular;
import com.zalrizo.android.data.repository.payout.PayoutRepositoryProvider;
import com.zalrizo.android.data.repository.profile.ProfileRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func2;

public class WithdrawPresenter extends BasePresenter {

    /**
     * Passed to the country lookup as its default value.
     */
    private static final String DEFAULT_COUNTRY_CODE = "RU";

    /**
     * Screen callbacks; the view also holds the current country code that the request parameters
     * read.
     */
    private WithdrawView view;

    /**
     * api is a field inherited from BasePresenter and is used by every repository call below.
     */
    public WithdrawPresenter(WithdrawView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Entry point; starts the chain that ends in both the payout list load and the country list
     * load.
     */
    public void init() {
        getUserCountryCode();
    }

    private void getUserCountryCode() {
        Subscription subscription = ProfileRepositoryProvider
                .provideRepository(api)
                .getUserCountryCode(getUserCountryCodeParams(), DEFAULT_COUNTRY_CODE)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after onNext has stored the code, so both loads below read the
                        // resolved country from the view; neither of the two calls depends on the
                        // other's result.
                        getWithdrawal();
                        getPayoutTicketCountry();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retries the whole code lookup, and so the loads that follow it, once the
                        // session is renewed.
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                getUserCountryCode();
                            }
                        });
                    }

                    @Override
                    public void onNext(String countryCode) {
                        view.setCountryCode(countryCode);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The anonymous LinkedHashMap subclass keeps insertion order; the map returned by
     * addRequestSign is the one that gets sent.
     */
    private LinkedHashMap<String, String> getUserCountryCodeParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
        }};

        return ApiUtils.addRequestSign(map);
    }

    private void getWithdrawal() {
        // zip pairs the first emission of each request, so the list is built only when both the
        // popular items and the tickets have arrived; an error from either request goes to
        // onError.
        Subscription subscription = Observable
                .zip(
                        PayoutRepositoryProvider.provideRepository(api).getPayoutTicketPopular(getPopularParams()),
                        PayoutRepositoryProvider.provideRepository(api).getPayoutTicket(getPayoutTicketParams()),
                        new Func2<List<PayoutTicketListItemChild>, List<PayoutTicket>, PayoutTicketWithPopular>() {
                            @Override
                            public PayoutTicketWithPopular call(List<PayoutTicketListItemChild> popularList, List<PayoutTicket> payoutTicketList) {
                                PayoutTicketWithPopular payoutTicketWithPopular = new PayoutTicketWithPopular(
                                        popularList,
                                        payoutTicketList);
                                return payoutTicketWithPopular;
                            }
                        })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<PayoutTicketWithPopular>() {
                    @Override
                    public void onCompleted() {
                        // Leaves the progress state only after the combined result has been passed
                        // to parseList.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                getWithdrawal();
                            }
                        });
                    }

                    @Override
                    public void onNext(PayoutTicketWithPopular payoutTicketWithPopular) {
                        parseList(payoutTicketWithPopular);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reads the country from the view when getWithdrawal runs, so setCountryCode must be called
     * before it.
     */
    private LinkedHashMap<String, String> getPayoutTicketParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            put("country", view.getCountryCode());
        }};

        return ApiUtils.addRequestSign(map);
    }

    private LinkedHashMap<String, String> getPopularParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            put("country", view.getCountryCode());
            // Same as the ticket request plus onlyPopular, which is what separates the two zipped
            // calls.
            put("onlyPopular", "1");
        }};

        return ApiUtils.addRequestSign(map);
    }

    /**
     * Builds the mixed adapter list: an optional popular block first, then for each ticket a
     * String header followed by one PayoutTicketParent per item. Example: two popular items,
     * ticket A with two items and ticket B with an empty list give [PayoutTicketPopular, "A",
     * parent, parent]; B adds nothing, not even its header.
     */
    private void parseList(PayoutTicketWithPopular payoutTicketWithPopular) {
        List<Object> objects = new ArrayList<>();

        if (payoutTicketWithPopular.getPopular() != null && !payoutTicketWithPopular.getPopular().isEmpty()) {
            objects.add(new PayoutTicketPopular(payoutTicketWithPopular.getPopular()));
        }

        for (PayoutTicket payoutTicket : payoutTicketWithPopular.getPayoutTickets()) {
            if (payoutTicket.getItemList() != null && !payoutTicket.getItemList().isEmpty()) {
                objects.add(payoutTicket.getName());

                for (PayoutTicketListItem payoutTicketListItem : payoutTicket.getItemList()) {
                    objects.add(getParentObject(payoutTicketListItem));
                }
            }
        }

        view.updateAdapterObjects(objects);
    }

    private PayoutTicketParent getParentObject(PayoutTicketListItem object) {
        PayoutTicketParent payoutTicketParent = new PayoutTicketParent(
                object.getName(),
                object.getIconUrl(),
                getChildObject(object));
        return payoutTicketParent;
    }

    /**
     * Returns a PayoutTicketChild when the item has sub-items, otherwise a placeholder carrying
     * the not-available message, so every parent gets a child object.
     */
    private Object getChildObject(PayoutTicketListItem object) {
        return (object.getItemList() != null && !object.getItemList().isEmpty()) ?
                new PayoutTicketChild(object.getItemList()) :
                new PayoutTicketEmptyChild(object.getNotAvailableMessage());
    }

    /**
     * Restarts from the country lookup, so the list, the countries and the selected code are all
     * reloaded.
     */
    public void onTryUploadDataAgainClick() {
        getUserCountryCode();
    }

    /**
     * Same full reload as the retry button.
     */
    protected void onSwipeRefresh() {
        getUserCountryCode();
    }

    /**
     * Only sub-item rows open the dialog; headers, parents and other row types are ignored.
     */
    public void onItemClick(Object object) {
        if (object instanceof PayoutTicketListItemChild) {
            PayoutTicketListItemChild payoutTicketListItemChild = (PayoutTicketListItemChild) object;

            view.showCustomerPayoutTicketDialog(payoutTicketListItemChild);
        }
    }

    /**
     * Loads the country options for the spinner; its subscribe and completion hooks are empty, so
     * it does not change the progress or success state that getWithdrawal sets.
     */
    public void getPayoutTicketCountry() {
        Subscription subscription = PayoutRepositoryProvider
                .provideRepository(api)
                .getPayoutTicketCountry(getPayoutTicketCountryParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // nothing
                    }
                })
                .subscribe(new Subscriber<Map<String, PayoutTicketCountry>>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                getPayoutTicketCountry();
                            }
                        });
                    }

                    @Override
                    public void onNext(Map<String, PayoutTicketCountry> countries) {
                        List<PayoutTicketCountry> objects = convertMapToList(countries);

                        // Stays at the first entry when the current code is not in the list.
                        // Example: codes KZ, RU, UA and current "ru" give 1, because the
                        // comparison ignores case.
                        int mCountrySpinnerPosition = 0;

                        for (int i = 0; i < objects.size(); i++) {
                            PayoutTicketCountry payoutTicketCountry = objects.get(i);

                            if (view.getCountryCode().equalsIgnoreCase(payoutTicketCountry.getCode())) {
                                mCountrySpinnerPosition = i;
                                break;
                            }
                        }

                        // Items are set before the position is selected so that the index refers
                        // to the new list.
                        view.updateCountrySpinnerAdapterObjects(objects);
                        view.showSelectedCountry(mCountrySpinnerPosition);
                    }
                });
        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getPayoutTicketCountryParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
        }};

        return ApiUtils.addRequestSign(map);
    }

    /**
     * Keeps the map's iteration order, which sets the spinner order and the positions computed
     * above.
     */
    private List<PayoutTicketCountry> convertMapToList(Map<String, PayoutTicketCountry> countries) {
        List<PayoutTicketCountry> objects = new ArrayList<>();

        for (Map.Entry<String, PayoutTicketCountry> entry : countries.entrySet()) {
            objects.add(entry.getValue());
        }
        return objects;
    }

    /**
     * The code is stored first because getWithdrawal's parameter builders read it from the view;
     * the country list is not reloaded.
     */
    public void onCountrySpinnerItemSelected(String countryCode) {
        view.setCountryCode(countryCode);

        getWithdrawal();
    }
}
