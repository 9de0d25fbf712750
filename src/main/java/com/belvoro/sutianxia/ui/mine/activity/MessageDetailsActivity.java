/*
 * Shows a single notice handed over by MessageActivity: a fixed title chosen from the notice type,
 * plus the notice's creation time and content.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.ui.mine.entity.NoticEntity;

public class MessageDetailsActivity extends MyBaseActivity {
    @Bind(R.id.message_details_tv_title)
    TextView messageDetailsTvTitle;
    @Bind(R.id.message_details_tv_content)
    TextView messageDetailsTvContent;
    @Bind(R.id.message_details_tv_time)
    TextView messageDetailsTvTime;
    private NoticEntity.DataBean msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_message_details);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("通知详情");

        // The "msg" extra must hold a NoticEntity.DataBean, which MessageActivity supplies from
        // both of its notice click paths. Type "0" gets the system-message title, and any other
        // type gets the other title.
        msg = (NoticEntity.DataBean) getIntent().getSerializableExtra("msg");
        if ("0".equals(msg.getType())) {
            // 系统消息
            messageDetailsTvTitle.setText("系统消息");
        } else {
            messageDetailsTvTitle.setText("删帖通知");
        }
        messageDetailsTvTime.setText(msg.getCreateDate());
        messageDetailsTvContent.setText(msg.getContent());
    }
}
