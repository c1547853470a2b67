package app.network.errors;

import hy.Call;
import hy.CallAdapter;
import hy.Response;
import hy.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import iy.g_2;
import je.a_2;
import je.c_2;
import je.f_2;
import je.j_2;
import je.k_2;
import je.o_2;
import je.q_2;
import pe.Function;

import nz.co.sytevio.mobile.infrastructure.data.services.helpers.ServiceException;

import retrofit2.HttpException;

/**
 * Wraps every adapter returned by g_2.d() so that stream failures reach callers as
 * ServiceException, not as raw HTTP or I/O errors.
 */
public class RetrofitCallAdapterFactory extends CallAdapter.Factory {

    private final g_2 exceptionMapper;

    /**
     * Private, so instances come only from create().
     */
    private RetrofitCallAdapterFactory() {
        this.exceptionMapper = g_2.d();
    }

    public static CallAdapter.Factory create() {
        return new RetrofitCallAdapterFactory();
    }

    @Override
    public CallAdapter get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The wrapped factory picks the adapter for each return type. This class only adds error
        // mapping on top of it.
        CallAdapter callAdapter = exceptionMapper.get(type,
                annotations, retrofit);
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
         * HTTP failures keep the response and retrofit so the error body can be read. IOException
         * counts as a network failure. Anything else is unexpected.
         */
        private ServiceException toServiceException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).c();
                return ServiceException.fromHttpResponse(
                        response.h().z().l().toString(),
                        response, retrofit);
            } else if (throwable instanceof IOException) {
                return ServiceException.fromNetworkError((IOException) throwable);
            } else {
                return ServiceException.fromUnexpectedError(throwable);
            }
        }

        @Override
        public Object adapt(Call call) {
            // Only the type of the delegate's result picks the branch. Checks run in the order
            // a_2, o_2, f_2, j_2, so a value matching more than one is handled by the first.
            Object adapted = delegate.adapt(call);
            if (adapted instanceof a_2) {
                return ((a_2) adapted).o(
                        new Function<Throwable, c_2>() {
                            @Override
                            public c_2 apply(Throwable throwable) throws Exception {
                                return a_2.m(
                                        toServiceException(throwable));
                            }
                        });
            }
            if (adapted instanceof o_2) {
                return ((o_2) adapted).q(
                        new Function<Throwable, q_2>() {
                            @Override
                            public q_2 apply(Throwable throwable) throws Exception {
                                return o_2.j(toServiceException(throwable));
                            }
                        });
            }
            // The fallback for f_2 errors is built with o_2.j, so this branch resumes with a q_2,
            // like the o_2 branch.
            if (adapted instanceof f_2) {
                return ((f_2) adapted).l(
                        new Function<Throwable, q_2>() {
                            @Override
                            public q_2 apply(Throwable throwable)
                                    throws Exception {
                                return o_2.j(
                                        toServiceException(throwable));
                            }
                        });
            }
            if (adapted instanceof j_2) {
                return ((j_2) adapted).v(
                        new Function<Throwable, k_2>() {
                            @Override
                            public k_2 apply(Throwable throwable)
                                    throws Exception {
                                return j_2.m(
                                        toServiceException(throwable));
                            }
                        });
            }
            // Any other result type fails here on every call, after the delegate has already
            // adapted it.
            throw new RuntimeException(
                    "Observable Type not supported");
        }

        /**
         * Passes the delegate's response type through unchanged, so body conversion is the same
         * with or without this wrapper.
         */
        @Override
        public Type responseType() {
            return delegate.responseType();
        }
    }
}
