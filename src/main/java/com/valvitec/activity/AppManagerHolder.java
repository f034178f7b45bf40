/*
 * Holds the one AppManager, created when getInstance first touches this class.
 */
package com.valvitec.activity;

/**
 * 保存AppManager的单例
 */
class AppManagerHolder {
	static AppManager instance = new AppManager();
}
