package com.telronor.app_s.networking.expts;

/**
 * The server could not be reached or its reply could not be read.
 */
public class NetExc extends Exception {
}
