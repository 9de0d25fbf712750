/*
 * Holds a user's profile object plus four int totals named demand, supply, other and invitation.
 * The totals are primitives, so a missing value reads as 0 rather than null. Every field of
 * GqptUserBean, including createDate and businessState, is a String that can be null.
 */
package com.belvoro.sutianxia.ui.home.entity;

public class PersonalPageEntity {
    private GqptUserBean gqptUser;
    /**
     * Primitive ints default to 0, so a real 0 cannot be told apart from an absent value.
     */
    private int demandNum;
    private int supplyNum;
    private int otherNum;
    private int invitationNum;

    public GqptUserBean getGqptUser() {
        return gqptUser;
    }

    public int getDemandNum() {
        return demandNum;
    }

    public int getSupplyNum() {
        return supplyNum;
    }

    public int getOtherNum() {
        return otherNum;
    }

    public int getInvitationNum() {
        return invitationNum;
    }

    public static class GqptUserBean {
        private String loginName;
        private String photo;
        private String nickName;
        private String businessName;
        private String businessState;
        private String createDate;

        public String getLoginName() {
            return loginName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessState() {
            return businessState;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
