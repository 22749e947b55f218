/*
 * Channel-management screen. initView reads the saved channel list from preferences under "videos"
 * and then fetches all categories from the server. Saved channels become the selected labels.
 * Every other category becomes an unselected or always-selected label, and all three lists go to a
 * LabelSelectionFragment shown in mContentView. When the fragment finishes an edit, onEditFinish
 * maps the chosen label names back to channel beans in saveLabelsEnd. On back, a non-empty
 * saveLabelsEnd is stored and the resulting list is set as the result with code 101 under "label".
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
import com.pridenix.ningxia.bean.VideoChannelBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.view.SPListSaveUtil;
import com.zchu.labelselection.Label;
import com.zchu.labelselection.LabelSelectionFragment;
import com.zchu.labelselection.OnEditFinishListener;

import java.util.ArrayList;
import java.util.List;

public class VideoLabelActivity extends HPTBaseActivity implements OnEditFinishListener {

    @BindView(R.id.mContentView)
    FrameLayout mContentView;
    //标记子频道
    private List<VideoChannelBean> classDatas=new ArrayList<>();
    /**
     * Complete server category list. It is never trimmed, so onEditFinish can look up any channel
     * bean by its title.
     */
    private List<VideoChannelBean> allDatas=new ArrayList<>();
    /**
     * Labels built from classDatas once the saved channels have been removed from it;
     * setLabelDatas splits them into the two groups below.
     */
    private List<Label> labels = new ArrayList<>();

    /**
     * These three lists are passed as-is to LabelSelectionFragment.newInstance in setLabelDatas.
     */
    private ArrayList<Label> alwaySelectedLabels = new ArrayList<>();
    private ArrayList<Label> unselectedLabels = new ArrayList<>();
    private ArrayList<Label> selectedLabels = new ArrayList<>();

    //频道标签管理,保存SP数据
    private SPListSaveUtil labelSP;
    /**
     * Channels read from storage in initView. They are returned unchanged if no edit was finished.
     */
    private ArrayList<VideoChannelBean> saveLabels=new ArrayList<>();
    /**
     * Filled by onEditFinish. Being non-empty is the only sign that an edit result exists and
     * should replace the stored list.
     */
    private ArrayList<VideoChannelBean> saveLabelsEnd=new ArrayList<>();

    /**
     * Stays null until a successful server response builds it, so both back handlers check for
     * null first.
     */
    private LabelSelectionFragment labelSelectionFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_video_label);

    }

    @Override
    public void initView() {
        setTitle("频道管理");

        // The stored list is read before the request so that getSaveLabel can mark saved channels
        // as selected when the response arrives.
        labelSP=new SPListSaveUtil(VideoLabelActivity.this,"videos");
        saveLabels.addAll(labelSP.getDataList("videos",VideoChannelBean.class));
        getVideoChannel();
    }

    @Override
    public void onBackClick() {

        // cancelEdit returns true when the fragment was editing and took the back action itself;
        // only otherwise does the screen save and close.
        if (labelSelectionFragment == null || !labelSelectionFragment.cancelEdit()) {

            // An empty saveLabelsEnd means no edit was completed, so the originally loaded list is
            // returned and storage is left untouched.
            if(saveLabelsEnd.size()>0){

                labelSP.setDataList("videos",saveLabelsEnd);

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("label",saveLabelsEnd);//序列化对象
                setResult(101, intent);
                finish();//结束当前Activity 返回数据

            }else{

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("label",saveLabels);//序列化对象
                setResult(101, intent);
                finish();//结束当前Activity 返回数据
            }
        }
    }

    private void getVideoChannel(){
        // Without network no request is made and the fragment is never created, so back just
        // returns the stored list.
        if(NetWorkUtils.isNetworkAvailable(this)){                     //网络是否可用
            OkHttpUtils.get().url("list_oneCategory").build().execute(new ResponseCallback<HttpArrayResult<VideoChannelBean>>() {
                @Override
                public void onResponse(HttpArrayResult<VideoChannelBean> response, int id) {

                    // An errcode of "0" means success; anything else shows the server's error
                    // description.
                    if (TextUtils.equals(response.getErrcode(), "0")) {// 数据返回成功

                        if(response.getData() != null){

                            allDatas.addAll(response.getData());
                            // Both lists get the same items. classDatas is then trimmed of saved
                            // channels, while allDatas stays complete.
                            classDatas.addAll(response.getData());

                            getSaveLabel();
                        }
                    }else{
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }

    }

    private void getSaveLabel(){
        if(saveLabels.size()>0){
            for(int i=0;i<saveLabels.size();i++){

                // A string id is parsed to an int for Label, with 0 passed as the fallback value.
                int id= FormartUtil.StringToInt(saveLabels.get(i).getId(),0);
                Label label = new Label(id, saveLabels.get(i).getTitle());
                selectedLabels.add(label);

                // Removes any category whose id matches this saved channel, so the channel does
                // not also show up as unselected.
                for(int j=0;j<classDatas.size();j++){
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
            int id= FormartUtil.StringToInt(classDatas.get(i).getId(),0);
            Label label = new Label(id, classDatas.get(i).getTitle());
            labels.add(label);
        }

        setLabelDatas();
    }


    private void setLabelDatas(){

        for (int i = 0; i < labels.size(); i++) {

            // A label with id 1 goes to the always-selected group; every other remaining category
            // is unselected.
            if (labels.get(i).getId() == 1) {
                alwaySelectedLabels.add(labels.get(i));

            } else {
                unselectedLabels.add(labels.get(i));
            }
        }

        labelSelectionFragment = LabelSelectionFragment.newInstance(selectedLabels, unselectedLabels, alwaySelectedLabels);

        getSupportFragmentManager().beginTransaction().replace(R.id.mContentView,labelSelectionFragment).commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as onBackClick: a back press that only cancels edit mode is consumed and
            // the screen stays open.
            if (labelSelectionFragment != null && labelSelectionFragment.cancelEdit()) {
                return true;
            }

            if(saveLabelsEnd.size()>0){

                labelSP.setDataList("videos",saveLabelsEnd);

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("label",saveLabelsEnd);//序列化对象
                setResult(101, intent);

            }else{

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("label",saveLabels);//序列化对象
                setResult(101, intent);
                finish();//结束当前Activity 返回数据
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调返回保存数据
     * @param selectedLabels
     * @param unselectedLabels
     * @param alwaySelectedLabels
     */
    @Override
    public void onEditFinish( ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabels, ArrayList<Label> alwaySelectedLabels) {


        // Cleared first, so each finished edit replaces the previous result instead of adding to
        // it.
        saveLabelsEnd.clear();
        // Labels are matched to beans by name against title, not by id. For example, a selected
        // label named "News" adds every bean in allDatas titled "News", in the order the labels
        // are selected.
        for(int i=0;i<selectedLabels.size();i++){

            for(int j=0;j<allDatas.size();j++){
                if(TextUtils.equals(selectedLabels.get(i).getName(),allDatas.get(j).getTitle())){

                    saveLabelsEnd.add(allDatas.get(j));
                }
            }

        }

    }
}
