/*
 * Holds one directory entry from a DLNA browse callback as public fields; toString renders them as
 * a JSON-like object where every value, numbers and booleans included, is quoted.
 */
package com.zalnera.dlna;

/**
 * 浏览回调中的目录项信息，包括目录项ID、父目录ID、名称、是否是目录、文件大小、下载地址和文件类型。
 */
public class DLNASdkDMSItemInfo {
	public String objectId;
	public String parentObjectId;
	public String titleName;
	public boolean isDirectory;
	public long fileSize;
	public String downloadUrl;
	public long fileType;

	@Override
	public final String toString() {
		// A null string field prints as the word null inside quotes.
		return "{\"" + "objectId" + "\": \"" + objectId + "\","
				+ "\"" + "parentObjectId" + "\": \"" + parentObjectId + "\","
				+ "\"" + "titleName" + "\": \"" + titleName + "\","
				+ "\"" + "isDirectory" + "\": \"" + (isDirectory ? "true" : "false") + "\","
				+ "\"" + "fileSize" + "\": \"" + fileSize + "\","
				+ "\"" + "downloadUrl" + "\": \"" + downloadUrl + "\","
				+ "\"" + "fileType" + "\": \"" + fileType + "\"}";
	}
}
