/*
 * Both members match the signatures of BaseService's public removeRefresh and interval exactly.
 */
package com.sylevel.services;

import rx.Observable;

public interface ServiceExtension {
    void removeRefresh(String tag);
    Observable<Long> interval(long delay);
}
