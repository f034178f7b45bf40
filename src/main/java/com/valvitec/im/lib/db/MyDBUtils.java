/*
 * Static helpers over two kinds of SQLite storage: per-product user tables T_USER_INFO_<type>,
 * reached through DBFactory and holding bind state plus IM and push versions, and a per-user chat
 * table C_<uuid>_TALK, reached through ClientDBFactory. Every SQL string is built by
 * concatenation, with string values passed through escape and numeric values appended as they are.
 * The synchronous methods open a factory, run one statement or a short sequence, and close the
 * factory afterwards. insertIntoClientDB, getChatInfo and getUserInfoList run their queries on a
 * new thread and report back through a Handler created on the calling thread, which then invokes
 * the matching listener. The chat methods first call initTalkTableName, which stores the table
 * name in the shared static TALKDB that their later SQL reads.
 */
package com.valvitec.im.lib.db;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valvitec.im.lib.ImUserMgr;
import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.util.MyLog;
import com.valvitec.im.lib.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库工具类
 */
public class MyDBUtils {
	/**
	 * Name of the current user's chat table, overwritten by initTalkTableName on every chat call;
	 * any statement that uses it must be built after that call.
	 */
	public static String TALKDB;
	/**
	 * Holds what db.insert returned for the row most recently written by insertIntoClientDB; it is
	 * overwritten per message, so after a batch only the final row's value remains.
	 */
	static int LAST_INSERT_ID;
	/**
	 * Last IM version read by getIMVersionFromDB; it stays unchanged when that read fails.
	 */
	static int imVersion;

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escape(String value) {
		// String.valueOf turns null into the text null, so a null id matches the literal string
		// null; each quote is doubled, e.g. O'Brien becomes O''Brien, which keeps the value inside
		// the SQL string literal.
		return String.valueOf(value).replace("'", "''");
	}

	/***
	 * DB中--解绑
	 */
	public static void cancleBindFromDB(Context context, ImUserInfo userInfo) {
		// Writes userInfo.isBind into the row keyed by product type and user id; both the table
		// suffix and devType come from mProductType, so product type 1 targets T_USER_INFO_1 where
		// devType=1. Errors are only printed, and the factory is closed in finally either way.
		DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);
		
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("update T_USER_INFO_" + userInfo.mProductType)
					.append(" set isBind= '")
					.append(userInfo.isBind)
					.append("' ")
					.append(" where devType=")
					.append(userInfo.mProductType)
					.append(" and ")
					.append("userId='")
					.append(escape(userInfo.mUserId))
					.append("'");
			db.executeUpdate(sql.toString());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
		
	}

	/**
	 * SERVICE--插入消息
	 * @param activityName 当前talk页面className
	 * @param current_RecvUserId 当前会话页面接收用户的uuid
	 */
	public static void insertIntoClientDB(final List<HashMap<String, Object>> msgList,
	      final Context context,final String activityName, final String pUUID,final String current_RecvUserId,
	      final MyDBUtils$InseartIntoDBListener listener) {
		// Created on the caller's thread, so that thread needs a Looper; the listener runs there
		// when the worker posts what=2, and any other what value is ignored.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					listener.onInseartIntoDB();
					break;

				default:
					break;
				}
			}
		};

		// 操作数据库
		final ClientDBFactory db = new ClientDBFactory(ClientDBFactory.Type.WRITE, context, pUUID);
		initTalkTableName(pUUID);
		// Kept in a local final so the worker thread does not depend on TALKDB, which later calls
		// may overwrite.
		final String talkTable = "C_" + pUUID + "_TALK";

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					handler.sendEmptyMessage(-2);
					/**
					 * 比较是否是当前页面 判断read_state(是否已读)
					 */
					MyLog.d("wxtdb","--talk是否是前台-"+Util.activityIsForeground(context, activityName));
					// Checked once for the whole batch, so every message in this call sees the
					// same foreground state.
					boolean isForeground = Util.activityIsForeground(context,activityName);
					for (int i = 0; i < msgList.size(); i++) {
						HashMap<String, Object> data = msgList.get(i);
						MyLog.d("wxtdb", "IMWork hashMap = " + data);
						// Seconds since the epoch, truncated to int; it is taken per message, so
						// rows of one batch can differ by a second.
						int insert_time = (int) (System.currentTimeMillis() / 1000);
						ContentValues cv = new ContentValues();
						MyLog.d("wxtdb", "后台回传的发送用户uuid="+ data.get("send_name"));
						final String talkType = data.get("talk_type").toString();
						cv.put("talk_type", talkType);
						cv.put("from_name", (String) data.get("from_name"));
						cv.put("recv_type", data.get("recv_type").toString());
						cv.put("content", (String) data.get("content"));
						// Concatenating with an empty string accepts a number or numeric text
						// alike; a missing or non-numeric value throws, and the catch below ends
						// the whole batch, so the listener is not called.
						cv.put("create_time", Integer.parseInt(""+ data.get("create_time")));
						cv.put("type", 0);
						cv.put("insert_time", insert_time);
						cv.put("recv_nikename",(String) data.get("recv_nikename"));
						MyLog.d("wxtdb", "current_RecvUserId="+current_RecvUserId);
						// A talk type 0 message counts as read only when the talk screen is in
						// front and its partner is the sender: with the screen in front and
						// current id u1, send_name u1 gives 1 and send_name u2 gives 0. Talk type
						// 1 is always stored as read, and any other type gets no read_state value.
						if ("0".equals(talkType)) {
							if (current_RecvUserId!=null) {
								cv.put("read_state", (isForeground && current_RecvUserId.equals((String) data.get("send_name")))?1:0);
							}else{
								cv.put("read_state", 0);
							}
						} else if ("1".equals(talkType)) {
							cv.put("read_state", 1);
						}
						cv.put("show_time", 0);
						cv.put("send_name", (String) data.get("send_name"));
						cv.put("msg_num", Integer.parseInt(""+ data.get("msg_num")));
						cv.put("head_url", data.get("head_url").toString());
						MyLog.d("wxtdb","=db--cv===" + cv);
							/**
							 * 插入数据库
							 */
						LAST_INSERT_ID = db.insert(talkTable, null, cv);
						MyLog.d("wxtdb","=db--insert--OK===" + LAST_INSERT_ID);
					}
					
					// Reached only when every message was inserted without an exception; it
					// triggers the listener on the caller's thread.
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closed on the worker after the loop, whether or not an insert failed.
					db.close();
				}
			}
		}).start();
	}

	/**
	 * DB -- 商家保存用户信息到数据库
	 */
	public static void saveUserInfoToDB(Context context, ImUserInfo userInfo) {
		MyLog.d("", "==save=context==" + context);
		// Check-then-insert: a row is inserted only if none exists for this product type and user
		// id, so calling this twice leaves one row and never changes the versions or bind state of
		// an existing row.
		DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);

		try {

			Map<String, String> infoMap = db
					.queryMap("Select  * from T_USER_INFO_"
							+ userInfo.mProductType + " where devType="
							+ userInfo.mProductType + " and userId='"
							+ escape(userInfo.mUserId) + "'");
			MyLog.d("wxtdb",
					"SERVICE==查询用户信息--" + infoMap);

			if (infoMap == null) {
				db.executeUpdate("insert into T_USER_INFO_"
						+ userInfo.mProductType
						+ " (versionPush, versionIm, devType, userId,isBind) values("
						+ userInfo.mPushVersion + "," + userInfo.mImVersion
						+ "," + userInfo.mProductType + ",'"
						+ escape(userInfo.mUserId) + "','" + userInfo.isBind + "') ");
			}

			// This second lookup only feeds the log line below, showing what the table holds after
			// the optional insert.
			Map<String, String> infoMap1 = db
					.queryMap("Select  * from T_USER_INFO_"
							+ userInfo.mProductType + " where devType="
							+ userInfo.mProductType + " and userId='"
							+ escape(userInfo.mUserId) + "'");
			MyLog.d("wxtdb",
					"SERVICE==再次查询用户信息--" + infoMap1);

			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}


	
	
	
	/**
	 * SERVICE 
	 * -- 更新IM版本号
	 */
	public static void updateIMVersionToDB(Context context, int pid) {
		/**
		 * 保存IM的版本号到数据库
		 */
		
		ImUserInfo imUserInfo = ImUserMgr.getInstance().getImUserInfo(pid);
		// Returns without writing when ImUserMgr knows no user for pid, or when
		// Util.getCurProcessName yields null for that user's pid.
		if (imUserInfo==null ||Util.getCurProcessName(context, imUserInfo.pid)==null) {
			return;
		}
		MyLog.d("wxtdb", "IM--pid--类型"+pid+"--"+imUserInfo.pid+"--getCurProcessName"+Util.getCurProcessName(context, imUserInfo.pid));
		MyLog.d("wxtdb", "更新IM版本mImUserInfo"+imUserInfo);
		// Stores mImVersion as a quoted string in versionIm for the row matching the user's
		// product type and user id; failures are logged and swallowed.
		DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);

		try {
			StringBuilder sql = new StringBuilder();
			sql.append("update T_USER_INFO_" + imUserInfo.mProductType)
					.append(" set versionIm= '")
					.append(imUserInfo.mImVersion)
					.append("' ")
					.append(" where devType=")
					.append(imUserInfo.mProductType)
					.append(" and ")
					.append("userId='")
					.append(escape(imUserInfo.mUserId))
					.append("'");
			
			db.executeUpdate(sql.toString());

			MyLog.d("", "==SERVICE自己更新聊天版本OK==");
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.d("wxtdb", "更新IM版本异常"+e.getMessage());
		}
		db.close();
	}
	/**
	 * SERVICE
	 * -- 更新PusH版本号
	 */
	public static void updatePHVersionToDB(Context context,
			int pid) {
		/**
		 * 保存推送的版本号到数据库
		 */
		ImUserInfo imUserInfo = ImUserMgr.getInstance().getImUserInfo(pid);
		// Same guard as updateIMVersionToDB: if there is no user for pid, or no process name for
		// its pid, nothing is written.
		if (imUserInfo==null ||Util.getCurProcessName(context, imUserInfo.pid)==null) {
			return;
		}
		MyLog.d("wxtdb", "ph--pid--类型"+pid+"--"+imUserInfo.pid+"--getCurProcessName"+Util.getCurProcessName(context, imUserInfo.pid));
		// Writes mPushVersion into versionPush of the matching row; errors are printed and the
		// factory is still closed.
		DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);

		try {
			StringBuilder sql = new StringBuilder();
			sql.append("update T_USER_INFO_" + imUserInfo.mProductType)
					.append(" set versionPush= '")
					.append(imUserInfo.mPushVersion)
					.append("' ")
					.append(" where devType=")
					.append(imUserInfo.mProductType)
					.append(" and ")
					.append("userId='")
					.append(escape(imUserInfo.mUserId))
					.append("'");
			db.executeUpdate(sql.toString());
			MyLog.d("", "==SERVICE自己更新推送版本OK==");
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * SERVICE--从数据库获取IM版本
	 */
	public static int getIMVersionFromDB(int type, String uuid,
			Context context) {
		// Selects versionIm for the (type, uuid) row; type picks both the table suffix and the
		// devType filter.
		DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);
		StringBuilder sql = new StringBuilder();
		sql.append(" select versionIm")
			.append(" from T_USER_INFO_"+type)
			.append(" where devType=")
			.append(type)
			.append(" and ").append("userId='")
			.append(escape(uuid))
			.append("'");
		Map<String, String> map = new HashMap<String, String>();
		try {
			map = db.queryMap(sql.toString());
			MyLog.d("db", "==绑定用户时IM版本==map=="+ map);
			// Read under the upper-case key VERSIONIM; if the map is null or lacks that key, the
			// lookup or parse throws, and the catch leads to a return of 0.
			imVersion = Integer.parseInt(String.valueOf(map.get("VERSIONIM")));
			MyLog.d("","==SERVICE自己查询聊天版本OK==");
			return imVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
		// 0 doubles as the failure value, so a caller cannot tell a stored version 0 from a
		// missing row or a read error.
		return 0;
	}
	
	/**
	 * SERVICE--从数据库获取push版本
	 */
	public static int getPHVersionFromDB(int type, String uuid,
			Context context) {
		// Same pattern as getIMVersionFromDB, applied to versionPush, except that the result is
		// not cached in a static field.
		DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);
		StringBuilder sql = new StringBuilder();
		sql.append(" select versionPush")
			.append(" from T_USER_INFO_"+type)
			.append(" where devType=")
				.append(type)
			.append(" and ").append("userId='")
				.append(escape(uuid)).append("'");
		Map<String, String> map = new HashMap<String, String>();
		try {
			map = db.queryMap(sql.toString());
			MyLog.d("wxtdb", "==绑定用户时推送版本==map=="+ map);
			MyLog.d("","==SERVICE自己查询推送版本OK==");
			return Integer.parseInt(String.valueOf(map.get("VERSIONPUSH")));
		} catch (Exception e) {
			MyLog.d("","==getPUSHVERSION==error=="+ e.getMessage());
			e.printStackTrace();
		} finally {
			db.close();
		}
		return 0;
	}
	
	/**
	 * client--获取聊天消息
	 * @param current_SendUserId
	 */
	static List<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Loads one page of the messages exchanged between pUUID and current_SendUserId, in either
	 * direction, on a worker thread; the result also replaces the static mList, and the listener
	 * receives it on the caller's thread.
	 */
	public static void getChatInfo(final Context context, final String pUUID, final String current_SendUserId, final MyDBUtils$GetChatInfoListener listener,final int startIndex, final int count){

		final Handler handler = new Handler() {
			 @Override
			public void handleMessage(Message msg) {
				 switch (msg.what) {
				 case 1:
					 List<HashMap<String,Object>> resultList=(List<HashMap<String,Object>>) msg.obj;
					 // The query sorts by msg_num descending so pages start from the newest
					 // message; reversing puts the page in ascending msg_num order, and it
					 // reverses the same list object held in mList.
					 Collections.reverse(resultList);
					 MyLog.d("", "*********mlist******"+resultList);
					 listener.onGetChatInfo(resultList);
					 break;

				default:
					break;
				}
			
			}
		};
				
		/**
		 * 获取client_id的消息
		 */

		StringBuilder sql = new StringBuilder();
		// Must run before the SQL below reads TALKDB.
		initTalkTableName(pUUID);
		// AND binds tighter than OR, so the filter is (from=partner and send=me) or (from=me and
		// send=partner). LIMIT startIndex,count skips startIndex rows, so startIndex 20 with count
		// 20 returns the 21st to 40th newest messages.
		sql.append(
				"select msg_num, read_state,content,create_time,recv_nikename,talk_type,head_url")
				.append(" from " + TALKDB)
				.append(" where from_name='" + escape(current_SendUserId) + "'")
				.append(" and send_name='" + escape(pUUID) + "'")
				.append(" or ")
				.append("from_name='" + escape(pUUID) + "'")
				.append(" and send_name='" + escape(current_SendUserId) + "' ")
				.append(" order by msg_num desc ").append(" LIMIT ").append(startIndex).append(",").append(count);

		// 操作数据库
		final ClientDBFactory db = new ClientDBFactory(ClientDBFactory.Type.READ, context, pUUID);
		initTalkTableName(pUUID);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the query fails nothing is posted, so the listener is never called for
					// this page.
					mList = db.queryList(sql.toString());
					Message msg = handler.obtainMessage(1, mList);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.close();
				}
			}
		}).start();
	}
	
	/**
	 * Client--传递userInfo---
	 */
	public static void getUserInfoList(final Context context, final String pUUID, final MyDBUtils$GetUserInfoListener listener){

		ProgressDialog waitDialog=new ProgressDialog(context);
		// Filled by the worker thread and handed to the listener as msg.obj once every partner has
		// been processed.
		List<Map<String, Object>> resultListM = new ArrayList<Map<String,Object>>();
		// Only what=3 reaches the listener; the -1 posted at the start of the worker matches no
		// case.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			 switch(msg.what){
				case 3:
					MyLog.d("", "==client--userInfo---list--"+ (List<Map<String, Object>>) msg.obj);
					listener.onGetUserInfo((List<Map<String, Object>>) msg.obj);
					break;
			 
			 }
			}
		};
		
		final ClientDBFactory db = new ClientDBFactory(ClientDBFactory.Type.WRITE, context,pUUID);
		initTalkTableName(pUUID);
		final String talkTable = "C_" + pUUID + "_TALK";

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					handler.sendEmptyMessage(-1);
					StringBuilder unionSql = new StringBuilder();
					StringBuilder tempSql = new StringBuilder();
					// Collects every partner id, meaning senders other than pUUID and recipients
					// other than pUUID, in one UNION ALL whose single column takes the name
					// send_name from the first select.
					unionSql.append("select msg_num, send_name from "+ talkTable)
										.append( " where send_name <>'"+escape(pUUID)+"'")
										.append( " UNION  ALL")
										.append(" select msg_num, from_name from "+ talkTable)
										.append( " where from_name <>'"+escape(pUUID)+"'")
										.append(" order by msg_num DESC");
					// distinct removes duplicates, so a partner who both sent and received
					// messages appears once.
					tempSql.append(" select distinct send_name")
							.append( " from " ).append( "(" )
							.append(unionSql)
							.append( ")" );
					List<HashMap<String, Object>> userList = new ArrayList<HashMap<String,Object>>();
					userList = db.queryList(tempSql.toString());
					MyLog.d("", "===========user__info----"+userList);
					
					for( int i = 0; i < userList.size(); i++ ){
						StringBuilder iSql = new StringBuilder();
						StringBuilder jSql = new StringBuilder();
						StringBuilder kSql = new StringBuilder();
						String chatPerson = userList.get(i).get("send_name").toString();
						// iSql selects all rows involving this partner as sender or recipient,
						// jSql finds their largest msg_num, and kSql fetches the row with that
						// msg_num, which is the newest message with this partner.
						iSql.append("select * from ")
								 .append(talkTable)
								 .append(" where send_name='"+escape(chatPerson)+"'")
								 .append(" or ")
								 .append(" from_name='"+escape(chatPerson)+"'");
						jSql.append("select MAX(msg_num) FROM( ")
								.append(iSql)
								.append(" )");
						kSql.append(" select send_name,from_name,talk_type,recv_type,content,create_time,recv_nikename,head_url from (")
							.append(iSql)
							.append(" ) where msg_num=(")
							.append(jSql).append(")");
						Map<String,Object> map = new HashMap<String, Object>();
						map = db.queryMap(kSql.toString());
						// An exception here or in the query above ends the loop through the outer
						// catch, and no list is delivered.
						map.put("unread_count", getUnreadMsgCount(db, talkTable, chatPerson));
						resultListM.add(map);
					}
					Message msg = handler.obtainMessage(3, resultListM);
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.close();
				}
			}
		}).start();

	}
			
			/**
			 * Counts rows with read_state 0 where recvName is sender or recipient; since AND binds
			 * tighter, three unread messages from the partner plus one unread message to them give
			 * 4. Exceptions are not caught here and pass to the caller.
			 */
			static int getUnreadMsgCount(ClientDBFactory db, String talkTable, String recvName){
				        Map<String, Object> map = new HashMap<String, Object>();
				        StringBuilder sql = new StringBuilder();
						sql.append(" select count(read_state) as unread_count ")
						   .append(" from ").append(talkTable)
						   .append(" where send_name='"+escape(recvName)+"'")
						   .append(" and read_state='0'")
						   .append(" or ")
						   .append(" from_name='"+escape(recvName)+"'")
						   .append(" and read_state='0'");
						
						map = db.queryMap(sql.toString());
						return Integer.parseInt(map.get("unread_count").toString());
			}
			
			/**
			 * SERVICE -- 查询未读消息总数
			 * @param pUUID 当前用户
			 */
				public static int getTotalUnReadCount(Context context, String pUUID){
					// Counts every unread row in the user's table where pUUID is sender or
					// recipient; returns 0 if the query or the parse fails.
					Map<String, Object> map = new HashMap<String, Object>();
					
					// 操作数据库
					final ClientDBFactory db = new ClientDBFactory(ClientDBFactory.Type.READ, context, pUUID);
					initTalkTableName(pUUID);
					
					int counts = 0;

					StringBuilder sql = new StringBuilder();
					sql.append("select  count(read_state) as total_unread_count")
						.append(" from ").append(TALKDB)
						.append(" where send_name='"+escape(pUUID)+"'")
						.append(" and ")
						.append(" read_state='0'")
						.append(" or ")
						.append(" from_name='"+escape(pUUID)+"'")
						.append(" and ")
						.append(" read_state='0'");
					
					try {
						map = db.queryMap(sql.toString());
						counts = Integer.parseInt(map.get("total_unread_count").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						db.close();
					}
					
					return counts;
				}
				
				/**
				 * SERVICE--获取用户版信息
				 */
				public static List<ImUserInfo> getConsumerInfoFromDB(Context context) {

					// Collects bound users from T_USER_INFO_0: only rows whose ISBIND reads 1 are
					// converted, and mUuid is derived from the user id through Util.md5. Rows are
					// added as they are read, so a failure part way through returns the users
					// built before it.
					final List<ImUserInfo> userList = new ArrayList<ImUserInfo>();
					final DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);
					try {
						List<Map<String , String>> list = db.queryList("Select  * from T_USER_INFO_0");
						MyLog.d("wxtdb", "init获取用户版信息--"+ list);
							
						for (int i = 0; i < list.size(); i++) {
							Map<String, String> map = list.get(i);
							// A row whose ISBIND is null throws here and ends the loop in the same
							// way.
							if ("1".equals(map.get("ISBIND").toString())) {
								ImUserInfo imUserInfo = new ImUserInfo();
								imUserInfo.mImVersion = Integer.parseInt(map.get(
										"VERSIONIM").toString());
								imUserInfo.mPushVersion = Integer.parseInt(map.get(
										"VERSIONPUSH").toString());
								imUserInfo.mUserId = map.get("USERID").toString();
								imUserInfo.mProductType = Integer.parseInt(map.get(
												"DEVTYPE").toString());
								imUserInfo.mUuid = Util.md5(imUserInfo.mUserId);
								userList.add(imUserInfo);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						db.close();
					}

					return userList;
				}
				
				/**
				 * SERVICE--获取商家信息
				 */
				public static List<ImUserInfo> getBusinessInfoFromDB(Context context) {

					// Same conversion as getConsumerInfoFromDB, reading T_USER_INFO_1 instead.
					final List<ImUserInfo> userList = new ArrayList<ImUserInfo>();
					final DBFactory db = new DBFactory(DBFactory.Type.WRITE, context);
					
					try {
						List<Map<String , String>> list = db.queryList("Select  * from T_USER_INFO_1");
						MyLog.d("wxtdb", "init获取商户信息--"+ list);
							
						for (int i = 0; i < list.size(); i++) {
							Map<String, String> map = list.get(i);
							if ("1".equals(map.get("ISBIND").toString())) {

								ImUserInfo imUserInfo = new ImUserInfo();
								imUserInfo.mImVersion = Integer.parseInt(map.get(
										"VERSIONIM").toString());
								imUserInfo.mPushVersion = Integer.parseInt(map.get(
										"VERSIONPUSH").toString());
								imUserInfo.mUserId = map.get("USERID").toString();
								imUserInfo.mProductType = Integer.parseInt(map.get(
										"DEVTYPE").toString());
								imUserInfo.mUuid = Util.md5(imUserInfo.mUserId);
								userList.add(imUserInfo);
							}

						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						db.close();
					}

					return userList;
				}
	
		/**
		 * SERVICE
		 * 删除消息--根据单个用户
		 * @param recvName 对方用户ID
		 */
				public static boolean deleteMsg(final Context context, String pUUID, String recvName){
					// Deletes both directions of the conversation between pUUID and recvName in
					// one statement; returns true when executeUpdate did not throw, whether or not
					// any row matched.
					final ClientDBFactory db = new ClientDBFactory(ClientDBFactory.Type.READ, context, pUUID);
					 
					boolean isDelete =false;
					 
					initTalkTableName(pUUID);
					StringBuilder sql = new StringBuilder();
					sql.append("delete from ").append(TALKDB)
						.append( " where send_name" ).append( "='"+escape(pUUID)+"'" )
						.append( " and " )
						.append( "from_name='"+escape(recvName)+"'" )
						.append( " or " )
						.append( " send_name='"+escape(recvName)+"'" )
						.append( " and " )
						.append( "from_name="+"'"+escape(pUUID)+"'" );
					try {
						 db.executeUpdate(sql.toString());
						 isDelete = true;
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						db.close();
					}
					return isDelete;
				}
				
				/**
				 * 更新client_id用户对象消息为已读
				 * @param pUUID client_id
				 * @param recvName 对方用户uuid
				 */
				public static void updateMsgReadState(final Context context,String pUUID,String recvName){
					/**
					 * 操作数据库
					 */
					final ClientDBFactory db = new ClientDBFactory(ClientDBFactory.Type.WRITE, context, pUUID);
					initTalkTableName(pUUID);
					StringBuilder sql = new StringBuilder();
					// Marks as read every row where recvName is sender or recipient; pUUID only
					// chooses the table.
					sql.append(" update ").append(TALKDB)
					.append(" set read_state='1'")
					.append(" where from_name='"+escape(recvName)+"'")
					.append( " or " )
					.append( "send_name="+"'"+escape(recvName)+"'" );
					try {
						db.executeUpdate(sql.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						db.close();
					}
				}
				
				private static void initTalkTableName( String user_id ){
					// For user id abc this gives C_abc_TALK; the id goes into the name unchanged.
					TALKDB = "C_"+user_id+"_TALK";
				}
}
