/*
 * Kinds of directory entry: empty or non-empty folder, plus file formats.
 */
package com.drarezo.custom.archive.bean;

public enum FileType {
	folderEmpty,
	folderFull,
	filearchive,
	fileunknown,
	//压缩文件
	filerar,
	filezip,
	filetxt,
	file7z,
	filepdf,
	fileppt,
	fileimg,
	fileexcel,
	fileword,
}
