package com.hihonor.hm.httpdns.exception;

import unnamed.StringBuilderFactory;

public class DnsException extends Exception {
    /**
     * Creates an exception describing an uncaught error on the given thread.
     *
     * @param t the thread the error was thrown on
     * @param e the uncaught error
     * @return the Dns Exception
     */
    public static DnsException newDnsThreadException(Thread t, Throwable e) {
        // t and e must be non-null, since their name and message are read directly; e is kept as
        // the cause for its stack trace.
        return new DnsException(
                StringBuilderFactory.create("Catch an uncaught exception, ")
                        .append(t.getName()).append(", error message: ").append(e.getMessage()).toString(),
                e);
    }

    public DnsException(String message, Throwable e) {
        super(message, e);
    }
}
