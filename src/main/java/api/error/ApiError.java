/*
 * An error value that carries the RequestContext of the failed request along with a numeric code,
 * a message and a description. The ErrorInfo getters expose these values read-only.
 */
package api.error;

import core.BaseError;

import request.ErrorInfo;
import request.RequestContext;

public final class ApiError extends BaseError implements ErrorInfo {
    public final RequestContext meta;

    public final int code;

    public final String errorMessage;

    public final String errorDescription;

    public ApiError(RequestContext meta, int code, String errorMessage, String errorDescription) {
        // Passes meta.details to the base error, so meta must not be null; the message also goes
        // to BaseError.
        super(errorMessage, meta.details, null);
        this.meta = meta;
        this.code = code;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public final String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public final RequestContext getMeta() {
        return meta;
    }
}
