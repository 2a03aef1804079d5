/*
 * Base class for units of work. run() passes the stored request values to the subclass's
 * executeUseCase, which reports through getUseCaseCallback(). Nothing checks that either value was
 * set, so calling run() before setRequestValues hands null to the subclass.
 */
package com.example.uni_plugin_music_player.architecture.usecase;

/**
 * A unit of work: the caller sets its request values and callback, then calls run().
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q mRequestValues;

    private UseCaseCallback<P> mUseCaseCallback;

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    public void run() {
        executeUseCase(mRequestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);
    }
}
