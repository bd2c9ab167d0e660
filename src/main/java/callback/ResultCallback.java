package callback;

import io.reactivex.functions.Consumer;

/**
 * Callback for one asynchronous result. Callers report and subclasses override the same event
 * under several names: onSuccess, onResult and accept for a result; onError, onFailure and onFail
 * for a failure message; onError and onFailure with the data for a failure about that data. By
 * default each name hands the event on to its other names once, so whichever name a subclass
 * overrides gets it. onSuccessWithFolder and onPartialFailure are events of their own.
 * As a Consumer it can be given wherever a result consumer is taken.
 */
public abstract class ResultCallback<T> implements Consumer<T> {

    private boolean handingOn;

    private boolean startHandingOn() {
        if (handingOn) {
            return false;
        }
        handingOn = true;
        return true;
    }

    public void onSuccess(T data) {
        if (startHandingOn()) {
            try { onResult(data); accept(data); } finally { handingOn = false; }
        }
    }

    public void onResult(T data) {
        if (startHandingOn()) {
            try { onSuccess(data); accept(data); } finally { handingOn = false; }
        }
    }

    @Override
    public void accept(T data) {
        if (startHandingOn()) {
            try { onSuccess(data); onResult(data); } finally { handingOn = false; }
        }
    }

    public void onSuccessWithFolder(T data, String folderName) {
    }

    public void onError(String message) {
        if (startHandingOn()) {
            try { onFailure(message); onFail(message); } finally { handingOn = false; }
        }
    }

    public void onFailure(String message) {
        if (startHandingOn()) {
            try { onError(message); onFail(message); } finally { handingOn = false; }
        }
    }

    public void onFail(String message) {
        if (startHandingOn()) {
            try { onError(message); onFailure(message); } finally { handingOn = false; }
        }
    }

    public void onError(T data, String message) {
        if (startHandingOn()) {
            try { onFailure(data, message); } finally { handingOn = false; }
        }
    }

    public void onFailure(T data, String message) {
        if (startHandingOn()) {
            try { onError(data, message); } finally { handingOn = false; }
        }
    }

    public void onPartialFailure(T data, String message) {
    }
}
