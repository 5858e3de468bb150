// Stand-in for Google Play services' PendingResult: the result is already known when this is made,
// so setResultCallback hands it to the callback at once, on the calling thread.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
