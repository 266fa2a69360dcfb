package com.telronor.app_s.networking.expts;

/**
 * The server did not accept the request's sign.
 */
public class InvSignEx extends Exception {
}
