/*
 * Shows the signed-in user's profile summary and sends taps on it to other screens or requests. On
 * each onResume, and each time the fragment is shown again after being hidden, getData fetches the
 * profile. A successful answer replaces the shared data field, and setData repaints every view
 * from it, while the click handlers and changeRedNum read or change that same field. Views are
 * bound and the EventBus subscription is registered in onCreateView, and both are undone in
 * onDestroyView, so every asynchronous callback first checks a bound field for null and drops the
 * answer once the view is gone. setData posts a MessageEvent with flag 5 or 6 depending on unread
 * messages, and changeRedNum reacts to flag 7.
 */
package com.belvoro.sutianxia.ui.mine.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseFragment;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myutils.MyStatusBarUtil;
import com.belvoro.sutianxia.myutils.ShareUtil;
import com.belvoro.sutianxia.myviews.CircleImageView;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;
import com.belvoro.sutianxia.ui.mine.activity.BaseInfoActivity;
import com.belvoro.sutianxia.ui.mine.activity.CertificationActivity;
import com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationActivity;
import com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationDetailsActivity;
import com.belvoro.sutianxia.ui.mine.activity.FeedbackActivity;
import com.belvoro.sutianxia.ui.mine.activity.MessageActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyCircleActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyCollectActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyPostListActivity;
import com.belvoro.sutianxia.ui.mine.activity.MySupplyListActivity;
import com.belvoro.sutianxia.ui.mine.activity.SettingActivity;
import com.belvoro.sutianxia.ui.mine.activity.TouSuActivity;
import com.belvoro.sutianxia.ui.mine.entity.KeFuEntity;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.PersonalInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment {
    /**
     * Starts as an empty entity instead of null, so a tap before the first answer, such as on the
     * avatar or the certification row, reads its defaults instead of failing. Each successful
     * fetch replaces the whole object.
     */
    private PersonalInfoEntity data = new PersonalInfoEntity();
    @Bind(R.id.mine_tv_contact_kefu)
    TextView mineTvContactKefu;
    @Bind(R.id.mine_ll)
    LinearLayout ll;
    @Bind(R.id.mine_civ_head)
    CircleImageView mineCivHead;
    @Bind(R.id.mine_tv_base_info)
    TextView mineTvBaseInfo;
    @Bind(R.id.mine_tv_name)
    TextView mineTvName;
    @Bind(R.id.mine_tv_company)
    TextView mineTvCompany;
    @Bind(R.id.mine_tv_jifen)
    TextView mineTvJifen;
    @Bind(R.id.mine_tv_qiandao)
    TextView mineTvQiandao;
    @Bind(R.id.mine_tv_demand_num)
    TextView mineTvDemandNum;
    @Bind(R.id.mine_ll_demand)
    LinearLayout mineLlDemand;
    @Bind(R.id.mine_tv_supply_num)
    TextView mineTvSupplyNum;
    @Bind(R.id.mine_ll_supply)
    LinearLayout mineLlSupply;
    @Bind(R.id.mine_ll_else)
    LinearLayout mineLlElse;
    @Bind(R.id.mine_tv_else_num)
    TextView mineTvElseNum;
    @Bind(R.id.mine_tv_post_num)
    TextView mineTvPostNum;
    @Bind(R.id.mine_ll_post)
    LinearLayout mineLlPost;
    @Bind(R.id.mine_tv_certification_status)
    TextView mineTvCertificationStatus;
    @Bind(R.id.mine_ll_enterprise_certification)
    LinearLayout mineLlEnterpriseCertification;
    @Bind(R.id.mine_ll_my_circle)
    LinearLayout mineLlMyCircle;
    @Bind(R.id.mine_ll_my_collect)
    LinearLayout mineLlMyCollect;
    @Bind(R.id.mine_tv_msg_num)
    TextView mineTvMsgNum;
    @Bind(R.id.mine_ll_message)
    LinearLayout mineLlMessage;
    @Bind(R.id.mine_ll_complaint_feedback)
    LinearLayout mineLlComplaintFeedback;
    @Bind(R.id.mine_ll_opinion_feedback)
    LinearLayout mineLlOpinionFeedback;
    @Bind(R.id.mine_ll_share)
    LinearLayout mineLlShare;
    @Bind(R.id.mine_ll_setting)
    LinearLayout mineLlSetting;
    @Bind(R.id.mine_rl)
    RelativeLayout rl;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must come before the status bar call below, which reads ll, a field that bind fills in.
        ButterKnife.bind(this, rootView);
        // Registered once per created view and unregistered in onDestroyView. EventBus rejects
        // registering a subscriber twice, so this pairing is what lets the fragment register again
        // when its view is recreated.
        EventBus.getDefault().register(this);
        // Color.argb with alpha 0 is fully transparent white, passed to the helper together with
        // ll.
        MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), ll, Color.argb(0, 255, 255, 255));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again every time the fragment resumes, so coming back from any activity started
        // here shows figures fetched afresh.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which pending request callbacks check before touching
        // any view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the status bar setup and the
        // refresh are repeated here. Hiding it does neither.
        if (!hidden) {
            MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), ll, Color.argb(0, 255, 255, 255));
            getData();
        }
    }

    /**
     * Each call creates a new request, so several may be in flight at once, and whichever succeeds
     * last leaves its entity in data.
     */
    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/personalCenter");
        // Only onSuccess is overridden, so handling of a failed request is left to
        // MyGenericsCallback.
        okhttp.putCallback(new MyGenericsCallback<PersonalInfoEntity>(getActivity()) {
            @Override
            public void onSuccess(PersonalInfoEntity entity, int id) {
                // The view is gone (unbound) when the answer arrives after the user left.
                if (mineTvName == null) {
                    return;
                }
                // Stored before setData because setData reads nothing but this field.
                data = entity;
                setData();
            }


        });
        okhttp.Execute();
    }

    @OnClick({R.id.mine_tv_contact_kefu, R.id.mine_civ_head, R.id.mine_tv_base_info, R.id.mine_tv_jifen, R.id.mine_tv_qiandao, R.id.mine_ll_demand, R.id.mine_ll_supply, R.id.mine_ll_else, R.id.mine_ll_post, R.id.mine_ll_enterprise_certification, R.id.mine_ll_my_circle, R.id.mine_ll_my_collect, R.id.mine_ll_message, R.id.mine_ll_complaint_feedback, R.id.mine_ll_opinion_feedback, R.id.mine_ll_share, R.id.mine_ll_setting})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. An id with no case below leaves the switch without
        // doing anything.
        switch (view.getId()) {
            case R.id.mine_tv_contact_kefu:
                getKeFu();
                break;
            case R.id.mine_civ_head:

                // The preview takes a list and a start index, so the single avatar is wrapped in a
                // one-element list and opened at index 0. Its path is the fixed server prefix
                // joined with the photo path from data, which before the first answer is whatever
                // the empty entity returns.
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressed(false);
                localMedia.setCut(false);
                localMedia.setPath("https://app.example/" + data.getPhoto());
                selectList.add(localMedia);
                PictureSelector.create(getActivity())
                        .externalPicturePreview(0, selectList);
                break;
            case R.id.mine_tv_base_info:
                goToActivity(BaseInfoActivity.class);
                break;

            case R.id.mine_tv_qiandao:
                signin();
                break;
            case R.id.mine_ll_demand:
                // One list activity serves three rows, told apart by the flag extra: 0 for the
                // demand row, 1 for the supply row and 2 for the else row.
                Intent intent1 = new Intent(getActivity(), MySupplyListActivity.class);
                intent1.putExtra("flag", 0);
                getActivity().startActivity(intent1);
                break;
            case R.id.mine_ll_supply:
                Intent intent2 = new Intent(getActivity(), MySupplyListActivity.class);
                intent2.putExtra("flag", 1);
                getActivity().startActivity(intent2);
                break;
            case R.id.mine_ll_else:
                Intent intent3 = new Intent(getActivity(), MySupplyListActivity.class);
                intent3.putExtra("flag", 2);
                getActivity().startActivity(intent3);
                break;
            case R.id.mine_ll_post:
                Intent intent4 = new Intent(getActivity(), MyPostListActivity.class);
                getActivity().startActivity(intent4);
                break;
            case R.id.mine_ll_enterprise_certification:
                Intent intent5 = new Intent();
                // Uses the same state strings as setData: "0" or "" opens CertificationActivity,
                // "1" and "3" open the details screen, and "2" opens
                // EnterpriseCertificationActivity. The constants sit on the left, so a null state
                // matches none of them and takes the final branch. For example, a state of "2",
                // labelled as refused by setData, opens EnterpriseCertificationActivity.
                if ("0".equals(data.getBusinessState()) || "".equals(data.getBusinessState())) {
                    intent5.setClass(getActivity(), CertificationActivity.class);
                } else if ("1".equals(data.getBusinessState())) {
                    intent5.setClass(getActivity(), EnterpriseCertificationDetailsActivity.class);
                } else if ("2".equals(data.getBusinessState())) {
                    intent5.setClass(getActivity(), EnterpriseCertificationActivity.class);
                } else if ("3".equals(data.getBusinessState())) {
                    intent5.setClass(getActivity(), EnterpriseCertificationDetailsActivity.class);
                } else {
                    // Returns instead of breaking, so an Intent with no target class never reaches
                    // startActivity.
                    return;
                }
                getActivity().startActivity(intent5);
                break;
            case R.id.mine_ll_my_circle:
                goToActivity(MyCircleActivity.class);
                break;
            case R.id.mine_ll_my_collect:
                goToActivity(MyCollectActivity.class);
                break;
            case R.id.mine_ll_message:
                goToActivity(MessageActivity.class);
                break;
            case R.id.mine_ll_complaint_feedback:
                goToActivity(TouSuActivity.class);
                break;
            case R.id.mine_ll_opinion_feedback:
                goToActivity(FeedbackActivity.class);
                break;
            case R.id.mine_ll_share:

                new ShareUtil(getActivity(), getActivity(), "塑天下", "塑天下手机App是一个专业的塑料供求信息交流平台,专门为塑料生意人量身打造,海量塑料信息免费查看,有了塑天下App不再为买卖塑料而发愁,足不出户轻松掌握天下塑料信息", "https://a.app.qq.com/o/simple.jsp?pkgname=com.belvoro.sutianxia");
                break;
            case R.id.mine_ll_setting:
                Intent intent6 = new Intent(getActivity(), SettingActivity.class);
                // putExtra has overloads only for types such as Serializable and Parcelable, so
                // this call requires PersonalInfoEntity to be one of them. The extra holds the
                // current data object, which before the first answer is the empty one.
                intent6.putExtra("data", data);

                getActivity().startActivity(intent6);
                break;
        }
    }

    /**
     * Repaints every field from data. It is called only after a successful profile request that
     * arrives while the view is there.
     */
    private void setData() {
        // The photo URL is the fixed prefix plus the relative path from the answer.
        GlideUtils.loadImageViewHead(getActivity(), "https://app.example/" + data.getPhoto(), mineCivHead);
        mineTvName.setText(data.getNickName());
        // Only state "3" shows the company name. Any other state, including null, clears the line
        // so that a name from an earlier paint does not linger.
        if ("3".equals(data.getBusinessState())) {
            mineTvCompany.setText("企业：" + data.getBusinessName());
        } else {
            mineTvCompany.setText("");
        }
        mineTvJifen.setText("当前积分：" + data.getScore());
        // isSignIn 0 leaves the sign-in text tappable. Any other value shows it as done and turns
        // off clicks, so the listener bound to it no longer fires.
        if (data.getIsSignIn() == 0) {
            mineTvQiandao.setText("立即签到");
            mineTvQiandao.setTextColor(getActivity().getResources().getColor(R.color.C_FFEE00));
            mineTvQiandao.setClickable(true);
        } else {
            mineTvQiandao.setText("已签到");
            mineTvQiandao.setTextColor(getActivity().getResources().getColor(R.color.C_999999));
            mineTvQiandao.setClickable(false);
        }
        // Appending "" turns the count into a String. If the getter returns an int, setText(int)
        // would instead look it up as a string resource id.
        mineTvDemandNum.setText(data.getDemandNum() + "");
        mineTvSupplyNum.setText(data.getSupplyNum() + "");
        mineTvElseNum.setText(data.getOtherNum() + "");
        mineTvPostNum.setText(data.getInvitationNum() + "");
        // A state other than "0", "", "1", "2" or "3", including null, leaves the status text and
        // colour from the previous paint.
        if ("0".equals(data.getBusinessState()) || "".equals(data.getBusinessState())) {
            mineTvCertificationStatus.setText("未认证");
            mineTvCertificationStatus.setTextColor(getActivity().getResources().getColor(R.color.C_999999));
        } else if ("1".equals(data.getBusinessState())) {
            mineTvCertificationStatus.setText("审核中");
            mineTvCertificationStatus.setTextColor(getActivity().getResources().getColor(R.color.C_FF7F27));
        } else if ("2".equals(data.getBusinessState())) {
            mineTvCertificationStatus.setText("已拒绝");
            mineTvCertificationStatus.setTextColor(getActivity().getResources().getColor(R.color.C_ED1C24));
        } else if ("3".equals(data.getBusinessState())) {
            mineTvCertificationStatus.setText("已认证");
            mineTvCertificationStatus.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }
        // The badge is hidden at zero and shows the count otherwise, and the flag posted for other
        // subscribers is 6 for none and 5 for some. changeRedNum ignores both flags, so these
        // posts never feed back into this fragment.
        if (data.getMessageNum() == 0) {
            mineTvMsgNum.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent(6));
        } else {
            mineTvMsgNum.setVisibility(View.VISIBLE);
            mineTvMsgNum.setText(data.getMessageNum() + "");
            EventBus.getDefault().post(new MessageEvent(5));
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the badge can be changed directly, and
     * events arrive only while the fragment is registered, between onCreateView and onDestroyView.
     * Flag 7 adds one to the stored count and shows it: with 2 unread, the badge becomes 3. The
     * next getData replaces that count with the server's figure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRedNum(MessageEvent messageEvent) {
        if (messageEvent.getFlag() == 7) {
            mineTvMsgNum.setVisibility(View.VISIBLE);
            data.setMessageNum(data.getMessageNum() + 1);
            mineTvMsgNum.setText(data.getMessageNum() + "");
        }
    }

    /**
     * Uses onSuccessAll instead of onSuccess because the server's message text is shown to the
     * user. The text is marked as signed in straight away. getData then fetches the profile, and
     * its setData repaints this text and the score from the server's answer.
     */
    private void signin() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/integrals/gqptIntegralsFlow/authc/signIn");
        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(getActivity()) {
            @Override
            public void onSuccessAll(JsonResult<RegisterEntity> result) {
                if (mineTvQiandao == null) {
                    return;
                }
                showMessage(result.getMessage());
                mineTvQiandao.setText("已签到");
                mineTvQiandao.setTextColor(getActivity().getResources().getColor(R.color.C_999999));
                mineTvQiandao.setClickable(false);
                getData();
            }

        });
        okhttp.Execute();
    }

    /**
     * Fetches the support contact on every tap and opens a new dialog only if the view still
     * exists when the answer arrives.
     */
    private void getKeFu() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/official/gqptOfficialInfo/customerInfo");
        okhttp.putCallback(new MyGenericsCallback<KeFuEntity>(getActivity()) {
            @Override
            public void onSuccess(KeFuEntity entity, int id) {
                if (mineTvContactKefu == null) {
                    return;
                }
                showKeFu(entity.getInfo());
            }


        });
        okhttp.Execute();
    }

    /**
     * Views are looked up after show(). A Dialog runs its onCreate on first show, so a layout set
     * there would not be found any earlier.
     */
    private void showKeFu(KeFuEntity.InfoBean info) {
        CustomDialog kefuDialog = new CustomDialog(getActivity(), R.layout.pop_contact_kefu);
        kefuDialog.setCanceledOnTouchOutside(true);
        kefuDialog.show();
        // Declared final so the copy listener can read it. It copies the text on screen, which is
        // set from info on the next line.
        final TextView weixin = (TextView) kefuDialog.findViewById(R.id.pop_contact_kefu_tv_weixin);
        weixin.setText(info.getWeixin());
        TextView weixinCopyView = (TextView) kefuDialog.findViewById(R.id.pop_contact_kefu_tv_weixin_copy);
        final TextView phone = (TextView) kefuDialog.findViewById(R.id.pop_contact_kefu_tv_phone);
        phone.setText(info.getTel());
        TextView phoneCallView = (TextView) kefuDialog.findViewById(R.id.pop_contact_kefu_tv_phone_call);
        TextView closeView = (TextView) kefuDialog.findViewById(R.id.pop_contact_kefu_tv_close);
        weixinCopyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", weixin.getText().toString()));
                showMessage("客服微信号已复制");
            }
        });
        phoneCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is needed. The number is read back from
                // the dialog's text.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // kefuDialog is effectively final, so the listener can capture it to close the
                // dialog; tapping outside also closes it.
                kefuDialog.dismiss();
            }
        });
    }
}
