/*
 * Reply wrapping one boxed Boolean, which stays null unless it is set.
 */
package com.weltario.sheep.net.resp;

import java.io.Serializable;

public class ConstantBooleanResp implements Serializable {
    private static final long serialVersionUID = 1L;
    public Boolean aBoolean;
}
