/*
 * Asks for the start-up password. The error result is set before anything else, so leaving by any
 * path reports failure unless a correct entry overwrites it. Every click except an empty entry
 * finishes the dialog. Both the stored password and the text size come from the "oem_13shenshu"
 * preferences.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 启动密码。密码对时返回 Ret_PassWord_Ok；密码错、取消或返回键都返回 Ret_PassWord_Error，main 随即关闭。
 */
public class InputPassDlg extends Activity implements View.OnClickListener {
	private Button BtoOk, BtoCancel;
	private EditText EdtPass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputpass);
		BtoOk = (Button) findViewById(R.id.BtoOkPass);
		BtoCancel = (Button) findViewById(R.id.BtoCancelPass);
		EdtPass = (EditText) findViewById(R.id.EdtPassIn);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		// Preset so that the back key and the cancel button both leave with the error result.
		setResult(main.Ret_PassWord_Error);
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoOk) {
			String stmp = EdtPass.getText().toString().trim();
			// An empty entry only shows a toast and keeps the dialog open.
			if (stmp.length() == 0) {
				Toast.makeText(this, "请输入启动密码！", Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
			// With no stored password, the comparison uses the built-in default.
			if (stmp.equals(set.getString("chpass", "123456")))
				setResult(main.Ret_PassWord_Ok);
			else
				Toast.makeText(this, "密码错误！", Toast.LENGTH_LONG).show();
		}
		// Also reached after a wrong password, which finishes the dialog with the preset error
		// result.
		finish();
	}

	private void UiSetTextSize() {
		int size = getSharedPreferences("oem_13shenshu", MODE_PRIVATE).getInt("uisize", 5);
		// 5 is treated as the untouched size, so text sizes are set only when the setting differs
		// from it.
		if (size != 5) {
			((TextView) findViewById(R.id.TextViewPassWord)).setTextSize(size);
			EdtPass.setTextSize(size);
			BtoOk.setTextSize(size);
			BtoCancel.setTextSize(size);
		}
	}
}
