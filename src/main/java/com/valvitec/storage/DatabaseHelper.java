/*
 * Manages opening and versioning a FileCache directory. The first get opens the directory,
 * compares its stored version with the expected one, calls onCreate, onUpgrade or onDowngrade, and
 * then caches the instance. Subclasses must supply onCreate and onUpgrade; onConfigure and onOpen
 * are optional hooks. Both getters lock the helper and share getDatabaseLocked, where isOpening
 * stops a hook from calling back into a getter.
 */
package com.valvitec.storage;

import android.database.sqlite.SQLiteException;
import android.util.Log;

public abstract class DatabaseHelper {
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	
	private final String directoryPath;
	private final String databaseName;
	private final int version;
	
	private FileCache database;
	private boolean isOpening = false;

	public DatabaseHelper(String directoryPath, String databaseName, int version) {
		// Versions start at 1 because a stored version of 0 means a fresh directory and triggers
		// onCreate.
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}
		this.directoryPath = directoryPath;
		this.databaseName = databaseName;
		this.version = version;
	}

	public abstract void onCreate(FileCache db);
	public abstract void onUpgrade(FileCache db, int oldVersion, int newVersion);
	
	public void onOpen(FileCache db) {
		// Do nothing by default
	}

	public void onConfigure(FileCache db) {
	}

	public void onDowngrade(FileCache db, int oldVersion, int newVersion) {
		throw new SQLiteException("Can't downgrade database from version " +
				oldVersion + " to " + newVersion);
	}
	
	public FileCache getWritableDatabase() {
		synchronized (this) {
			return getDatabaseLocked(true);
		}
	}
	
	public FileCache getReadableDatabase() {
		synchronized (this) {
			return getDatabaseLocked(false);
		}
	}

	private FileCache getDatabaseLocked(boolean writable) {
		// The cached instance is reused when its directory still exists and, for a writable
		// request, is not read-only. If the directory has vanished, the cache is dropped and the
		// directory is reopened.
		if (database != null) {
			if (!database.directoryExists()) {
				database = null;
			} else if (!writable || !database.isReadOnly()) {
				return database;
			}
		}
		
		// isOpening is true while hooks run, so a hook that calls a getter gets this exception
		// instead of endless recursion. The finally block resets the flag even when opening fails.
		if (isOpening) {
			throw new IllegalStateException("getDatabase called recursively");
		}
		
		FileCache db = database;
		try {
			isOpening = true;
			
			if (db != null) {
				if (writable && db.isReadOnly()) {
					db.ensureDirectory();
				}
			} else {
				// The name is appended to directoryPath with no separator, so directoryPath needs
				// a trailing one: "base/" plus "db" gives "base/db".
				db = FileCache.create(new StringBuilder(String.valueOf(directoryPath)).append(databaseName).toString(), databaseName);
			}
			
			onConfigure(db);
			
			final int oldVersion = db.readVersion();
			final int newVersion = version;
			// Example: stored 0 and expected 2 runs onCreate and then writes 2. Stored 3 and
			// expected 2 runs onDowngrade, which throws by default, so the version file is left
			// unchanged.
			if (oldVersion != newVersion) {
				if (db.isReadOnly()) {
					throw new SQLiteException("Can't upgrade read-only database from version " +
							db.readVersion() + " to " + newVersion + ": " + databaseName);
				}
				
				if (oldVersion == 0) {
					onCreate(db);
				} else if (oldVersion > newVersion) {
					onDowngrade(db, oldVersion, newVersion);
				} else {
					onUpgrade(db, oldVersion, newVersion);
				}
				db.writeVersion(newVersion);
			}
			
			onOpen(db);
			
			if (db.isReadOnly()) {
				Log.w(TAG, "Opened " + databaseName + " in read-only mode");
			}
			
			// The instance is cached only after every hook has succeeded. On an exception,
			// database keeps its earlier value and the finally block calls noop on the uncached
			// instance.
			database = db;
			return db;
		} finally {
			isOpening = false;
			if (db != null && db != database) {
				db.noop();
			}
		}
	}
}
