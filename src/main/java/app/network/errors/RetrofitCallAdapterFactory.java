/*
 * Wraps Retrofit's RxJava 2 call adapters so that a failed service call reaches subscribers as a
 * ServiceException instead of a raw Retrofit or I/O error. get asks the stock
 * RxJava2CallAdapterFactory for an adapter and wraps it, or returns null when that factory
 * declines the type. The wrapper's adapt lets the delegate build the reactive value, then attaches
 * onErrorResumeNext, which maps the error through toServiceException; emitted values and
 * completion pass through unchanged.
 */
package app.network.errors;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import nz.co.sytevio.mobile.infrastructure.data.services.helpers.ServiceException;

import retrofit2.HttpException;

public class RetrofitCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Built once in the private constructor and consulted by every get call.
     */
    private final RxJava2CallAdapterFactory rxJava2CallAdapterFactory;

    private RetrofitCallAdapterFactory() {
        this.rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RetrofitCallAdapterFactory();
    }

    @Override
    public CallAdapter get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit calls get per service method with its return type; the stock factory returns
        // null for types it does not handle, and returning null here lets Retrofit try other
        // registered factories.
        CallAdapter callAdapter = rxJava2CallAdapterFactory.get(type,
                annotations, retrofit);
        if (callAdapter == null) {
            return null;
        }
        return new ErrorMappingCallAdapter(retrofit, callAdapter);
    }

    private static class ErrorMappingCallAdapter implements CallAdapter {

        private final Retrofit retrofit;

        private final CallAdapter delegate;

        public ErrorMappingCallAdapter(Retrofit retrofit, CallAdapter delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        /**
         * Checks in order: an HttpException becomes an HTTP error carrying the request URL and
         * response, an IOException becomes a network error, and any other throwable an unexpected
         * error.
         */
        private ServiceException toServiceException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                return ServiceException.fromHttpResponse(
                        response.raw().request().url().toString(),
                        response, retrofit);
            } else if (throwable instanceof IOException) {
                return ServiceException.fromNetworkError((IOException) throwable);
            } else {
                return ServiceException.fromUnexpectedError(throwable);
            }
        }

        @Override
        public Object adapt(Call call) {
            Object adapted = delegate.adapt(call);
            if (adapted instanceof Completable) {
                // The failed source is swapped for one failing with the mapped exception, so a 500
                // HttpException reaches the subscriber as the result of
                // ServiceException.fromHttpResponse.
                return ((Completable) adapted).onErrorResumeNext(
                        new Function<Throwable, CompletableSource>() {
                            @Override
                            public CompletableSource apply(Throwable throwable) throws Exception {
                                return Completable.error(
                                        toServiceException(throwable));
                            }
                        });
            }
            // Each branch returns the same Rx type it received, so the result still matches the
            // service method's declared return type.
            if (adapted instanceof Single) {
                return ((Single) adapted).onErrorResumeNext(
                        new Function<Throwable, SingleSource>() {
                            @Override
                            public SingleSource apply(Throwable throwable) throws Exception {
                                return Single.error(toServiceException(throwable));
                            }
                        });
            }
            if (adapted instanceof Maybe) {
                return ((Maybe) adapted).onErrorResumeNext(
                        new Function<Throwable, MaybeSource>() {
                            @Override
                            public MaybeSource apply(Throwable throwable)
                                    throws Exception {
                                return Maybe.error(
                                        toServiceException(throwable));
                            }
                        });
            }
            if (adapted instanceof Observable) {
                return ((Observable) adapted).onErrorResumeNext(
                        new Function<Throwable, ObservableSource>() {
                            @Override
                            public ObservableSource apply(Throwable throwable)
                                    throws Exception {
                                return Observable.error(
                                        toServiceException(throwable));
                            }
                        });
            }
            // Any other type the delegate builds, a Flowable for example, ends here, so every call
            // of such a method throws.
            throw new RuntimeException(
                    "Observable Type not supported");
        }

        @Override
        public Type responseType() {
            // Passed through so Retrofit converts the body to the type the delegate expects.
            return delegate.responseType();
        }
    }
}
