/*
 * Shows a vertical list of placeholder items through LibaoAdapter and opens a popup dialog when an
 * item's buy text is tapped. getSuccessView inflates the layout, binds the RecyclerView and calls
 * setListener, which builds the list and the adapter. The adapter receives clickListener, which
 * routes taps on the text_big_buy id to dialog_Explain. The host must be a ClickButtonActivity,
 * because setActionBar casts to it to set the title.
 */
package com.wt.kuaipai.fragment.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.LibaoAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

public class PulseFragment extends BaseFragment {

    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    /**
     * Backing list shared with the adapter, so items added here appear once the adapter is
     * notified.
     */
    private ArrayList<MessageModel> arrayList;
    private LibaoAdapter adapter;
    private Dialog dialog_tips;

    @Override
    protected View getSuccessView() {

        View view = View.inflate(getActivity(), R.layout.ui_plus, null);
        ButterKnife.bind(this, view);
        setListener();
        // isPrepared is set only after the views are bound and the list is set up.
        isPrepared = true;

        return view;
    }

    private void setListener() {

        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);

        arrayList = new ArrayList<>();
        // clickListener is a field initializer, so it already holds its lambda when this line
        // runs.
        adapter = new LibaoAdapter(getActivity(), arrayList, clickListener);
        recyclerMessage.setAdapter(adapter);

        // Adds two default-constructed MessageModel objects, so the list starts with two rows.
        for (int i = 0; i < 2; i++) {
            MessageModel model = new MessageModel();
            arrayList.add(model);
            adapter.notifyDataSetChanged();
        }

        recyclerMessage.setHasFixedSize(true);
        // Nested scrolling is disabled, so the list does not take part in nested-scroll dispatch
        // with an enclosing scrolling parent.
        recyclerMessage.setNestedScrollingEnabled(false);
    }

    /**
     * Only views with the id text_big_buy react; clicks from any other id fall through the switch
     * and do nothing.
     */
    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.text_big_buy:

                dialog_Explain();

                break;
        }
    };

    private void dialog_Explain() {

        View layout_type = getActivity().getLayoutInflater().inflate(R.layout.dialog_big_success, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        // A transparent window background lets the custom layout draw its own edges without the
        // default dialog frame.
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        // The content view is set after show() because AlertDialog installs its own content when
        // it is first shown, which would otherwise replace this layout.
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);

        ImageView image_close = layout_type.findViewById(R.id.image_close);
        // Each call builds a new dialog and stores it in dialog_tips; the close button dismisses
        // whatever dialog_tips holds when tapped, which is the most recent one.
        image_close.setOnClickListener(view -> dialog_tips.dismiss());
    }

    @Override
    protected void loadData() {
        if (!isPrepared || isVisable) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setActionBar() {
        // The cast assumes the host is a ClickButtonActivity; any other host throws
        // ClassCastException here.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("快派Plus会员");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view's id and the host activity to StartUtils, leaving the choice of
        // what to start to it.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds again, this time against the full root view returned by BaseFragment rather than
        // only the inflated success view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
