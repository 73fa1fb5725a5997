// Test stand-in for the platform's HTTP API: one API area (a handler class) registers its routes.
package com.selsatra.standin;

/** One class per API area; list it in {@link StandInServer#HANDLERS}. */
public interface Handler {
    /** Adds this area's routes, e.g. {@code r.get(Router.OPERATE + "users/detail", req -> ...)}. */
    void register(Router r, StandInServer server);
}
