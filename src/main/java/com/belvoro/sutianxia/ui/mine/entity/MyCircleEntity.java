/*
 * Holds two circle lists: applyList entries with ID, status and approvalReason, and joinList
 * entries keyed by circleId with curNum. The bean types are separate, so code for each list reads
 * the id through different getters.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class MyCircleEntity {
    private List<ApplyListBean> applyList;
    private List<JoinListBean> joinList;

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public static class ApplyListBean {
        private String ID;
        private String imageUrl;
        private String name;
        /**
         * status is a String, so branching on it compares text; approvalReason may be null.
         */
        private String status;
        private String approvalReason;

        public String getID() {
            return ID;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getApprovalReason() {
            return approvalReason;
        }
    }

    public static class JoinListBean {
        /**
         * Same fields as CirCleListEntity.JoinListBean but a different type, so objects from one
         * cannot be used where the other is expected.
         */
        private String circleId;
        private String imageUrl;
        private String name;
        private String curNum;

        public String getCircleId() {
            return circleId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getCurNum() {
            return curNum;
        }
    }
}
