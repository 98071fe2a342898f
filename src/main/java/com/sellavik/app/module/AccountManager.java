/*
 * Keeps the single current Account in memory, backed by the Account table and announced on
 * EventBus. init must run after DatabaseManager.init, because the constructor reads the table
 * through DatabaseManager.get(); get returns null until init runs. setAccount and signOut write
 * through to the table, and each change posts the Account object as an event.
 */
package com.sellavik.app.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.sellavik.app.Preference;
import com.sellavik.app.module.bean.Account;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;

public class AccountManager {
	static Logger          logger   = LoggerFactory.getLogger("account");
	private static         AccountManager instance;

	private final Context context;

	private Dao<Account, Integer> accountDao;

	Account account;
	boolean loginState;

	/**
	 * Takes the first stored row, or a blank Account when the table is empty or the query fails,
	 * so account is never null after construction.
	 */
	private AccountManager(Context context) {
		this.context = context;
		try {
			accountDao = DatabaseManager.get().getAccountDao();
			List<Account> list = accountDao.queryForAll();
			if (list != null && list.size() > 0)
				account = list.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (account == null)
			account = new Account();
	}

	public static void init(Context context) {
		instance = new AccountManager(context);
	}

	public static AccountManager get() {
		return instance;
	}

	public void setLoginState(boolean loginState) {
		this.loginState = loginState;
		notifyChanged(account);
	}

	//判断是否存在账号
	public boolean existAccount() {
		// Both this method and isLogin test only for a non-empty stored password; loginState is
		// not consulted.
		return !TextUtils.isEmpty(account.getPassword());
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(account.getPassword());
	}

	void notifyChanged(Account account) {
		EventBus.getDefault().post(account);
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		try {
			// A stored account with an id other than -1 keeps its row: the new object takes that
			// id and the row is updated. Otherwise all rows are deleted first, so the table holds
			// at most one account.
			if (this.account != null && this.account.getId() != -1)
			{
				account.setId(this.account.getId());
				accountDao.update(account);
			}
			else {
				accountDao.deleteBuilder().delete();
				accountDao.create(account);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The in-memory account changes even when the database write failed.
		this.account = account;
		notifyChanged(account);
	}

	/**
	 * Clearing the password makes isLogin false. Two events are posted: one from setLoginState and
	 * one after the update.
	 */
	public void signOut() {
		try {
			Preference.setAutoLogin(false);
			setLoginState(false);
			account.setPassword("");
			logger.info("更新%s", account.toString());
			int count = accountDao.update(account);
			logger.info("更新%s", count);
			notifyChanged(account);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public boolean isIncomePasswordEnable() {
		// Stored in the default SharedPreferences with a default of false; commit writes
		// synchronously.
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		return preference.getBoolean("isIncomePasswordEnable", false);
	}

	public void setIncomePasswordEnable(boolean isIncomePasswordEnable) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		preference.edit().putBoolean("isIncomePasswordEnable",isIncomePasswordEnable).commit();
	}


}
