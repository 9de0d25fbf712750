/*
 * Holds a user's profile summary as plain fields, each with a getter and setter, and is
 * Serializable so it can go through Java serialization. The counts are ints, while score and the
 * name, state and photo fields are Strings. The four is-prefixed fields are ints rather than
 * booleans, and the example listing above shows them holding 0 or 1.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java derives one from the class structure. Adding,
 * removing or retyping a field changes that ID, and data serialized under the older layout then no
 * longer deserializes.
 */
public class PersonalInfoEntity implements Serializable {


    /**
     * businessName :
     * demandNum : 0
     * supplyNum : 2
     * invitationNum : 2
     * otherNum : 0
     * score : 100
     * isSetPassword : 0
     * isQq : 0
     * isSignIn : 0
     * messageNum : 0
     * businessState :
     * isWechat : 1
     */

    private String loginName;
    private String businessName;
    private int demandNum;
    private int supplyNum;
    private int invitationNum;
    private int otherNum;
    /**
     * score is a String even though the example value is numeric, so it must be parsed before any
     * comparison or sum. It is null when never set.
     */
    private String score;
    /**
     * Like isQq, isSignIn and isWechat, this is an int flag. Nothing here limits it to 0 or 1, so
     * callers test it against specific values.
     */
    private int isSetPassword;
    private int isQq;
    private int isSignIn;
    private int messageNum;
    /**
     * nickName, loginName and photo do not appear in the example listing. Like every String field
     * here, each stays null until its setter runs.
     */
    private String nickName;
    private String businessState;
    private int isWechat;
    private String photo;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(int demandNum) {
        this.demandNum = demandNum;
    }

    public int getSupplyNum() {
        return supplyNum;
    }

    public void setSupplyNum(int supplyNum) {
        this.supplyNum = supplyNum;
    }

    public int getInvitationNum() {
        return invitationNum;
    }

    public void setInvitationNum(int invitationNum) {
        this.invitationNum = invitationNum;
    }

    public int getOtherNum() {
        return otherNum;
    }

    public void setOtherNum(int otherNum) {
        this.otherNum = otherNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public int getIsQq() {
        return isQq;
    }

    public void setIsQq(int isQq) {
        this.isQq = isQq;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBusinessState() {
        return businessState;
    }

    public void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public int getIsWechat() {
        return isWechat;
    }

    public void setIsWechat(int isWechat) {
        this.isWechat = isWechat;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
