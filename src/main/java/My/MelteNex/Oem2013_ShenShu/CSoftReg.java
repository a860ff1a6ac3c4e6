/*
 * Builds a device serial from ANDROID_ID, reads a stored registration code from a file, and checks
 * the code in three 5-digit slices against that serial. Create must run before any check or
 * WriteRegCode, because it sets the serial, the code and the file path. ChkNumA, ChkNumB and
 * ChkNumC each test one slice on their own, so a caller that wants the whole code accepted has to
 * require all three.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * 注册检查。系列号由本机的 ANDROID_ID 得出；注册号为 15 位数字，每 5 位由一个 ChkNum 对照系列号检查；
 * 这里只检查，不生成注册号。
 */
public class CSoftReg {
	public String Fsoftsn = "";
	public String Fregcode = "";
	private Activity m_acti;
	private String m_path;

	public CSoftReg(Activity acti) {
		m_acti = acti;
	}

	/** 读出 path 中保存的注册号，并取本机系列号（取不到时为空） */
	public void Create(String path) {
		m_path = path;
		String id = Settings.Secure.getString(m_acti.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing ANDROID_ID leaves the serial empty, and ChkPart then refuses every slice.
		Fsoftsn = id == null ? "" : id.trim().toUpperCase();
		try {
			FileInputStream fis = new FileInputStream(path);
			// Only the first 64 bytes are read, so a longer file is cut there; an empty file or
			// any read error leaves the code empty.
			byte[] buf = new byte[64];
			int n = fis.read(buf);
			fis.close();
			Fregcode = n > 0 ? new String(buf, 0, n).trim() : "";
		} catch (Exception e) {
			Fregcode = "";
		}
	}

	public boolean ChkNumA() {
		return ChkPart(0);
	}

	public boolean ChkNumB() {
		return ChkPart(1);
	}

	public boolean ChkNumC() {
		return ChkPart(2);
	}

	/** 注册号第 part 段（5 位）与系列号一起的摘要，前 14 位须为 0 */
	private boolean ChkPart(int part) {
		// Requiring exactly 15 digits is what keeps the substring below in range for parts 0 to 2.
		if (Fsoftsn.length() == 0 || Fregcode == null || !Fregcode.matches("[0-9]{15}"))
			return false;
		try {
			// For part 1 and the code "111112222233333", the hashed text is the serial followed by
			// "#1#22222".
			String s = Fsoftsn + "#" + part + "#" + Fregcode.substring(part * 5, part * 5 + 5);
			byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
			// Byte 0 must be zero and the top six bits of byte 1 must be zero, so the first 14
			// bits of the digest are all zero.
			return h[0] == 0 && (h[1] & 0xfc) == 0;
		} catch (Exception e) {
			return false;
		}
	}

	public void WriteRegCode(String code) {
		Fregcode = code;
		try {
			// The file is overwritten at the path Create stored; a failed write is swallowed, so
			// the field changes but the file may not.
			FileOutputStream fos = new FileOutputStream(m_path);
			fos.write(code.getBytes());
			fos.close();
		} catch (Exception e) {
		}
	}
}
