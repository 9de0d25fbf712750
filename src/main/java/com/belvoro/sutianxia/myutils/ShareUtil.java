/*
 * Shows a share dialog and sends a web link with a title, description and thumbnail to a chosen
 * platform through the Umeng share SDK. Every constructor stores the share data and then asks for
 * the share permission, so building an instance is what opens the dialog once permission is
 * granted. Each platform button checks that its client app is installed. share then builds the
 * UMWeb, starts the ShareAction with umShareListener and closes the dialog. The listener's result,
 * error and cancel callbacks end in showShareRsult, which toasts a platform name plus the outcome.
 */
package com.belvoro.sutianxia.myutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.runtimepermissions.PermissionUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    private Context context;
    private Activity activity;

    private CustomDialog mDialog;

    /**
     * pic is a path joined to the server host; when it is empty or null, the app logo is used
     * instead.
     */
    private String title, content, shareUrl, pic;

    public ShareUtil(Context context, Activity mActivity) {

        // With no share arguments, the title and picture are empty and a fixed download-page URL
        // is shared, so the description falls back to the default text.
        title = "";
        content = "";
        shareUrl = "https://app-host.example/gqpt/api/gqpt/mobile/agreement/shareDown";
        pic = "";
        this.context = context;
        activity = mActivity;
        checkPermission();
    }

    public ShareUtil(Context context, Activity mActivity, String shareTitle, String shareContent, String shareUrl) {

        this.context = context;
        activity = mActivity;
        // This constructor leaves pic null, which TextUtils.isEmpty treats as empty, so the logo
        // is shared.
        title = shareTitle;
        content = shareContent;
        this.shareUrl = shareUrl;
        checkPermission();
    }

    public ShareUtil(Context context, Activity mActivity, String shareTitle, String shareContent, String shareUrl, String sharePic) {

        this.context = context;
        activity = mActivity;
        title = shareTitle;
        content = shareContent;
        this.shareUrl = shareUrl;
        pic = sharePic;
        checkPermission();
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // The dialog is shown only from onGranted; the fields it uses are all set before this call
        // in every constructor.
        PermissionUtils.share(activity, new PermissionUtils.OnPermissionResult() {
            @Override
            public void onGranted() {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        //显示选择分享方式的dialog

        mDialog = new CustomDialog(context, R.layout.dialog_share, R.style.CustomDialogTheme, true);
        mDialog.setCanceledOnTouchOutside(true);
        // share_tv_qq shares to QQ, share_tv_circle to WeChat moments, and share_tv_weixin to WeChat
        // chat.
        TextView shareTvWeChat = (TextView) mDialog.findViewById(R.id.share_tv_weixin);
        TextView shareTvQQ = (TextView) mDialog.findViewById(R.id.share_tv_qq);
        TextView shareTvWeChat_moments = (TextView) mDialog.findViewById(R.id.share_tv_circle);
        TextView shareTvCancle = (TextView) mDialog.findViewById(R.id.share_tv_cancle);

        shareTvWeChat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moments posting goes through the WEIXIN client, so that app's presence is
                // checked before targeting WEIXIN_CIRCLE.
                if (!UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                //调用微信分享界面分享图文消息至朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        shareTvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.QQ)) {
                    Toast.makeText(context, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                //分享至QQ
                share(SHARE_MEDIA.QQ);
            }
        });
        shareTvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                share(SHARE_MEDIA.WEIXIN);
            }
        });

        shareTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void share(SHARE_MEDIA platform) {

        UMImage imageThumb;
        UMImage image;
        // Both images come from the same source; for example, a pic of "upload/a.jpg" yields the
        // host prefix followed by that path.
        if (!TextUtils.isEmpty(pic)) {
            imageThumb = new UMImage(context, "https://app-host.example/" + pic);
            image = new UMImage(context, "https://app-host.example/" + pic);
        } else {
            imageThumb = new UMImage(context, R.drawable.logo);
            image = new UMImage(context, R.drawable.logo);
        }
        image.setThumb(imageThumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(imageThumb);  //缩略图
        // An empty or null content falls back to "点击查看详情", so the link card never gets a blank
        // description.
        if (TextUtils.isEmpty(content)) {
            web.setDescription("点击查看详情");//描述
        } else {
            web.setDescription(content);//描述
        }
        // The SDK reports the outcome later through umShareListener, so the dialog is dismissed
        // right after the request starts, not after the result.
        new ShareAction(activity).setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
        mDialog.dismiss();
    }

    //友盟分享后回调
    private UMShareListener umShareListener = new UMShareListener() {
        // onStart is left empty; only result, error and cancel produce a toast.
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            showShareRsult(shareMedia, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            // String concatenation turns a null message into "null" in the toast text.
            showShareRsult(shareMedia, "分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            showShareRsult(shareMedia, "分享取消");
        }
    };

    /**
     * 结果显示
     *
     * @param shareMedia
     * @param str
     */
    private void showShareRsult(SHARE_MEDIA shareMedia, String str) {

        // Platforms outside the switch keep the empty name, so the toast shows only the outcome,
        // such as "分享成功".
        String platForm = "";
        switch (shareMedia) {
            case QQ:
                platForm = "QQ";
                break;
            case QZONE:
                platForm = "QQ空间";
                break;
            case WEIXIN:
                platForm = "微信";
                break;
            case WEIXIN_CIRCLE:
                platForm = "微信朋友圈";
                break;
            case SINA:
                platForm = "新浪微博";
                break;
        }
        Toast.makeText(context, platForm + str, Toast.LENGTH_SHORT).show();
    }
}
