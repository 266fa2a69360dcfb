package com.telronor.app_s.networking.expts;

/**
 * The session token is no longer valid; the app renews its session.
 */
public class BaseTokenInvalidGrantExc extends Exception {
}
