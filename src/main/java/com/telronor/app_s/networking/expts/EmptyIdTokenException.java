package com.telronor.app_s.networking.expts;

/**
 * The server needs the advertising id, which the device did not give (code 917).
 */
public class EmptyIdTokenException extends Exception {
}
