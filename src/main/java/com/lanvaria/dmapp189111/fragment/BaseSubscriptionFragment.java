/*
 * Gives fragments the four shared services and tracks their Rx subscriptions so they can be
 * cancelled together. Every subscription goes into a list. Tagged ones that are
 * SafeOnlyNextSubscriber instances are also kept in a map keyed by tag, so a later subscription
 * with the same tag cancels the earlier one. Services are fetched in onCreate, and every tracked
 * subscription is cancelled and forgotten in onDestroyView.
 */
package com.lanvaria.dmapp189111.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.lanvaria.dmapp189111.DmApp;
import com.sylevel.services.HomeService;
import com.sylevel.services.LoginService;
import com.sylevel.services.TradeService;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class BaseSubscriptionFragment extends Fragment{
    protected UserService userService;
    protected TradeService tradeService;
    protected HomeService homeService;
    protected LoginService loginService;
    protected List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Holds at most one subscriber per tag. A subscription that is not a SafeOnlyNextSubscriber
     * stays in the list only, so unsubscribeByTag cannot reach it.
     */
    protected Map<String, SafeOnlyNextSubscriber> taggedSubscribers = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the services are set before any view callback. Subclasses may
        // override initServices to fetch more services.
        initServices();
    }

    protected void initServices() {
        DmApp app = DmApp.getInstance();
        homeService = app.getService(HomeService.class);
        loginService = app.getService(LoginService.class);
        userService = app.getService(UserService.class);
        tradeService = app.getService(TradeService.class);
    }

    public Subscription addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
        return subscription;
    }

    public Subscription addTaggedSubscription(Subscription subscription, @NonNull String tag) {
        // Cancels the subscriber already held under this tag first. Reusing a tag, as with
        // repeated polling calls, therefore replaces the earlier request instead of running both.
        unsubscribeByTag(tag);
        subscriptions.add(subscription);
        if(subscription instanceof SafeOnlyNextSubscriber) {
            SafeOnlyNextSubscriber subscriber = (SafeOnlyNextSubscriber) subscription;
            // Stores the tag on the subscriber, so removeSubscription can later find its map
            // entry.
            subscriber.setTag(tag);
            taggedSubscribers.put(tag, subscriber);
        }
        return subscription;
    }

    public void unsubscribeAll() {
        if (!subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions) {
                // Skips null entries and subscriptions that have already ended.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
        // Both collections are emptied, so subscriptions added later start from an empty set.
        subscriptions.clear();
        taggedSubscribers.clear();
    }

    public void removeSubscription(Subscription subscription) {
        subscription.unsubscribe();
        subscriptions.remove(subscription);
        if (subscription instanceof SafeOnlyNextSubscriber) {
            // Removes the map entry through the subscriber's own tag.
            taggedSubscribers.remove(((SafeOnlyNextSubscriber) subscription).getTag());
        }
    }

    public void unsubscribeByTag(String tag) {
        SafeOnlyNextSubscriber subscriber = taggedSubscribers.get(tag);
        if (subscriber != null) {
            removeSubscription(subscriber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ties every request to the view's lifetime, so no callback is left to touch views that
        // have been destroyed.
        unsubscribeAll();
    }

}
