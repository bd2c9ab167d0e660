/*
 * Presenter base holding a nullable view reference and a disposable container, both reset on
 * detach.
 */
package com.fendaria.emailtotal.ui.base;

public class BasePresenter<V extends MvpView> {
    public String className = getClass().getSimpleName();
    private V view;
    protected final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear() disposes pending subscriptions but keeps the container usable for a later
        // attachView.
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }


    public String getString2(int idString) {
        // Returns an empty string when no view or context is attached, instead of throwing.
        if (view != null && view.getContext() != null) {
            return view.getContext().getString(idString);
        }
        return "";
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to presenter");
        }
    }
}
