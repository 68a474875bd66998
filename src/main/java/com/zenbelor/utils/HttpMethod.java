/*
 * Integer constants for the two HTTP request methods, GET and POST.
 */
package com.zenbelor.utils;

/**
 * GET/POST
 *
 */

public class HttpMethod {
    public static final int GET = 1;
    public static final int POST = 2;
}
