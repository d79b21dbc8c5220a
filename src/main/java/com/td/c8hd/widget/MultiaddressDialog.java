/*
 * Shows a list of multi-point addresses in a dialog and lets each row either be handed back to the
 * caller or marked complete on the server. The constructor only stores the context, list and
 * callback; onCreate builds the views and then calls setAdapter, which wires the adapter's two row
 * callbacks. A navigation click is passed straight to the caller's listener. A completion click
 * goes to MoreSunInput, which posts the row's id and, on success, sets that row's status in the
 * shared list and redraws it.
 */
package com.td.c8hd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.td.c8hd.R;
import com.td.c8hd.adapter.MultiaddressAdapter;
import com.td.c8hd.interfaces.MultiaddressDialogClickListener;
import com.td.c8hd.interfaces.MultiaddressNavigationClickListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MultiaddressBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MultiaddressDialog extends Dialog {

    private Context context;
    /**
     * Held by reference, not copied, so a status set after a successful post is also seen by
     * whoever passed the list in.
     */
    private ArrayList<MultiaddressBean> multiaddressList;
    private MultiaddressAdapter multiaddressAdapter;
    private RecyclerView recyclerView;
    private Button cancel;
    private MultiaddressDialogClickListener listener;

    public MultiaddressDialog(Context context, ArrayList<MultiaddressBean> multiaddressList, MultiaddressDialogClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.multiaddressList = multiaddressList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multiaddress, null);
        setContentView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.multiaddressDialog_recycle);
        cancel = (Button) view.findViewById(R.id.multiaddressDialog_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiaddressDialog.this.dismiss();
            }
        });
        // Must come after the findViewById calls above, since setAdapter uses recyclerView and
        // would fail on a null view if called earlier.
        setAdapter();
    }
    public void setAdapter(){
        multiaddressAdapter = new MultiaddressAdapter(context, multiaddressList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiaddressAdapter);
        multiaddressAdapter.setItemClickListener(new MultiaddressNavigationClickListener<MultiaddressBean>() {
            @Override
            public void navigationOnClick(View view, MultiaddressBean data, int position) {
                listener.OnClick(view,data,position);
            }

            @Override
            public void sucessOnClick(View view, MultiaddressBean data, int position) {
                MoreSunInput(position);
            }
        });
    }

    /**
     * Uses the row at position as the list stands when the click fires, and uses the same position
     * again in the response to update that row. On error the row is left unchanged and a toast
     * asks the user to submit again.
     */
    public void MoreSunInput(final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + multiaddressList.get(position).getId());
        Http.postJson(this, "https://service.example/driver/api/order/completeMultipoint", params, new JsonCB<MultiaddressBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.showLong("提交失败，请重新提交");
            }

            @Override
            public void onResponse(MultiaddressBean response, int id) {
                multiaddressList.get(position).setMultipointStatus(1);
                multiaddressAdapter.notifyDataSetChanged();
            }
        });
    }

}
