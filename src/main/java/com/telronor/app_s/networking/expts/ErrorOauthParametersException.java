package com.telronor.app_s.networking.expts;

/**
 * The server did not accept the device's parameters; the app registers the device again.
 */
public class ErrorOauthParametersException extends Exception {
}
