/*
 * Wraps a single token string, set once in the constructor.
 */
package com.selsatra.model_operation.request;

public class TokenReq {
    private String token;

    public TokenReq(String token){
        this.token = token;
    }
}
