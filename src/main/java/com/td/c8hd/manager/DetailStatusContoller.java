/*
 * Switches the order detail screen between three layouts according to order status: a completed
 * layout with the rating and comment, an abnormal layout with the cancel section, and an
 * in-progress layout with the action button and the change-order section. The constructor looks up
 * every widget once from the given root view. After that, setStatus or setUnderwaryData can be
 * called repeatedly. Each call sets the visibility of all four sections, so nothing from an
 * earlier status stays visible.
 */
package com.td.c8hd.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.utils.StringUtils;

/**
 * 该类用以订单详情界面展现不同的信息而生
 *
 *
 */

public class DetailStatusContoller {
    private final TextView tvComment;
    private final TextView tvRank;
    private final TextView tvTime;
    private final TextView cancelReason;
    private final View commentContainer;
    private final View cancelContainer;
    private final Button btnOpr;
    private final View changeContainer;

    public DetailStatusContoller(View view) {
        commentContainer = view.findViewById(R.id.ll_comment_container);
        tvRank = (TextView) view.findViewById(R.id.tv_comment_rank);
        tvComment = (TextView) view.findViewById(R.id.tv_comment);
        tvTime = (TextView) view.findViewById(R.id.tv_comment_time);
        cancelContainer = view.findViewById(R.id.ll_cancel_container);
        cancelReason = (TextView) view.findViewById(R.id.tv_cancel_reason);
        btnOpr = (Button) view.findViewById(R.id.btn_opr);
        changeContainer = view.findViewById(R.id.ll_change_order);
    }

    /**
     * @param orderStatus
     * @param bean
     */
    public void setStatus(Context context, int orderStatus, PushOrderBean bean) {
        // Matching uses the status name string from StringUtils.getOrderStatusName, so only these
        // two names get their own layout and every other name goes to setUnderwaryData.
        switch (StringUtils.getOrderStatusName(orderStatus)) {
            case "已完成":
                cancelContainer.setVisibility(View.GONE);
                commentContainer.setVisibility(View.VISIBLE);
                btnOpr.setVisibility(View.GONE);
                changeContainer.setVisibility(View.GONE);
                // Comment text and score are filled only when getEvaluataStatus() is not 1;
                // otherwise these views keep whatever text they already had.
                if (bean.getEvaluataStatus() != 1) {
                    tvComment.setText(bean.getOrderEvaluataContent() + "");
                    tvRank.setText(bean.getOrderEvaluataGrade() + "分");
                }

                break;
            case "异常订单":
                cancelContainer.setVisibility(View.VISIBLE);
                commentContainer.setVisibility(View.GONE);
                btnOpr.setVisibility(View.GONE);
                changeContainer.setVisibility(View.GONE);

                break;

            default:
                setUnderwaryData(bean);
                break;
        }
    }

    /**
     * 订单状态为：
     * 待接单
     * 待开始行程
     * 待确认到 达目的地或者等待客户 上车
     * 待结束订单
     *
     * @param bean
     */
    public void setUnderwaryData(PushOrderBean bean) {
        cancelContainer.setVisibility(View.GONE);
        commentContainer.setVisibility(View.GONE);
        btnOpr.setVisibility(View.VISIBLE);
        changeContainer.setVisibility(View.VISIBLE);

        // The label comes from the bean's own getOrderStatus(), not from the orderStatus argument
        // passed to setStatus.
        btnOpr.setText(StringUtils.getOrderStatusName(bean.getOrderStatus()));

    }
}
