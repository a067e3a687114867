/*
 * Keeps one FrameLayout per fragment instance around the subclass's content, so the content is
 * built once and handed back when the view is created again. On attach it makes the loading dialog
 * and, if the host implements BackHandledInterface, registers itself as the host's selected
 * fragment. loadData runs each time the fragment becomes visible to the user.
 */
package com.wt.kuaipai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.wt.kuaipai.weight.BackHandledInterface;
import com.wt.kuaipai.weight.BlockDialog;

/**
 * Base of the app's screens. onCreateView builds the content from getSuccessView() at once (subclasses
 * bind to the view it returns), then lets the screen set its title bar; requestData() returning a
 * value means the data is there.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected boolean isPrepared;
    protected boolean isVisable;
    protected BlockDialog blockDialog;
    protected Gson gson = new Gson();
    private FrameLayout root;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        blockDialog = new BlockDialog(context);
        if (context instanceof BackHandledInterface) ((BackHandledInterface) context).setSelectedFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root outlives the fragment's view, so requestData, getSuccessView and setActionBar run
        // only on the first call; requestData's result is not used here.
        if (root == null) {
            root = new FrameLayout(getActivity());
            requestData();
            View content = getSuccessView();
            // A view can have only one parent, so the content is taken out of any earlier one
            // before it is added.
            if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
            root.addView(content);
            setActionBar();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // On later calls root has first been taken out of its old container, because the returned
        // view gets added to a container again and a view that still has a parent cannot be added.
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisable = isVisibleToUser;
        // The hint can arrive before onCreateView, so loadData may run before the content exists;
        // isPrepared tells subclasses whether getSuccessView has run.
        if (isVisibleToUser) loadData();
    }

    protected void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected abstract View getSuccessView();

    protected abstract void loadData();

    protected abstract void setActionBar();

    protected abstract Object requestData();

    public abstract boolean onBackPressed();
}
