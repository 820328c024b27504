/*
 * An update prompt that shows release notes and the package size, with a download button and a
 * cancel button. The layout is built in onCreate. Tapping download swaps in a disabled
 * "downloading" button and starts a DownloadRunnable thread, while cancel records the time in
 * preferences and closes the dialog. downloadUrl, checksum, targetFile, tempFile, handler and
 * cancelled are package-visible, and UpdateCancelListener writes cancelled. The MD5 helpers return
 * lowercase hex, or a fixed fallback string on failure.
 */
package com.talnotix.yxj.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	private String updateInfo;
	private long fileSize;
	Handler handler;

	File targetFile;
	File tempFile;

	private Button cancelBtn, downloadBtn;
	Button downloadingBtn;

	String downloadUrl;
	String checksum;
	boolean cancelled;

	public UpdateDialog(Context ctx, String url, String info, long size,
			String checksum) {
		super(ctx, R.style.smiley_dialog);
		handler = new UpdateHandler(this);
		downloading = false;
		downloadUrl = url;
		updateInfo = info;
		fileSize = size;
		this.checksum = checksum;
	}

	/**
	 * Sizes of 1MB or more keep one digit after the point: 1572864 bytes gives 1.5M and 2097152
	 * gives 2.0M. Smaller sizes are whole kilobytes rounded down, e.g. 500000 gives 488K.
	 */
	private String formatSize(long bytes) {
		StringBuilder builder = new StringBuilder();
		if (bytes >= 1048576L) {
			float megabytes = bytes / 1048576F;
			String text = Float.toString(megabytes);
			boolean pointSeen = false;
			int i = 0;
			// keep one digit after the decimal point
			while (i < text.length()) {
				char c = text.charAt(i);
				builder.append(c);
				// Copying stops after the character that follows the point, so the value is
				// truncated, not rounded: 1.97 becomes 1.9.
				if (pointSeen)
					break;
				if (c == '.')
					pointSeen = true;
				i++;
			}
			builder.append("M");
		} else {
			builder.append(Long.toString(bytes / 1024L));
			builder.append("K");
		}
		return builder.toString();
	}

	/**
	 * Reads the file in 1024-byte chunks into an MD5 digest. A missing file or any exception
	 * yields the fixed fallback string instead of a hash.
	 */
	String computeFileMd5(File file) {
		try {
			if (file.exists()) {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				FileInputStream fis = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				try {
					while ((len = fis.read(buffer)) != -1) {
						digest.update(buffer, 0, len);
					}
				} finally {
					fis.close();
				}
				StringBuffer buf = new StringBuffer();
				byte[] bits = digest.digest();
				for (int i = 0; i < bits.length; i++) {
					int value = bits[i];
					// Bytes are signed, so negatives are shifted into 0 to 255, and values below
					// 16 get a leading zero: -15 becomes 241, written f1, and 10 is written 0a.
					if (value < 0)
						value += 256;
					if (value < 16)
						buf.append("0");
					buf.append(Integer.toHexString(value));
				}
				return buf.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "yxj";
	}

	String computeMd5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Hashes the string's bytes in the platform default charset.
			digest.update(s.getBytes());
			StringBuffer buf = new StringBuffer();
			byte[] bits = digest.digest();
			for (int i = 0; i < bits.length; i++) {
				int value = bits[i];
				if (value < 0)
					value += 256;
				if (value < 16)
					buf.append("0");
				buf.append(Integer.toHexString(value));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "yxj";
	}

	boolean downloading;

	private void buildLayout() {
		// Back presses and outside taps do not close the dialog, so the user must use its buttons.
		setCancelable(false);
		Context c = getContext();
		View view = LayoutInflater.from(c).inflate(R.layout.update_info_dialog,
				null);

		TextView infoView = ((TextView) view.findViewById(R.id.update_info_view));
		infoView.setText(updateInfo);
		TextView sizeView = (TextView) view.findViewById(R.id.update_file_size_view);
		sizeView.setText("安装包大小：" + formatSize(fileSize));
		// The size line is hidden when the size is 0 or less.
		sizeView.setVisibility(fileSize > 0 ? View.VISIBLE : View.GONE);

		downloadBtn = (Button) view.findViewById(R.id.update_download_btn);
		downloadBtn.setOnClickListener(this);

		downloadingBtn = (Button) view.findViewById(R.id.update_downloading_btn);
		// Starts hidden and disabled; onClick shows it when a download begins.
		downloadingBtn.setVisibility(View.GONE);
		downloadingBtn.setEnabled(false);
		downloadingBtn.setOnClickListener(this);

		cancelBtn = (Button) view.findViewById(R.id.update_cancel_btn);
		cancelBtn.setOnClickListener(this);

		// Width is the screen width minus 40dp.
		int dlgWidth = AppUtils.getScreenSize(c).width
				- AppUtils.dpToPx(c, 40F);
		setContentView(view, new LinearLayout.LayoutParams(
				dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOnCancelListener(new UpdateCancelListener(this));
	}

	public void onClick(View v) {
		if (v == downloadBtn) {
			// The buttons are swapped before the thread starts. With cancel hidden and the dialog
			// not cancelable, no close button remains during the download.
			if (!downloading) {
				downloadingBtn.setVisibility(View.VISIBLE);
				downloadBtn.setVisibility(View.GONE);
				cancelBtn.setVisibility(View.GONE);
				new Thread(new DownloadRunnable(this)).start();
			}
		} else if (v == cancelBtn) {
			// Cancel stores the current time under "lastcheckupdate" in the "preferences" file.
			// commit writes it synchronously, before the dialog is dismissed.
			SharedPreferences settings = getContext().getSharedPreferences(
					"preferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong("lastcheckupdate", System.currentTimeMillis());
			editor.commit();
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views and buttons exist only after this runs, so onClick depends on onCreate having
		// run first.
		buildLayout();
	}
}
