package com.veldevan.portalapiclient;

/**
 * A generic class representing the response from the API client.
 */
public class ServiceResponse<T> {

    private boolean mIsResponseFromCache;
    private T mResult;
    private ServiceError mError;
    private String mErrorMessage;

    /**
     * Constructor.
     *
     * @param result response data
     * @param isResponseFromCache indicates whether this response is from cache or not
     * @param errorCode an error code
     * @param errorMessage an error message
     */
    public ServiceResponse(T result, boolean isResponseFromCache, ServiceError errorCode, String errorMessage) {
        mResult = result;
        mIsResponseFromCache = isResponseFromCache;
        mError = errorCode;
        mErrorMessage = errorMessage;
    }

    /**
     * Constructor.
     *
     * @param errorCode an error code
     * @param errorMessage an error message
     */
    public ServiceResponse(ServiceError errorCode, String errorMessage) {
        mError = errorCode;
        mErrorMessage = errorMessage;
    }

    /**
     * Gets the response data.
     *
     * @return response object
     */
    public T getResult() {
    	return mResult;
    }

    /**
     * Gets the error code.
     *
     * @return an error code
     */
    public ServiceError getErrorCode() {
    	return mError;
    }

    /**
     * Gets the error message.
     *
     * @return an error message
     */
    public String getErrorMessage() {
    	return mErrorMessage;
    }

    /**
     * Check whether the response is successful.
     *
     * @return true if response is successful, false otherwise
     */
    public boolean isSuccessful() {
    	return mError == ServiceError.NO_ERROR;
    }

    /**
     * Check whether the response is from cache.
     *
     * @return true if response is from cache, false otherwise
     */
    public boolean isResponseFromCache() {
    	return mIsResponseFromCache;
    }
}
