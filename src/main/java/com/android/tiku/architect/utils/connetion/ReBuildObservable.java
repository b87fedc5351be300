/*
 * Keeps observers in the order they were added and calls each one with every value passed to
 * notifyObservers. An observer added twice is notified twice, and deleteObserver removes only one
 * of its entries.
 */
package com.android.tiku.architect.utils.connetion;

import java.util.ArrayList;
import java.util.List;

/** A typed observable: its observers get each value passed to notifyObservers. */
public class ReBuildObservable<T> {

    private final List<ReBuildObserver<T>> mObservers = new ArrayList<ReBuildObserver<T>>();

    public void addObserver(ReBuildObserver<T> observer) {
        mObservers.add(observer);
    }

    public void deleteObserver(ReBuildObserver<T> observer) {
        mObservers.remove(observer);
    }

    public void notifyObservers(T data) {
        // Iterating over a copy lets an observer add or delete observers during update without a
        // ConcurrentModificationException; such changes take effect from the next notification.
        for (ReBuildObserver<T> observer : new ArrayList<ReBuildObserver<T>>(mObservers)) {
            observer.update(this, data);
        }
    }
}
