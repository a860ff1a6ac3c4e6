/*
 * Edits the settings kept in the oem_13shenshu SharedPreferences: UI and chart font sizes, time
 * basis, pei gua order, storage place, an optional start password and the navigation bar height.
 * onCreate builds every spinner first, then loads the stored values into the widgets. The OK
 * button validates the input, stages every key in one editor and commits only when all checks
 * pass. Several keys are stored as spinner position plus an offset, so the spinner contents, those
 * offsets and the readers in other dialogs must change together; for example, UiSetTextSize treats
 * uisize 5 as the default.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SetDlg extends Activity implements android.view.View.OnClickListener {

	/* UI construct */
	private Spinner SpnDate; /* Date Style */
	private Spinner SpnPeiGua;
	private Spinner SpnStore; /* 储存位置 */
	private CheckBox ChkPassWord; /* 打开密码 */
	private EditText EdtPassWord; /* 密码输入 */
	private Button BtoSet, BtoCancel; /* OK and Cancel button */

	private Spinner SpnFontSize; /* Font size */
	private Spinner SpnUiFontSize; /* UI Font size */

	private EditText EdtMenuHei;
	private TextView TxtMenuHei;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);

		/* UI */
		SpnDate = (Spinner) findViewById(R.id.SpnSelDate); /* Date different */
		SpnPeiGua = (Spinner) findViewById(R.id.SpnPeiGua); /* PeiGua */
		BtoSet = (Button) findViewById(R.id.BtoSet);
		BtoCancel = (Button) findViewById(R.id.BtoCancel);
		BtoSet.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		SpnStore = (Spinner) findViewById(R.id.SpnStore); /* 储存位置 */
		EdtPassWord = (EditText) findViewById(R.id.EdtPassWord);
		ChkPassWord = (CheckBox) findViewById(R.id.ChkPassWord);

		// Pei Gua
		ArrayAdapter<String> adQian = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adQian.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adQian.add("乾-坤-离-坎");
		adQian.add("姤-复-革-蒙");
		SpnPeiGua.setAdapter(adQian);

		// Date style
		ArrayAdapter<String> aDate = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		aDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		aDate.add("使用北京时间");
		aDate.add("使用真太阳时");
		aDate.add("使用地方时");
		SpnDate.setAdapter(aDate);

		// 存储位置
		ArrayAdapter<String> adStore = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adStore.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adStore.add("储存卡");
		adStore.add("手机内");
		SpnStore.setAdapter(adStore);

		/* Font size */
		SpnFontSize = (Spinner) findViewById(R.id.SpnFontSize);
		ArrayAdapter<String> adFontSize = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adFontSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Positions 0..144 hold sizes 6..150, so the stored fontsize is position + 6.
		for (int i = 6; i <= 150; i++) {
			adFontSize.add(String.format("%d号", i));
		}
		SpnFontSize.setAdapter(adFontSize);

		/* UI Font size */
		SpnUiFontSize = (Spinner) findViewById(R.id.SpnUiFontSize);
		ArrayAdapter<String> adUiSize = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adUiSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The extra 默认 entry at position 0 shifts sizes by one: position 0 saves uisize 5
		// (default), position 1 saves 6, and position 145 saves 150.
		adUiSize.add("默认");
		for (int i = 6; i <= 150; i++) {
			adUiSize.add(String.format("%d号", i));
		}
		SpnUiFontSize.setAdapter(adUiSize);

		/* Set init UI */
		SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
		// Inverse of the offsets used in onClick: uisize 5 selects the default entry, and fontsize
		// 12 selects position 6.
		SpnUiFontSize.setSelection(set.getInt("uisize", 5) - 5);

		SpnFontSize.setSelection(set.getInt("fontsize", Global.G_DefFontSize) - 6);
		SpnDate.setSelection(set.getInt("idate", 0));
		SpnPeiGua.setSelection(set.getInt("ijiazi", 0));
		SpnStore.setSelection(set.getInt("istore", 0));
		ChkPassWord.setChecked(set.getBoolean("bpass", false));
		// A password is shown only while the option is on; if bpass is true but chpass is missing,
		// the field shows 123456.
		if (ChkPassWord.isChecked()) {
			EdtPassWord.setText(set.getString("chpass", "123456"));
		} else {
			EdtPassWord.setText("");
		}

		EdtMenuHei = (EditText) findViewById(R.id.EdtMenuHei);
		TxtMenuHei = (TextView) findViewById(R.id.TextViewMenuHei);

		int h = set.getInt("menuHei", Global.G_DefMenuHei);
		EdtMenuHei.setText(String.format("%d", h));
		// Must run after EdtMenuHei and TxtMenuHei are looked up, because it sets their text size.
		UiSetTextSize();

	}

	public void onClick(View v) {
		if (v == BtoCancel) /* SetDlg Cancel */
		{
			finish();
		}
		if (v == BtoSet) /* Set Dlg Ok */
		{
			// Each validation failure below returns before commit, so nothing from this click is
			// saved and the dialog stays open for correction.
			SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
			SharedPreferences.Editor editor = set.edit();
			/* UI Font Size */
			editor.putInt("uisize", SpnUiFontSize.getSelectedItemPosition() + 5);

			/* Pan Font */
			editor.putInt("fontsize", SpnFontSize.getSelectedItemPosition() + 6);
			editor.putInt("idate", SpnDate.getSelectedItemPosition());
			editor.putInt("ijiazi", SpnPeiGua.getSelectedItemPosition());
			editor.putInt("istore", SpnStore.getSelectedItemPosition());
			editor.putBoolean("bpass", ChkPassWord.isChecked());
			// chpass is written only while the option is on; turning it off saves bpass false and
			// leaves the earlier chpass in place.
			if (ChkPassWord.isChecked()) {
				String strIn = EdtPassWord.getText().toString().trim();
				if (strIn.length() < 1) {
					Toast.makeText(this, "请输入启动密码！", Toast.LENGTH_LONG).show();
					return;
				}

				editor.putString("chpass", strIn);
			}

			String strIn = EdtMenuHei.getText().toString().trim();
			if (strIn.length() < 1) {
				Toast.makeText(this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
				return;
			}
			// The accepted range is 30..400 inclusive; text that is no int counts as outside it.
			int n;
			try {
				n = Integer.parseInt(strIn);
			} catch (NumberFormatException e) {
				n = 0;
			}
			if (n < 30 || n > 400) {
				Toast.makeText(this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
				return;
			}

			editor.putInt("menuHei", n);
			// Updated in memory before the commit, so code that reads Global.MyMenuHei sees the
			// new height without rereading the preferences.
			Global.MyMenuHei = n;

			// 提交(******Don't forget)
			editor.commit();
			finish();
		}
	}

	/**
	 * Same rule as the other dialogs: uisize 5 keeps the layout sizes, and any other value is
	 * applied to the labels, password widgets, buttons and menu height widgets.
	 */
	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
		int size = set.getInt("uisize", 5);
		if (size == 5) {

		} else {
			TextView tPanFont = (TextView) findViewById(R.id.TextViewPanFont);
			TextView tUiFont = (TextView) findViewById(R.id.TextViewUiFont);
			TextView tPeiGua = (TextView) findViewById(R.id.TextViewPeiGua);
			TextView tSave = (TextView) findViewById(R.id.TextViewSave);
			TextView tTime = (TextView) findViewById(R.id.TextViewTime);

			tPanFont.setTextSize(size);
			tUiFont.setTextSize(size);
			tSave.setTextSize(size);
			tPeiGua.setTextSize(size);
			tTime.setTextSize(size);

			ChkPassWord.setTextSize(size);
			EdtPassWord.setTextSize(size);

			BtoSet.setTextSize(size);
			BtoCancel.setTextSize(size);

			// 导航栏 高度
			EdtMenuHei.setTextSize(size);
			TxtMenuHei.setTextSize(size);
		}
	}

}
