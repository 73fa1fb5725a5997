// Test stand-in for the platform's HTTP API: a failure a handler throws; the router turns it into the reply.
package com.selsatra.standin;

/**
 * With status 200 (the default) the reply is the envelope's failure {code, msg}; with another
 * HTTP status (401, 404, 400 for the token endpoint ...) the body is {@link #body}.
 */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;
    public final int code;
    public final Object body;

    public ApiError(int code, String msg) {
        this(200, code, msg, null);
    }

    public ApiError(int status, int code, String msg, Object body) {
        super(msg);
        this.status = status;
        this.code = code;
        this.body = body;
    }

    public static ApiError unauthorized(String msg) {
        return new ApiError(401, 401, msg, null);
    }

    public static ApiError notFound(String msg) {
        return new ApiError(Envelope.NOT_FOUND, msg);
    }

    public static ApiError bad(String msg) {
        return new ApiError(Envelope.BAD_INPUT, msg);
    }

    /** OAuth 2 error reply of connect/token and oauth2/token: HTTP 400 {error, error_description}. */
    public static ApiError oauth(String error, String description) {
        return new ApiError(400, 400, description, Json.map("error", error, "error_description", description));
    }
}
