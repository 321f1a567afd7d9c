package com.cyberen.onefifty.core.api.exception;

import com.cyberen.lib.core.http.RequestException;

/**
 * @brief Represent an error in the application
 */
public class ApiExceptionBase extends RequestException {

    public ApiExceptionBase(String code) {
        super(code);
    }

    public ApiExceptionBase(String code, String msg) {
        super(code, msg);
    }
}
