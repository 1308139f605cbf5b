package tasks;

import G6.g_2;

import Ha.i_2;

/**
 * Shared dispatchers, built once at class load and reused by every caller.
 */
public abstract class Schedulers {
    public static final i_2 ioDispatcher = g_2.f(LoyaltyInfoJsonSerializer.c);
    public static final i_2 defaultDispatcher = g_2.f(LoyaltyInfoJsonSerializer.d);
}
