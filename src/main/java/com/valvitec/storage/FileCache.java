/*
 * Stores small text files named fileName.wz and an int version in version.wz inside one directory,
 * and DatabaseHelper uses it as its database. create builds an instance and prepares the
 * directory. If the SD card is not mounted, the instance is disabled: file and version reads
 * return empty or 0, and writes do nothing. Three separate locks guard directory checks, file
 * contents and the version file, so a file write and a version write can proceed at the same time.
 */
package com.valvitec.storage;

import com.valvitec.fileutil.FileUtils;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileCache {
	private String directory;
	private String name;
	private boolean enabled = true;

	private final Object directoryLock = new Object(); // Locked when manipulating the directory itself
	private final Object fileLock = new Object(); // Locked when manipulating files
	private final Object versionLock = new Object(); // Locked when manipulating the version

	public FileCache(String directory, String name) {
		this.directory = directory;
		this.name = name;
	}

	/**
	 * The method is synchronized on the class, so concurrent create calls run one at a time.
	 */
	public static synchronized FileCache create(String directory, String name) {
		FileCache database = new FileCache(directory, name);
		database.prepareDirectory();
		return database;
	}

	private void prepareDirectory() {
		synchronized (directoryLock) {
			if (!FileUtils.isSdCardMounted()) {
				this.enabled = false;
			} else {
				File file = new File(directory);
				if (!file.exists()) {
					file.mkdirs();
				} else if (!file.canWrite()) {
					file.delete();
					file.mkdirs();
				}
			}
		}
	}
	
	public void ensureDirectory() {
		synchronized (directoryLock) {
			// directoryLock is taken again inside prepareDirectory; Java monitors are reentrant,
			// so the same thread passes through.
			prepareDirectory();
		}
	}
	
	public boolean isReadOnly() {
		synchronized (directoryLock) {
			// A disabled cache reports not read-only. Its readVersion returns 0 and writeVersion
			// does nothing, so DatabaseHelper runs onCreate on every open.
			if (!enabled) {
				return false;
			}
			File file = new File(directory);
			return file.exists() && !file.canWrite();
		}
	}
	
	public boolean directoryExists() {
		synchronized (directoryLock) {
			return new File(directory).exists();
		}
	}

	/**
	 * Replaces the whole file and adds a trailing line separator. Returns false when disabled
	 * or when writing threw.
	 */
	public boolean writeFile(String fileName, String content) {
		synchronized (fileLock) {
			BufferedWriter bw = null;
			try {
				if(!enabled){
					return false;
				}
				// Example: fileName "notes" maps to directory + "/notes.wz".
				File file = new File(directory + "/" + fileName + ".wz");
				if (file.exists()) {
					// The old file is removed and recreated, so the write always starts from an
					// empty file.
					file.delete();
				}
				file.createNewFile();
				FileWriter fw = new FileWriter(file);
				bw = new BufferedWriter(fw);
				bw.write(content);
				// The appended platform line separator comes back from readFile. Writing "abc"
				// reads back as "abc\n" on Android.
				bw.newLine();
				bw.flush();
				// The writer is closed here and again in finally; closing a BufferedWriter a
				// second time has no effect.
				bw.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException ignored) {
					}
				}
			}
			return true;
		}
		
	}
	
	public void touchFile(String fileName) {
		if (!enabled) {
			return;
		}
		synchronized (fileLock) {
			File file = new File(directory + "/" + fileName + ".wz");
			try {
				if (!file.exists()) {
					file.createNewFile();
				} else if (!file.canWrite()) {
					file.delete();
					file.createNewFile();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public String readFile(String fileName) {
		try {
			synchronized (fileLock) {
				if(!enabled){
					return "";
				}
				String str = "";
				File file = new File(directory + "/" + fileName + ".wz");
				if (file.exists()) {
					FileInputStream in = new FileInputStream(file);
					// available() is taken as the whole file size and filled by one read. The
					// bytes are decoded with the platform default charset.
					int size = in.available();
					byte[] buffer = new byte[size];
					in.read(buffer);
					in.close();
					str = new String(buffer);
				}
				return str;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	public void deleteFile(String fileName) {
		if (!enabled) {
			return;
		}
		synchronized (fileLock) {
			File file = new File(directory + "/" + fileName + ".wz");
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	public int readVersion() {
		int version = 0;
		
		if (!enabled) {
			return version;
		}
		
		synchronized (versionLock) {
			File file = new File(directory + "/version.wz");
			// A missing version file is created holding 0 and 0 is returned, so the caller treats
			// the directory as new. versionLock is reentrant when writeVersion takes it again.
			if (file.exists()) {
				FileInputStream dos = null;
				try {
					dos = new FileInputStream(file);
					DataInputStream in = new DataInputStream(dos);
					// readInt needs four big-endian bytes. A shorter file throws EOFException,
					// which is logged, and version stays 0.
					version = in.readInt();
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				} finally {
					if (dos != null) {
						try {
							dos.close();
						} catch (IOException ignored) {
						}
					}
				}
			} else {
				writeVersion(0);
			}
		}		
		return version;
	}
	
	public void writeVersion(int version) {
		if (!enabled) {
			return;
		}
		synchronized (versionLock) {
			File file = new File(directory + "/version.wz");
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				// Opening the stream truncates the file, so afterwards it holds exactly the four
				// bytes of the int.
				FileOutputStream fos = new FileOutputStream(file);
				DataOutputStream dos = new DataOutputStream(fos);
				try {
					dos.writeInt(version);
				} finally {
					dos.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}		
	}	
	
	public void noop() {
		// Does nothing
	}
}
