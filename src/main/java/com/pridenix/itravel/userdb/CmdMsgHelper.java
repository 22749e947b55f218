/*
 * Stores notification messages in a local SQLite database through Cupboard, scoped to the current
 * user. One shared instance is created on demand. initDbhelper must run before any other method,
 * because it opens the database and the preferences that supply the user id. Saving stamps the
 * time, unread state and user id, and every query and delete filters on that user id.
 */
package com.pridenix.itravel.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.utils.TimeMangerUtil;

import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

public class CmdMsgHelper {
    
    private static CmdMsgHelper instance;
    
    private SharePreferenceUtil mSpUtil;
    
    public static synchronized CmdMsgHelper getInstance() {
        if (instance == null) {
            instance = new CmdMsgHelper();
        }
        return instance;
    }
    
    private CupboardSQLiteOpenHelper dbHelper;
    private SQLiteDatabase sqlDb;
    
    public void initDbhelper(Context context) {
        // A second call does nothing, so the application context from the first call is the one
        // kept.
        if (sqlDb == null) {
            dbHelper = new CupboardSQLiteOpenHelper(context.getApplicationContext());
            sqlDb = dbHelper.getWritableDatabase();
            mSpUtil = new SharePreferenceUtil(context.getApplicationContext(), "userLogin");
        }
    }
    
    /**
     * 保存一条消息，记录时间、未读状态和当前用户
     * @param cloudMessage
     * @return 成功返回0，失败返回-1
     */
    public long saveCmdMessage(CmdLoaclMessage cloudMessage) {
        try{
            cloudMessage.time = TimeMangerUtil.getStanrdTime();
            cloudMessage.isCkeck=false;
            // The user id is read at save time, so the message belongs to whoever is logged in
            // then.
            cloudMessage.user_id = mSpUtil.getUserId();
            CupboardFactory.cupboard().withDatabase(this.sqlDb).put(cloudMessage);
            return 0;
        }catch(Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public CmdLoaclMessage getLastCmdMsg(){
        List<CmdLoaclMessage> list=listAllCmdMessages();
        // Returns the last row in query order, and the query sets no sort order. With no rows it
        // returns a new instance with null fields instead of null.
        if(list!=null&&list.size()>0){
            return list.get(list.size()-1);
        }else{
            return new CmdLoaclMessage();
        }
    }

    public List<CmdLoaclMessage> listAllCmdMessages() {
        List<CmdLoaclMessage> cloudMessages = CupboardFactory.cupboard()
                .withDatabase(this.sqlDb).query(CmdLoaclMessage.class)
                .withSelection("user_id=?", mSpUtil.getUserId())
                .list();
        return cloudMessages;
    }

    public List<CmdLoaclMessage> listCmdMessagesByType(String mtype) {
        List<CmdLoaclMessage> cloudMessages = CupboardFactory.cupboard()
                .withDatabase(this.sqlDb).query(CmdLoaclMessage.class)
                .withSelection("user_id=? and type=?", mSpUtil.getUserId(), mtype)
                .list();
        return cloudMessages;
    }

    public int clearCmdMsgs(){
        try{
            // Deletes only the current user's rows; other users' messages stay.
            CupboardFactory.cupboard().withDatabase(this.sqlDb).delete(CmdLoaclMessage.class, "user_id=?", mSpUtil.getUserId());
            return 0;
        }catch(Exception e){
            e.printStackTrace();
        }
        return -1;
    }
}
