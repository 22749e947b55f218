/*
 * Lets the user choose news channels: initView loads the saved channel list, then fetches every
 * channel from the server. The fetched list is split into saved (selected) and other channels,
 * which are shown in a LabelSelectionFragment. When editing finishes, onEditFinish maps the
 * fragment's labels back to channel beans by title. Leaving via the bar or the back key either
 * cancels an edit in progress or returns a channel list with result code 101, saving it first when
 * onEditFinish produced a non-empty list.
 */
package com.pridenix.ningxia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.FormartUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.NewsChannelBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.view.SPListSaveUtil;
import com.zchu.labelselection.Label;
import com.zchu.labelselection.LabelSelectionFragment;
import com.zchu.labelselection.OnEditFinishListener;

import java.util.ArrayList;
import java.util.List;

public class LabelActivity extends HPTBaseActivity implements OnEditFinishListener {

    /**
     * Fetched channels minus those already saved; becomes the unselected pool.
     */
    private List<NewsChannelBean> classDatas = new ArrayList<>();//频道数据
    /**
     * Full fetched list, kept intact for title matching in onEditFinish.
     */
    private List<NewsChannelBean> allDatas = new ArrayList<>();//频道数据
    private List<Label> labels = new ArrayList<>();
    private ArrayList<Label> alwaySelectedLabels = new ArrayList<>();//总是显示的频道
    private ArrayList<Label> unselectedLabels = new ArrayList<>();//没有被选中频道
    private ArrayList<Label> selectedLabels = new ArrayList<>();//被选中频道
    /**
     * Channels read from storage at start; returned unchanged if no edit produced a new list.
     */
    private ArrayList<NewsChannelBean> saveLabels = new ArrayList<>();
    /**
     * Built by onEditFinish; when non-empty it is saved and returned instead of saveLabels.
     */
    private ArrayList<NewsChannelBean> saveLabelsEnd = new ArrayList<>();
    private SPListSaveUtil labelSP;
    private LabelSelectionFragment labelSelectionFragment;
    @BindView(R.id.mContentView)
    FrameLayout mContentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_label);
    }

    @Override
    public void initView() {
        setTitle("频道管理");
        labelSP = new SPListSaveUtil(LabelActivity.this, "news");
        // Must be loaded before getNewsChannel, whose callback compares the fetched channels
        // against it.
        saveLabels.addAll(labelSP.getDataList("news",NewsChannelBean.class));
        getNewsChannel();
    }

    @Override
    public void onBackClick() {
        // cancelEdit is asked first; when it returns true the press only leaves edit mode and the
        // screen stays open.
        if(labelSelectionFragment == null || !labelSelectionFragment.cancelEdit()){
            if(saveLabelsEnd.size()>0){
                labelSP.setDataList("news",saveLabelsEnd);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("labels",saveLabelsEnd);
                setResult(101,intent);
                finish();
            }else{
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("labels",saveLabels);
                setResult(101,intent);
                finish();
            }
        }
    }

    private void getNewsChannel() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            // With no network nothing is fetched and the fragment is never created, leaving the
            // body empty.
            OkHttpUtils.get().url("category_list").build().execute(new ResponseCallback<HttpArrayResult<NewsChannelBean>>() {
                @Override
                public void onResponse(HttpArrayResult<NewsChannelBean> result, int id) {
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        if(result.getData()!=null){
                            // Two separate copies: classDatas gets saved channels removed,
                            // allDatas keeps them all.
                            allDatas.addAll(result.getData());
                            classDatas.addAll(result.getData());
                            //设置保存的数据为选中频道数据，和classDatas对比刚好去除
                            getSaveLabel();
                        }
                    } else {
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });
        }
    }

    private void getSaveLabel(){
        if(saveLabels.size()>0){
            for(int i=0;i<saveLabels.size();i++){
                // Saved string ids become int label ids, and the saved order becomes the selected
                // order.
                int labelId = FormartUtil.StringToInt(saveLabels.get(i).getId(),0);
                Label label = new Label(labelId,saveLabels.get(i).getTitle());
                selectedLabels.add(label);
                for(int j=0;j<classDatas.size();j++){
                    // Matching is by id, so a channel removed here does not appear in the
                    // unselected pool.
                    if(TextUtils.equals(saveLabels.get(i).getId(),classDatas.get(j).getId())){
                        classDatas.remove(j);
                    }
                }
            }
        }
        setTabChannel();
    }

    private void setTabChannel(){
        for(int i=0;i<classDatas.size();i++){
            int labelId = FormartUtil.StringToInt(classDatas.get(i).getId(),0);
            Label label = new Label(labelId,classDatas.get(i).getTitle());
            labels.add(label);
        }
        setLabelDatas();
    }

    private void setLabelDatas() {
        for (int i = 0; i < labels.size(); i++) {
            // The channel with id 1 is pinned as always selected; every other unsaved channel
            // starts unselected.
            if (labels.get(i).getId() == 1) {
                alwaySelectedLabels.add(labels.get(i));
            } else {
                unselectedLabels.add(labels.get(i));
            }
        }
        labelSelectionFragment = LabelSelectionFragment.newInstance(selectedLabels, unselectedLabels, alwaySelectedLabels);
        // commitAllowingStateLoss lets the transaction run even when the network reply arrives
        // after the activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.mContentView, labelSelectionFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Same rule as onBackClick: an edit in progress consumes the key.
            if(labelSelectionFragment != null && labelSelectionFragment.cancelEdit()){
                return true;
            }else{
                if(saveLabelsEnd.size()>0){
                    labelSP.setDataList("news",saveLabelsEnd);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("labels",saveLabelsEnd);
                    setResult(101,intent);
                }else{
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("labels",saveLabels);
                    setResult(101,intent);
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onEditFinish(ArrayList<Label> arrayList, ArrayList<Label> arrayList1, ArrayList<Label> arrayList2) {
        // Rebuilt from scratch each time an edit finishes.
        saveLabelsEnd.clear();
        for(int i=0;i<arrayList.size();i++){
            for(int j=0;j<allDatas.size();j++){
                // Labels carry only an id and a name, so the bean is found by title; a title
                // shared by two channels adds both.
                if(TextUtils.equals(arrayList.get(i).getName(),allDatas.get(j).getTitle())){
                    saveLabelsEnd.add(allDatas.get(j));
                }
            }
        }

    }

}
