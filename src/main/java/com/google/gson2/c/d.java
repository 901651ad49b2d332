/*
 * A checked IOException subtype that carries only a message.
 */
package com.google.gson2.c;

import java.io.IOException;

public final class d extends IOException {
    private static final long serialVersionUID = 1;

    public d(String message) {
        super(message);
    }
}
