/*
 * Holds one user's profile: login and display name, photo, business details and the responsible
 * person's name and phone, identity pictures and remarks. It implements Serializable and all of
 * its fields are Strings, so a whole instance can be written out with Java serialization, for
 * example as an Intent extra. Only getters are declared, so the values come from whatever fills
 * the object from outside.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    private String loginName;
    private String nickName;
    private String photo;
    private String businessName;
    private String creditCode;
    private String license;
    private String responsibleName;
    private String responsibleTel;
    private String identityFront;
    private String identityBack;
    private String remarks;

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getLicense() {
        return license;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public String getResponsibleTel() {
        return responsibleTel;
    }

    public String getIdentityFront() {
        return identityFront;
    }

    public String getIdentityBack() {
        return identityBack;
    }

    public String getRemarks() {
        return remarks;
    }
}
