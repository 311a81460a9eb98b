package com.syrovan.remoteimage;

import android.content.Context;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.syrovan.app.HomeApplication;
import com.syrovan.utility.ClickUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * One entry of the cloud list: a picture (type "img") or a recording, with its date and address.
 */
public class CloudEntry {
  private final String date;
  private final String type;
  private final String url;

  public CloudEntry(String date, String type, String url) {
    this.date = date;
    this.type = type;
    this.url = url;
  }

  public String getDate() {
    return date;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  /** The local copy of a recording. */
  String getPath(Context context) {
    return ClickUtils.getFilePath(1, "cloud" + date.replaceAll("\\D", ""), context);
  }

  /** A picture as the image loader cached it, or null before it is loaded. */
  File getCachedImage() {
    return DiskCacheUtils.findInCache(url, HomeApplication.imageLoader.getDiskCache());
  }

  /** Fetches a recording into its local copy (once); its path, or null when it cannot be fetched. */
  String fetch(Context context) {
    File file = new File(getPath(context));
    if (file.exists()) {
      return file.getPath();
    }
    try {
      InputStream in = new URL(url).openStream();
      OutputStream out = new FileOutputStream(file);
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0;) {
        out.write(buffer, 0, n);
      }
      in.close();
      out.close();
      return file.getPath();
    } catch (Exception e) {
      file.delete();
      return null;
    }
  }
}
