/*
 * Holds one user ID, read through getUserId; there is no setter.
 */
package com.belvoro.sutianxia.ui.base.entity;

public class RegisterEntity {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
