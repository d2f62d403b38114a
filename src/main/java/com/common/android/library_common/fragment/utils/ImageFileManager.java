/*
 * Caches bitmaps as files named from their URLs in an images directory, under external storage
 * when it is mounted and otherwise under the app cache directory. It also offers static helpers
 * for directory size, readable size text, recursive deletion and directory creation. Every per-URL
 * method builds the same path, getImageDir plus a separator plus FileNameUtil.toFileName(url), so
 * saving, checking, loading and sizing all agree on where an image lives. cacheRoot is static and
 * set only by the constructor, so it holds the cache path of the most recently constructed
 * instance.
 */
package com.common.android.library_common.fragment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.common.android.library_common.util.FileNameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageFileManager {

	private static final String imageDirName = "/laite/images";
	private static String externalRoot, cacheRoot;
	static
	{
		externalRoot = Environment.getExternalStorageDirectory().getPath();
		cacheRoot = null;
	}

	public ImageFileManager(Context context) {
		cacheRoot = context.getCacheDir().getPath();
	}

	/**
	 * Resolves the root on every call, so a change in storage state between calls switches the
	 * directory; mkdirs creates missing parents and its result is ignored.
	 */
	private String getImageDir() {

		String root;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			root = externalRoot;
		}
		else
		{
			root = cacheRoot;
		}
		String imageDirPath = root + imageDirName;

		File file = new File(imageDirPath);
		file.mkdirs();
		return imageDirPath;
	}

	public void saveBitmap(String url, Bitmap bm) throws IOException {
		if (bm == null)
		{
			return;
		}
		String imageDirPath = getImageDir();
		File f = new File(imageDirPath);
		if (!f.exists())
		{
			f.mkdir();
		}

		// createNewFile just returns false for an existing file, and the stream then truncates it,
		// so an earlier image for the same URL is overwritten.
		File imageFile = new File(imageDirPath + File.separator + FileNameUtil.toFileName(url));
		imageFile.createNewFile();
		FileOutputStream fos = new FileOutputStream(imageFile);
		try {
			// Always JPEG at quality 100 whatever the source format; the finally block closes the
			// stream even if compress or flush throws.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * Creates an empty file when none exists and prints any IOException while still returning the
	 * File; hasImage is then true for that empty file.
	 */
	public File getOrCreateFile(String url){
		File imageFile = new File(getImageDir() + File.separator + FileNameUtil.toFileName(url));
		if (!imageFile.exists())
		{
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imageFile;
	}
	public boolean hasImage(String url) {
		File imageFile = new File(getImageDir() + File.separator + FileNameUtil.toFileName(url));
		return imageFile.exists();
	}

	public Bitmap loadBitmap(String url) {
		String imageDirPath = getImageDir();
		// decodeFile returns null when the file is missing or cannot be decoded as an image.
		return BitmapFactory.decodeFile(imageDirPath + File.separator + FileNameUtil.toFileName(url));
	}


	/**
	 * 获取指定文件夹
	 * @param f
	 * @return 文件夹大小
	 * @throws Exception
	 */
	public static long getDirSize(File f) throws Exception
	{
		// Sums file lengths, recursing into subdirectories; a null listFiles result counts as 0. A
		// folder with a 100-byte file and a subfolder holding 50 bytes gives 150.
		long size = 0;
		File[] flist = f.listFiles();

		if (flist != null && flist.length > 0)
		{
			for (int i = 0; i < flist.length; i++)
			{
				if (flist[i].isDirectory())
				{
					size = size + getDirSize(flist[i]);
				} else
				{
					size = size + flist[i].length();
				}
			}
		}

		return size;
	}


	/**
	 * 格式化单位
	 * @param size
	 * @return
	 */
	public static String formatSize(long size)
	{
		String szString = "";
		if (size >= 1024 * 1024 * 1024)
		{
			float gb = (float) size / (float) (1024 * 1024 * 1024);

			// Truncates to two decimals rather than rounding: appending "000" ensures enough
			// digits after the dot and substring keeps up to p+3 characters. For 1536 bytes, kb is
			// 1.5, "1.5000" cut at 4 gives "1.50KB".
			int p = String.valueOf(gb).indexOf(".");
			szString = (gb + "000").substring(0, p + 3) + "GB";
		} else if (size >= 1024 * 1024)
		{
			float mb = (float) size / (float) (1024 * 1024);

			int p = String.valueOf(mb).indexOf(".");

			szString = (mb + "000").substring(0, p+3) + "MB";
		} else if (size >= 1024)
		{
			float kb = (float) size / (float) (1024);

			int p = String.valueOf(kb).indexOf(".");

			szString = (kb + "000").substring(0, p + 3) + "KB";

		} else if (size < 1024)
		{
			// Negative sizes also land here, so -5 gives "-5B".
			szString = Long.toString(size) + "B";
		}
		return szString;
	}

	public long getFileSize(String url)
	{
		String imageDirPath = getImageDir();
		File file = new File(imageDirPath + File.separator + FileNameUtil.toFileName(url));
		// length returns 0 when no file exists for the URL.
		return file.length();
	}


	/**
	 * 递归删除文件夹
	 */
	public static void deleteFileTree(File dir) {
		// A plain file is deleted and the directory branch is skipped; directory contents go
		// through deleteFileTreeAll, and a null listing leaves the directory in place.
		if(!dir.exists()){
			return;
		}
		if (dir.isFile())
		{
			dir.delete();
		}
		if (dir.isDirectory())
		{
			File[] files = dir.listFiles();
			if (files == null)
			{
				return;
			}
			if (files.length == 0)
			{
				dir.delete();
				return;
			}
			for (File file : files)
			{
				deleteFileTreeAll(file);
			}
			dir.delete();
		}
	}


	/**
	 * 递归删除文件夹
	 */
	public static void deleteFileTreeAll(File f) {
		if(!f.exists()){
			return;
		}

		// Deletes depth first so that each directory is already emptied before its own delete;
		// delete results are ignored.
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {

			File[] files = f.listFiles();//获取这个文件夹所有的文件信息
			if (files != null && files.length != 0) {
				for (File file : files) {

					deleteFileTreeAll(file);//递归
				}
				f.delete();
			} else {//空目录
				f.delete();
			}
		}
	}

    public interface PathsCallback {
        void onPaths(List<String> paths);
    }

	/**
	 * Returns the absolute path when the directory already exists or mkdirs succeeds, and an empty
	 * string when creation fails or throws.
	 */
	public static String createDir(String parentDir, String dirName) {
		String dirPath = "";
		try {
			File dir = new File(parentDir, dirName);
			if(!dir.exists()){
			    if(dir.mkdirs()){
			        dirPath = dir.getAbsolutePath();
                }
            }else {
			    dirPath = dir.getAbsolutePath();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dirPath;

	}
}
