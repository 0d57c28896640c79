/*
 * Saves and reads CmdLoaclMessage rows in a local SQLite database through Cupboard, limited to the
 * user id read from shared preferences. One shared instance holds the database and preference
 * fields. initDbhelper must run before any other method, because the others use the fields it
 * sets. Saving stamps the time, a false check flag and the user id. Every query and delete filters
 * by that same user id.
 */
package com.drametro.itravel.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.utils.TimeMangerUtil;

import java.util.List;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

public class CmdMsgHelper {

	private CupboardSQLiteOpenHelper dbHelper;
	private SQLiteDatabase sqlDb;
	private static CmdMsgHelper instance = null;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static CmdMsgHelper getInstance() {

		if (instance == null) {
			instance = new CmdMsgHelper();
		}
		return instance;
	}
  
	public void initDbhelper(Context context) {
		// Once the database is open, later calls do nothing, so the helper keeps using the
		// application context from the first call.
		if (sqlDb == null) {
			dbHelper = new CupboardSQLiteOpenHelper(
					context.getApplicationContext());
			sqlDb = dbHelper.getWritableDatabase();
			mSpUtil = new SharePreferenceUtil(context.getApplicationContext(), "userLogin");
		}
	}

	private SharePreferenceUtil mSpUtil;

	/***
	 * 插入一条数据
	 * 
	 * @param cmdLoaclMessage
	 * @return
	 */
	public long saveCmdMessage(CmdLoaclMessage cmdLoaclMessage) {
		// Returns 0 on success and -1 if the insert throws; the caller gets no row id.
		long saveStatus = 0;
		try {
			// These three fields are always overwritten, whatever values the caller set on them.
			cmdLoaclMessage.time = TimeMangerUtil.getStanrdTime();
			cmdLoaclMessage.isCkeck = false;
			cmdLoaclMessage.user_id = mSpUtil.getUserId();
			cupboard().withDatabase(sqlDb).put(cmdLoaclMessage);
		} catch (Exception e) {
			e.printStackTrace();
			saveStatus = -1;
		}
		return saveStatus;
	}

	/***
	 * 获取最后一条
	 * 
	 * @return
	 */
	public CmdLoaclMessage getLastCmdMsg() {
		List<CmdLoaclMessage> list = listAllCmdMessages();
		if (list != null && list.size() > 0) {
			// "Last" means last in the order the query returns, since the query sets no explicit
			// ordering.
			return list.get(list.size() - 1);
		}
		// With no rows this returns an empty object, never null.
		return new CmdLoaclMessage();
	}

	/***
	 * 查询所有data
	 * 
	 * @return
	 */
	public List<CmdLoaclMessage> listAllCmdMessages() {
		return cupboard().withDatabase(sqlDb).query(CmdLoaclMessage.class)
						.withSelection("user_id=?", mSpUtil.getUserId())
				.list();
	}

	/**
	 * 根据type类型进行查询
	 * @param type
	 * @return
	 */
	public List<CmdLoaclMessage> listCmdMessagesByType(String type) {
		return cupboard().withDatabase(sqlDb).query(CmdLoaclMessage.class)
				.withSelection("user_id=? and type=?", mSpUtil.getUserId(), type)
				.list();
	}
	public int clearCmdMsgs() {
		int removestatus = 0;
		try {
			// Deletes only the current user's rows; rows of other users stay.
			cupboard().withDatabase(sqlDb).delete(CmdLoaclMessage.class,"user_id=?", mSpUtil.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
			removestatus = -1;
		}
		return removestatus;
	}
}
