package com.ixtavio.mobad.cmn.func.adhandler.target;

/**
 * Interface for handler targets that define what action to perform for an ad.
 */
public interface HandlerTarget {

    /**
     * Gets the type of this handler target.
     *
     * @return The type of this handler target
     */
    int getType();
}
