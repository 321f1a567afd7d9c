package com.cyberen.onefifty.core.api.exception;

/**
 * @brief Define an API error
 */
public class ApiException extends ApiExceptionBase {
    public ApiException(String code) {
        super(code);
    }
}
