/*
 * Carries one boxed Double money total, null when absent; the JSON key matches the field name.
 */
package com.weltario.sheep.entity;

import java.io.Serializable;

public class RewardTotalMoneyInfo implements Serializable {
    public Double money;
}
