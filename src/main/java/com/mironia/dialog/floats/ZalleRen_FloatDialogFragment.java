/*
 * Shows a menu dialog for the floating window: a list of MenuInfo entries and a frame that holds a
 * child fragment for the selected entry. onCreateView takes the dialog's window and its layout
 * params, inflates the layout and finds views by resource name. onActivityCreated makes the window
 * transparent, fills the list and fires a click on defaultIndex, which sets the title, header
 * icons and child fragment. onResume and orientation changes size and anchor the window through
 * setDefaultPostion. That method uses dialogWindow and lp, so onCreateView must run before it.
 */
package com.mironia.dialog.floats;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mironia.activity.floats.ZalleRen_FloatView;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

/**
 * 悬浮窗弹出的对话框
 */
public class ZalleRen_FloatDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    // Dialog里面显示的容器view
    private View view;
    private Context mContext;
    private Window dialogWindow;
    /**
     * Fetched once from the dialog window; setDefaultPostion changes its width and height and
     * applies them with setAttributes.
     */
    private WindowManager.LayoutParams lp;
    // ------------------------内容
    public ListView mListView;
    private DialogAdapter mAdapter;
    /** 菜单数据 */
    public ArrayList<MenuInfo> mList;
    // 默认选中的菜单项
    private int defaultIndex = 0;
    public TextView mTitle;
    public TextView mSubTitle;
    // 接收回调的图标
    public ImageView mCallBackIv;
    // 重置按钮
    public ImageView mResetIv;
    private ZalleRen_DialogCommonFragment commonFragment;
    private ZalleRen_DialogUserFragment dialogFragment;
    // 储存框的标志
    private String CUN_HAO_XIANG = "cunhaoxiang";

    /**
     * Stores the context used for resource lookups and the list shared by the adapter and
     * onItemClick's title lookup.
     */
    public ZalleRen_FloatDialogFragment(Context context, ArrayList<MenuInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogWindow = getDialog().getWindow();
        lp = dialogWindow.getAttributes();
        // 去掉对话框的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 手指触摸对话框以外，对话框消失
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Inflated with a null root, so the layout's own root size is ignored; the window size
        // comes from setLayout and setDefaultPostion.
        view = inflater.inflate(HY_Utils.getLayoutId(mContext, "zalleren_float_dialog"), null);
        // Dialog里面内容
        mListView = (ListView) view.findViewById(HY_Utils.getId(mContext, "hy_dialog_listview"));
        // 接收回调
        mCallBackIv = (ImageView) view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_callback"));
        mResetIv = (ImageView) view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_reset"));
        // 标题
        mTitle = (TextView) view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_title"));
        mSubTitle = (TextView) view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_title_sub"));
        // Replaces the child content with a common fragment whose argument under CUN_HAO_XIANG is
        // "box"; the list selection and title stay as they are.
        mSubTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZalleRen_DialogCommonFragment boxFragment = new ZalleRen_DialogCommonFragment();
                Bundle bundle = new Bundle();
                bundle.putString(CUN_HAO_XIANG, "box");
                boxFragment.setArguments(bundle);
                getChildFragmentManager().beginTransaction()
                        .replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), boxFragment).commit();
            }
        });
        // Dialog里面内容点击
        mListView.setOnItemClickListener(this);
        mListView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 重点---------------------------------设置窗口的宽度和高度
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置初始默认显示的
        setListViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置默认显示的位置
        setDefaultPostion();
        HY_Log.d("ZalleRen_FloatDialogFragment---------onResume");
    }

    @Override
    public void onPause() {
        // 销毁对话框
        dismiss();
        super.onPause();
        HY_Log.d("ZalleRen_FloatDialogFragment---------onPause");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        HY_Log.d("ZalleRen_FloatDialogFragment---------onCancel");
    }

    private void setListViewData() {
        // 创建适配器
        mAdapter = new DialogAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        // ListView点击默认项
        AdapterView.OnItemClickListener onItemClickListener = mListView.getOnItemClickListener();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(mListView, null, defaultIndex, defaultIndex);
        }
    }

    // 横竖屏切换时重新设置位置
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setDefaultPostion();
    }

    // 判断状态栏是否显示
    private boolean isStatusBarVisible() {
        // The status bar counts as visible when the host activity's window does not have
        // FLAG_FULLSCREEN set.
        int flag = getActivity().getWindow().getAttributes().flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
            return true;
        return false;
    }

    // 设置默认的位置
    private void setDefaultPostion() {
        // Portrait on a 1080x1920 screen gives a bottom-left window 1080 wide and 1152 (1920*3/5)
        // high. Landscape on 1920x1080 gives a top-left window 1152 wide. Its height is 1080, less
        // the status bar height when the bar is visible.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            dialogWindow.setWindowAnimations(HY_Utils.getId(mContext, "animate_dialog_vertical", "style")); // 添加动画
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            lp.height = getResources().getDisplayMetrics().heightPixels * 3 / 5; // 高度
        } else {
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            dialogWindow.setWindowAnimations(HY_Utils.getId(mContext, "animate_dialog_cross", "style")); // 添加动画
            lp.width = getResources().getDisplayMetrics().widthPixels * 3 / 5; // 宽度
            if (isStatusBarVisible()) {
                // 显示状态栏
                lp.height = getResources().getDisplayMetrics().heightPixels
                        - ZalleRen_FloatView.getStatusHeight(mContext);
            } else {
                lp.height = getResources().getDisplayMetrics().heightPixels; // 高度
            }
        }
        // lp is a fetched copy, so the new size only takes effect once it is written back here.
        dialogWindow.setAttributes(lp);
    }

    public ArrayList<MenuInfo> getList() {
        return mList;
    }

    /**
     * Marks the row as selected in the adapter, shows its title and picks the child fragment by
     * the title text. "用户" loads the user fragment and hides the subtitle and reset icon. "礼包"
     * shows both and loads the common fragment with the clicked position under "id"; any other
     * title hides both. The callback icon is hidden in every branch. commonFragment is built even
     * in the "用户" case but is not committed there.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 修改被选中的样式
        mAdapter.selectIndex = position;
        mAdapter.notifyDataSetChanged();
        // 设置标题
        String title = mList.get(position).getTitle();
        mTitle.setText(title);
        // 插入fragment，把点击的position传过去
        commonFragment = new ZalleRen_DialogCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", position);
        commonFragment.setArguments(bundle);
        // 设置的标题栏图标，用户中心特殊处理
        // 只有礼包显示subTitle
        if ("用户".equals(title)) {
            mCallBackIv.setVisibility(View.GONE);
            mSubTitle.setVisibility(View.GONE);
            mResetIv.setVisibility(View.GONE);
            dialogFragment = new ZalleRen_DialogUserFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), dialogFragment).commit();
        } else {
            if ("礼包".equals(title)) {
                mSubTitle.setVisibility(View.VISIBLE);
                mResetIv.setVisibility(View.VISIBLE);
            } else {
                mSubTitle.setVisibility(View.GONE);
                mResetIv.setVisibility(View.GONE);
            }
            mCallBackIv.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), commonFragment).commit();
        }
    }
}
