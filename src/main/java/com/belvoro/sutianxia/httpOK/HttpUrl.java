/*
 * Holds the server endpoints the app calls as public static final strings, grouped by feature:
 * account, home page, circles, regions, messages, posts and complaints, personal info and
 * agreements. Every endpoint except the share link is built by appending a path to the base URL
 * constant, so changing that one constant moves all of them together. Each field is a constant
 * expression, so the Java compiler copies its value into every class that reads it, and those
 * classes must be recompiled after an edit here.
 */
package com.belvoro.sutianxia.httpOK;

public class HttpUrl {


        /**
         * Base for the request paths below. It has no trailing slash and each path starts with
         * one, so the joined address has exactly one slash at the join, and every path lands under
         * this base's own path segment.
         */
        public static final String URL = "https://api-host.example/gqpt";
        /**
         * Host root with a trailing slash and without the base's path segment. No endpoint in this
         * class is built from it, so anything appended to it should not start with a slash or the
         * result gets two.
         */
        public static final String IMAGE_URL = "https://api-host.example/";


    /**
     * For example, this field is the base URL followed by the user login path. The value is fixed
     * when the class is compiled, not built per request.
     */
    public static final String login = URL + "/api/gqpt/user/gqptUser/login";
    public static final String quickLogin = URL + "/api/gqpt/user/gqptUser/quickLogin";
    public static final String register = URL + "/api/gqpt/user/gqptUser/register";
    public static final String thirdLogin = URL + "/api/gqpt/user/gqptUser/thirdLogin";
    public static final String getUserInfo = URL + "/api/gqpt/user/gqptUser/authc/getUserInfo";//个人资料
    public static final String exitLogon = URL + "/api/gqpt/user/gqptUser/exitLogon";//注销登录
    public static final String yanZhengCode = URL + "/api/gqpt/user/gqptUser/yanZhengCode";//验证码
    public static final String resetPassword = URL + "/api/gqpt/user/gqptUser/resetPassword";//重置密码
    public static final String modifyPhoneNumber = URL + "/api/gqpt/user/gqptUser/modifyPhoneNumber";//修改手机号

    /**
     * Upload sits under the mobile index path shared by the home-page endpoints, not under the
     * user module path used above.
     */
    public static final String uploadFiles = URL + "/api/gqpt/mobile/index/uploadFiles";//文件上传

    public static final String customerInfo = URL + "/api/gqpt/official/gqptOfficialInfo/customerInfo";//客服热线


    //首页
    public static final String personalPage = URL + "/api/gqpt/mobile/index/personalPage";
    public static final String hotSearch = URL + "/api/gqpt/mobile/index/hotSearch";//热搜搜索
    public static final String lableList = URL + "/api/gqpt/mobile/index/lableList";//标签搜索
    public static final String bannerList = URL + "/api/gqpt/mobile/index/bannerList";
    public static final String indexHot = URL + "/api/gqpt/product/gqptProduct/indexHot";
    /**
     * Unlike its home-page neighbours, this path and the region lookups below use the glo module
     * prefix instead of gqpt, though all of them share the same base.
     */
    public static final String newList = URL + "/api/glo/article/gloArticle/newList";


    //动态
    public static final String circleInfo = URL + "/api/gqpt/circle/gqptCircle/circleInfo";//动态
    public static final String circleList = URL + "/api/gqpt/circle/gqptCircle/circleList";//动态
    public static final String applyCircle = URL + "/api/gqpt/circle/gqptCircle/authc/applyCircle";//个人参加的圈子
    public static final String myCircle = URL + "/api/gqpt/circle/gqptCircle/authc/myCircle";//个人动态
    public static final String addCircle = URL + "/api/gqpt/circle/gqptCircle/authc/addCircle";//发布动态
    public static final String editCircle = URL + "/api/gqpt/circle/gqptCircle/authc/editCircle";//编辑动态
    public static final String image = URL + "/api/gqpt/image/gqptImage/image";


    // 地址相关
    public static final String getProvince = URL + "/api/glo/area/gloArea/getProvince";
    /**
     * Shares the province lookup's path and differs only in its last segment, so a server-side
     * rename of that path means editing both lines.
     */
    public static final String getCity = URL + "/api/glo/area/gloArea/getCity";


    //分享
    public static final String shareurl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.belvoro.sutianxia";


    // 系统消息
    public static final String signIn = URL + "/api/gqpt/integrals/gqptIntegralsFlow/authc/signIn";//签到
    /**
     * All message paths repeat the same module prefix by hand rather than through a shared
     * constant, so a change to that prefix must be made on each line.
     */
    public static final String noticeList = URL + "/api/gqpt/message/gqptSystemMessageDetails/authc/noticeList";//通知消息
    public static final String replyList = URL + "/api/gqpt/message/gqptSystemMessageDetails/authc/replyList";//回复消息
    public static final String noReadNum = URL + "/api/gqpt/message/gqptSystemMessageDetails/authc/noReadNum";//系统消息未读条数
    public static final String alreadyRead = URL + "/api/gqpt/message/gqptSystemMessageDetails/authc/alreadyRead";//一键已读


    //发布
    public static final String complaintList = URL + "/api/gqpt/complaint/gqptComplaint/authc/complaintList";//投诉栏目列表
    /**
     * Post and complaint paths mix plain forms with forms that carry an authc segment, so copy the
     * exact segment from a matching neighbour when adding a new one.
     */
    public static final String productInfo = URL + "/api/gqpt/product/gqptProduct/productInfo";//贴子详情
    public static final String myProductList = URL + "/api/gqpt/product/gqptProduct/authc/myProductList";
    public static final String productList = URL + "/api/gqpt/product/gqptProduct/productList";//发现列表
    public static final String invitationInfo = URL + "/api/gqpt/product/gqptProduct/invitationInfo";
    public static final String collectList = URL + "/api/gqpt/product/gqptProduct/authc/collectList";//收藏列表
    public static final String cancleCollect = URL + "/api/gqpt/product/gqptProduct/authc/cancleCollect";//取消收藏
    public static final String productCollect = URL + "/api/gqpt/product/gqptProduct/authc/productCollect";//收藏(点赞)
    public static final String addEvaluate = URL + "/api/gqpt/evaluate/gqptEvaluate/authc/addEvaluate";//添加评论
    public static final String addComplaint = URL + "/api/gqpt/complaint/gqptComplaint/authc/addComplaint";//投诉
    public static final String startPosts = URL + "/api/gqpt/product/gqptProduct/authc/startPosts";//发布帖子
    public static final String publicInfo = URL + "/api/gqpt/product/gqptProduct/authc/publicInfo";//编辑帖子，我的发表第一次查看
    public static final String collectNum = URL + "/api/gqpt/product/gqptProduct/authc/collectNum";
    public static final String cancleAllCollect = URL + "/api/gqpt/product/gqptProduct/authc/cancleAllCollect";
    public static final String evaluateList = URL + "/api/gqpt/evaluate/gqptEvaluate/evaluateList";//评论详情第一页
    public static final String complaintPage = URL + "/api/gqpt/complaint/gqptComplaint/authc/complaintPage";//投诉详情
    public static final String complaintInfo = URL + "/api/gqpt/complaint/gqptComplaint/authc/complaintInfo";//投诉详情页面
    public static final String saveOpinion = URL + "/api/gqpt/opinion/gqptOpinion/authc/saveOpinion";


    //个人信息
    public static final String updateInfo = URL + "/api/gqpt/mobile/personCenter/authc/updateInfo";//第三方首页-->认证信息
    /**
     * This is the only endpoint with a query string already attached. Callers adding parameters
     * must join them with an ampersand, not a question mark, or the URL ends up with two query
     * markers.
     */
    public static final String getVersion = URL + "/api/gqpt/mobile/agreement/getVersion?androidIos=0";//获取最新版本
    public static final String personalCenter = URL + "/api/gqpt/mobile/personCenter/authc/personalCenter";//个人中心
    // 绑定第三方
    public static final String bingThirdAccount = URL + "/api/gqpt/mobile/personCenter/authc/bingThirdAccount";
    // 实名认证
    public static final String certification = URL + "/api/gqpt/mobile/personCenter/authc/certification";
    /**
     * Unlike certification just above, which sits under the personal-centre path, this path is
     * under the user module, so the two are separate endpoints.
     */
    public static final String authentication = URL + "/api/gqpt/user/gqptUser/authc/authentication";

    //协议
    public static final String aboutUs = URL + "/api/gqpt/mobile/agreement/aboutUs";//关于我们
    public static final String registerAgreement = URL + "/api/gqpt/mobile/agreement/registerAgreement";//注册协议
    public static final String newsInfo = URL + "/api/gqpt/mobile/agreement/newsInfo";//资讯详情
    public static final String privacyAgreement = URL + "/api/gqpt/mobile/agreement/privacyAgreement";//隐私协议
    public static final String bannerInfo = URL + "/api/gqpt/mobile/agreement/bannerInfo";//banner详情
    /**
     * Like the other agreement paths, this is relative to the base URL, unlike the absolute share
     * link above, which ignores the base entirely.
     */
    public static final String shareDown = URL + "/api/gqpt/mobile/agreement/shareDown";//分享下载链接


    //我的意见
    public static final String gqptOpinion = URL + "/api/gqpt/opinion/gqptOpinion/authc/myOpinion";

}
